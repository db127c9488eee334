/*
 * Hosts the photo editor: it shows a progress bar and, once the root view has been laid out,
 * decodes the picture named by the launching intent at roughly the root view's measured size.
 * updateBitmap keeps that picture as originalBitmap, displays it, hides the wait bar and renders
 * six small effect previews, which the bottom menu fragments read through the getScaledThumb
 * getters. Menu taps swap fragments in the bottom panel, and executeEffect filters a copy of
 * originalBitmap on a background task before showing the result. Saving either writes the
 * displayed image or re-decodes the source at the size held in imgref, reapplies the current
 * effect and writes a JPEG.
 */
package gos.snmyapp.blackandwhite;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalsavex.util.filters.NativeFilter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MyApp_ActivityEditor extends AppCompatActivity {
	/**
	 * Effect previews built by createThumbs, one per effect, all scaled to the thumb_size
	 * dimension height; they are null until a picture has loaded.
	 */
	private Bitmap biBW, biOld, biEmboss, biDramatic, biColorMix,biVignette;
	/**
	 * Unfiltered picture as decoded for display; executeEffect clones it on each run, so effects
	 * never stack on one another.
	 */
	private Bitmap originalBitmap; 
	
	/**
	 * Last effect passed to executeEffect and returned by getCurrentEffect; null before any effect
	 * has run.
	 */
	private MyApp_Custom_Effect curEff;
	
	/**
	 * Fragment currently in the bottom panel; updateBitmap checks it to refresh the main menu once
	 * the thumbnails exist.
	 */
	private Fragment curFrag;  
	
	/**
	 * Passed to the display-size decoders and resized by the radio listeners; saveOriginalBitmap
	 * callers read its save width and height.
	 */
	private MyApp_ImgReference imgref = new MyApp_ImgReference();
	
	private InterstitialAd iad;
	
    private boolean isworksave=false;

	@Override
	protected void onResume() {

		// A fresh interstitial is created and loaded on every resume, so the back arrow can show
		// it if loading finished in time.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.myinterstitial));
		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		super.onResume();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.myapp_activityeditor);
		final View rootView = findViewById(R.id.rootView);

		ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Typeface heavystyle = Typeface.createFromAsset(MyApp_ActivityEditor.this.getAssets(), "appfont.ttf");
		tv_title.setTypeface(heavystyle);


		System.out.println("EditionActivity.onCreate rootView antes : "+(rootView.getMeasuredWidth())+" x "+(rootView.getMeasuredHeight()));
		showWait(true);//habilita espera

		//faz a view criar seu tamanho baseado no tamanho máximo que o layout permite
		rootView.measure(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
		System.out.println("EditionActivity.onCreate rootView depois : "+(rootView.getMeasuredWidth())+" x "+(rootView.getMeasuredHeight()));

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ad is shown only if ready; the activity is then left through onBackPressed,
				// which pops a submenu or finishes.
				if (iad.isLoaded()) {
					iad.show();
				}
				onBackPressed();
			}
		});

		// Posting defers decoding until after the first layout pass, when rootView has real
		// measured dimensions for the decoders to target.
		rootView.post(new Runnable() {
			public void run() {
				loadPicture(rootView);
			}
		});

		// The main menu is placed without a back-stack entry, so the back-stack count is zero
		// while it shows and onBackPressed finishes the activity.
		updateFragments(new MyApp_CustomMenuOption(), false); 
	}
	
	/**
	 * Form used by the effect menu handlers: each submenu goes onto the back stack, so Back
	 * returns to the previous panel.
	 */
	private void updateFragments(Fragment menuInferior){
		updateFragments(menuInferior, true);
	}
	
	/**
	 * Replaces whatever sits in the fragmentInferior container; curFrag is set at once, although
	 * the committed transaction may run later.
	 */
	private void updateFragments(Fragment menuInferior, boolean addToHistory){
		curFrag = menuInferior;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		
		ft.replace(R.id.fragmentInferior, menuInferior);
		if (addToHistory) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}
	
	private void showWait(boolean visible){
		executeWait((ContentLoadingProgressBar)findViewById(R.id.mainWait), visible);
		
	}
	
	/**
	 * Tints the spinner with the accent color on every call, then shows it or removes it from
	 * layout with GONE; a missing view is ignored.
	 */
	private void executeWait(ContentLoadingProgressBar wait, boolean visible){
	    if (wait!=null){
	    	if (wait.getIndeterminateDrawable()!=null){
	    		wait.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
	    	}
	    	 
	    	if (visible){
	    		wait.setVisibility(View.VISIBLE);
	    	}else{
	    		wait.setVisibility(View.GONE);
	    	}
	    }
	}

   /**
    * Source priority: a non-null "uri" Parcelable extra, then a "filePath" extra read through
    * toString(), then the intent's data Uri. With none of them nothing loads and the wait bar
    * shown in onCreate stays visible.
    */
   private void loadPicture(View rootView){
	   Bundle b = getIntent().getExtras();
		
		if (b!=null && b.getParcelable("uri") != null){						
			loadFromGallery(rootView, (Uri)b.getParcelable("uri"));
		
	   }else if (b!=null && b.containsKey("filePath") ){

			loadFromCamera(b.get("filePath").toString(),rootView);
	   }else{
		  if (getIntent().getData() != null) {
			  loadFromGallery(rootView, getIntent().getData());
		  }
	  }
   }
	
   /**
    * Turns any failure in updateBitmap into an alert whose OK button finishes the activity.
    */
   private void loadBitmap(Bitmap bmp){
		try{
			updateBitmap(bmp); 
		}catch(Exception ex){
			showAlertDialog(ex.getMessage());
			ex.printStackTrace();
		}
   }
   
	/**
	 * Local id checked only inside generateThumb to pick vignette preview parameters; it is
	 * replaced before the native call.
	 */
	private static int VIGNETTE = 290;
		
	/**
	 * Filters the given mutable bitmap in place: pixels are read into an ARGB int array, the
	 * native filter rewrites that array, and it is written back. Each known effect gets fixed
	 * preview values; fields not set keep the values a new MyApp_CustomEffectParam holds, and an
	 * unlisted id runs with those values alone.
	 */
	private void generateThumb(Bitmap newBitmap, int effect){		
		int w = newBitmap.getWidth(), h=newBitmap.getHeight();
		// One int per pixel, e.g. 30,000 entries for a 200x150 thumbnail; the same array is both
		// source and destination of the filter.
		int[] srcArray = new int[w*h];
		newBitmap.getPixels(srcArray, 0, w, 0, 0, w, h);

		final MyApp_CustomEffectParam p = new MyApp_CustomEffectParam();
		if (effect == MyApp_Custom_Effect.BLACK_WHITE.getId() ){
			p.para1 = 0.6; 
			p.para4 = 10;
		}else if (effect == MyApp_Custom_Effect.OLD_PHOTO.getId()){
			p.para1 =0.0576;
			p.para2 = 0.622;
		}else if (effect == MyApp_Custom_Effect.BLACK_WHITE_EMBOSS.getId()){ 
			p.para4 = 127;			
		}else if (effect == MyApp_Custom_Effect.DRAMATIC_BLACK_WHITE.getId()) {
			p.para1 = 0.15;
		}else if (effect == MyApp_Custom_Effect.BLACK_WHITE_COLOR_MIX.getId()){			
			p.para4 = -1;
			p.para5 = 0xa27d36;
		}else if (effect == VIGNETTE){			 	
			p.para1 = 0.15;
			p.para5 = 0xf6b331; 
			p.para2 = -0.2;
			p.para4 = 0;
			// The vignette preview is rendered by the color mix filter with these parameters, so
			// the native filter never receives the VIGNETTE id.
			effect = MyApp_Custom_Effect.BLACK_WHITE_COLOR_MIX.getId(); 
		}
				
		NativeFilter.applyWithParams(srcArray, w, h, srcArray.length,
				effect, p.para1, p.para2, p.para3,
				p.para4, p.para5, p.para6);
		newBitmap.setPixels(srcArray, 0, w, 0, 0, w, h);
	}
	

	/**
	 * Scales the picture once to the thumb_size height in pixels, with the width keeping the
	 * aspect ratio: a 1200x800 bitmap and a 100px thumb_size give ratio 1.5 and a 150x100
	 * thumbnail. Each preview is its own mutable ARGB_8888 copy, so the in-place filters cannot
	 * affect one another.
	 */
	public void createThumbs(Bitmap bmp){		 
		double ratio = ((double)bmp.getWidth())/bmp.getHeight();
		float H = getResources().getDimension(R.dimen.thumb_size);
		float W = (int)(H*ratio);
		System.out.println("EditionActivity.createThumbs thumbsize : "+H+" x "+W);		
		final Bitmap clone = Bitmap.createScaledBitmap(bmp, (int)W, (int)H, false);		
		biBW = clone.copy(Bitmap.Config.ARGB_8888, true);
		biOld = clone.copy(Bitmap.Config.ARGB_8888, true);
		biEmboss = clone.copy(Bitmap.Config.ARGB_8888, true); 
		biDramatic = clone.copy(Bitmap.Config.ARGB_8888, true);
		biColorMix =  clone.copy(Bitmap.Config.ARGB_8888, true);
		biVignette = clone.copy(Bitmap.Config.ARGB_8888, true);
		generateThumb(biBW,MyApp_Custom_Effect.BLACK_WHITE.getId());
		generateThumb(biOld,MyApp_Custom_Effect.OLD_PHOTO.getId());
		generateThumb(biEmboss,MyApp_Custom_Effect.BLACK_WHITE_EMBOSS.getId());
		generateThumb(biDramatic,MyApp_Custom_Effect.DRAMATIC_BLACK_WHITE.getId());
		generateThumb(biColorMix,MyApp_Custom_Effect.BLACK_WHITE_COLOR_MIX.getId());
		generateThumb(biVignette,VIGNETTE);
	}
	
	
	
	/**
	 * Order matters: the picture is shown and the wait bar hidden first, the six previews are then
	 * rendered on the calling thread, and the main menu's updateMenu runs only after the
	 * thumbnails exist.
	 */
	private void updateBitmap(Bitmap bmp){
		originalBitmap = bmp;//guarda bitmap original para efeitos
				
		MyApp_Custom_ImgAlpha image = (MyApp_Custom_ImgAlpha)findViewById(R.id.fragmentEdicao);
		image.setImageBitmap(bmp, null);
		//AQUI esconder a barra de progresso
		showWait(false); 
		createThumbs(bmp);		
		if (curFrag!=null && curFrag instanceof MyApp_CustomMenuOption){
			((MyApp_CustomMenuOption)curFrag).updateMenu();
		}
	}
	
	/**
	 * Converts a dp value to pixels for the current screen density, e.g. 10dp at density 2.0 gives
	 * 20px.
	 */
	float getDp(float valor){	
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valor, getResources().getDisplayMetrics());
	}
	
	/**
	 * Decodes the stream scaled against the root view's measured size, passing imgref along; any
	 * exception shows an alert that finishes the activity on OK.
	 */
	private void loadFromGallery(final View rootView,final  Uri stream){
		try{
			 
			MyApp_CustomCamUtils ut = new MyApp_CustomCamUtils();
			updateBitmap(ut.loadStream(getContentResolver(), stream, rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), imgref));
		}catch(Exception ex){
			showAlertDialog(ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same flow as loadFromGallery, but it decodes from a file path.
	 */
	private void loadFromCamera(String filePath, View rootView){
		try{
			MyApp_CustomCamUtils ut = new MyApp_CustomCamUtils();
			updateBitmap(ut.loadSample(filePath, rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), imgref));
		}catch(Exception ex){
			ex.printStackTrace();
			showAlertDialog(ex.getMessage());
		}
	}

	/**
	 * The dialog can't be cancelled, so the only way out is OK, which finishes the activity
	 * through AlertOkListener.
	 */
	private void showAlertDialog(String message){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setMessage(message);
    	dialog.setCancelable(false);
    	dialog.setPositiveButton("ok", new AlertOkListener());
    	dialog.show();
    }
    
    
		    
    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
    
    //METODOS DE EVENTOS 
	public void evtSavePicture(View v){
		// Saves what the image view shows as BlackWhite plus the current millis plus .jpg under
		// the first screen's save path, creating that folder if needed with a single-level mkdir.
		// On success it asks the media scanner to index the file, opens the share/delete screen
		// with the path in "ipath" and finishes; on an exception only a log line is written and
		// the user stays on this screen.
		System.out.println("EditionActivity.evtSavePicture");
		MyApp_Custom_ImgAlpha image = (MyApp_Custom_ImgAlpha)findViewById(R.id.fragmentEdicao);		
		
		File f = new File(MyApp_ActivityFirstScreen.savepath);		
		if (f.exists() == false) {
			f.mkdir();
		}		
		//nome do arquivo
		String FILENAME = MyApp_ActivityFirstScreen.savepath+"/"+"BlackWhite"+System.currentTimeMillis()+".jpg";

		try {			  
		     image.saveToFile(FILENAME);
		     // Scanning runs asynchronously and its callback only logs the path and Uri.
		     MediaScannerConnection.scanFile(this, new String[] { FILENAME }, null, new MediaScannerConnection.OnScanCompletedListener() {
			     public void onScanCompleted(String path, Uri uri) {
			    	Log.e("ExternalStorage", "Scanned " + path + ":");
			    	Log.e("ExternalStorage", "-> uri=" + uri);
			    }
		     });
		     Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
		     Intent i = new Intent(this, MyApp_ActivityShareDelImg.class);
		     i.putExtra("ipath", FILENAME);
		     startActivity(i);
		     finish();
		} catch (Exception e) {
			 Log.e("err",e.getMessage()+"-");
		}
		
		
	}
	
    

    /**
     * Closes the editor when the error dialog is acknowledged.
     */
    class AlertOkListener implements DialogInterface.OnClickListener {
		public AlertOkListener() {
		}
		public void onClick(DialogInterface dialog, int buttonId) {
			finish();
		}
	}
    
    class DialogFinishListener implements DialogInterface.OnClickListener {
	    public DialogFinishListener(){}
	    public void onClick(DialogInterface dialog, int which) {
	    	finish();
	    }
	}
    
    
    /**
     * Re-decodes the source picture, chosen with the same priority as loadPicture, at ref's save
     * width and height rather than the display size. It applies the effect reported by the image
     * view with that effect's own parameters, writes a JPEG under the util's final folder,
     * notifies the gallery and returns the path; decode, filter and write failures propagate to
     * the caller.
     */
    public String saveOriginalBitmap(MyApp_ImgReference ref) throws Exception{
    	Bundle b = getIntent().getExtras();

		MyApp_Custom_ImgAlpha alph = ((MyApp_Custom_ImgAlpha)findViewById(R.id.fragmentEdicao));
		
		MyApp_Custom_Effect effect = alph.getCurrentEffect();
		Bitmap bmp = null;
		System.out.println("EditionActivity.saveOriginalBitmap tamanho para salvar "+ref.getSaveWidth()+" x "+ref.getSaveHeight());
		String finalFile;
		if (b!=null && b.getParcelable("uri") != null){
			Uri stream = (Uri)b.getParcelable("uri");
			bmp = new MyApp_CustomCamUtils().loadStream(getContentResolver(), stream, ref.getSaveWidth(), ref.getSaveHeight(), null);			
			// setPixels needs a mutable bitmap, so the decoded picture is copied as mutable
			// ARGB_8888 before filtering.
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			int w = bmp.getWidth(), h=bmp.getHeight();
			System.out.println("EditionActivity.saveOriginalBitmap carregou bitmap "+w+" x "+h);			
			int[] srcArray = new int[w*h];
			bmp.getPixels(srcArray, 0, w, 0, 0, w, h);	
			MyApp_CustomEffectParam p = effect.getParam();
				
			NativeFilter.applyWithParams(srcArray, w, h, srcArray.length,
					effect.getId(), p.para1, p.para2, p.para3,
					p.para4, p.para5, p.para6);
			bmp.setPixels(srcArray, 0, w, 0, 0, w, h);
			
			MyApp_CustomCamUtils util = new MyApp_CustomCamUtils();
			finalFile = util.getFinalPathFolder()+"/"+util.generateName()+".jpg";
			// mkdirs runs inside this log statement, and that call is what creates the destination
			// folder before saveBitmap.
			System.out.println("SEditionActivity.saveOriginalBitmap pasta criada : "+(new File(finalFile).getParentFile().mkdirs())+" , arquivo : "+finalFile);
			util.saveBitmap(bmp, finalFile);
			util.notifyGallery(this, new File(finalFile));
		}else if (b!=null && b.containsKey("filePath") ){
			String filePath = b.get("filePath").toString();
			bmp = new MyApp_CustomCamUtils().loadSample(b.get("filePath").toString(), ref.getSaveWidth(), ref.getSaveHeight(), null);
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);				
			int w = bmp.getWidth(), h=bmp.getHeight();
			System.out.println("EditionActivity.saveOriginalBitmap carregou bitmap "+w+" x "+h);			
			int[] srcArray = new int[w*h];
			bmp.getPixels(srcArray, 0, w, 0, 0, w, h);	
			MyApp_CustomEffectParam p = effect.getParam();
			
			NativeFilter.applyWithParams(srcArray, w, h, srcArray.length,
						effect.getId(), p.para1, p.para2, p.para3,
						p.para4, p.para5, p.para6);
			bmp.setPixels(srcArray, 0, w, 0, 0, w, h);
			
			MyApp_CustomCamUtils util = new MyApp_CustomCamUtils();
			finalFile = util.getFinalPathFolder()+"/"+util.generateName()+".jpg";
			System.out.println("SEditionActivity.saveOriginalBitmap pasta criada : "+(new File(finalFile).getParentFile().mkdirs())+" , arquivo : "+finalFile);
			util.saveBitmap(bmp, finalFile);
			util.notifyGallery(this, new File(finalFile));
		}else{			
			// Last source in the priority order is the intent's data Uri.
			if (getIntent().getData() != null) {
				Uri stream = getIntent().getData();
				System.out.println("EditionActivity.saveOriginalBitmap ref: "+ref);
				bmp = new MyApp_CustomCamUtils().loadStream(getContentResolver(), stream, ref.getSaveWidth(), ref.getSaveHeight(), null);
			}	
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			int w = bmp.getWidth(), h=bmp.getHeight();
			System.out.println("EditionActivity.saveOriginalBitmap carregou bitmap "+w+" x "+h);			
			int[] srcArray = new int[w*h];
			bmp.getPixels(srcArray, 0, w, 0, 0, w, h);	
			MyApp_CustomEffectParam p = effect.getParam();
			
			NativeFilter.applyWithParams(srcArray, w, h, srcArray.length,
						effect.getId(), p.para1, p.para2, p.para3,
						p.para4, p.para5, p.para6);
			bmp.setPixels(srcArray, 0, w, 0, 0, w, h);
			
			MyApp_CustomCamUtils util = new MyApp_CustomCamUtils();
			finalFile = util.getFinalPathFolder()+"/"+util.generateName()+".jpg";
			System.out.println("SEditionActivity.saveOriginalBitmap pasta criada : "+(new File(finalFile).getParentFile().mkdirs())+" , arquivo : "+finalFile);
			util.saveBitmap(bmp, finalFile);
			util.notifyGallery(this, new File(finalFile));
		}
       return finalFile;
    }
	
	
	/**
	 * Records the effect, shows the spinner and filters a fresh clone of originalBitmap off the UI
	 * thread, so each effect starts from the unfiltered picture. A picture must already be loaded,
	 * since originalBitmap is read in the background. Rapid calls start independent tasks, and
	 * whichever finishes last is the one displayed.
	 */
	public void executeEffect(final MyApp_Custom_Effect effect){
		curEff = effect;
		showWait(true);
		new AsyncTask<Void, Void, Void>() {
			// Written on the worker thread and read in onPostExecute, which AsyncTask runs on the
			// UI thread after doInBackground returns.
			private Bitmap newBitmap;
			protected Void doInBackground(Void... params) {
				System.out.println("EditionActivity.doInBackground executando efeito "+effect);
				newBitmap = MyApp_CustomCamUtils.cloneBitmap(originalBitmap, true);
				int w = newBitmap.getWidth(), h=newBitmap.getHeight();
				int[] srcArray = new int[w*h];
				newBitmap.getPixels(srcArray, 0, w, 0, 0, w, h);	
				
				MyApp_CustomEffectParam p = effect.getParam();
				System.out.println("EditionActivity.doInBackground effect id : "+effect.getId()+" param : "+p);
				NativeFilter.applyWithParams(srcArray, w, h, srcArray.length,
						effect.getId(), p.para1, p.para2, p.para3,
						p.para4, p.para5, p.para6);
				
				newBitmap.setPixels(srcArray, 0, w, 0, 0, w, h);
				return null;
			}
			protected void onPostExecute(Void v) {
				System.out.println("EditionActivity.onPostExecute fim do efeito tamanho do bitmap: "+newBitmap.getWidth()+"x"+newBitmap.getHeight());
				super.onPostExecute(v);
				MyApp_Custom_ImgAlpha image = (MyApp_Custom_ImgAlpha)findViewById(R.id.fragmentEdicao);						
				// The effect is passed with the bitmap; saveOriginalBitmap later asks the image
				// view for it.
				image.setImageBitmap(newBitmap, effect);
				image.invalidate();
				showWait(false);
			}
		}.execute();
	}
	
	
	/**
	 * Each effect handler opens that effect's submenu in the bottom panel with a back-stack entry.
	 */
	public void evtBlackWhiteEmboss(View view){		 	 
		updateFragments(new MyApp_CustomEmboss());
	}
	
	public void evtDramaticBlackWhite(View v) {
		updateFragments(new MyApp_CustomDramaticFilter());
	}

	public void evtOldPhoto(View view){
		updateFragments(new MyApp_CustomOldFilter());
	}	
	
	public void evtDarkFilter(View view){		 	 
		updateFragments(new MyApp_CustomDarkFilter());
	}
	
	
	
	/**
	 * Null until executeEffect has run.
	 */
	public MyApp_Custom_Effect getCurrentEffect(){
		return curEff;
	}
	
	/**
	 * Opens the app's store listing through the market: scheme, and if no app handles that scheme
	 * it opens the web listing in a browser instead.
	 */
	public void evtRateApp(View view){
    	try{  
    		System.out.println("EditionActivity.evtRateApp()");
    		final Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
    		System.out.println("ActivityAbout.evtRateApp() via google play");
    		startActivity(goToMarket); 
    	}catch (ActivityNotFoundException e) {
    		System.out.println("ActivityAbout.evtRateApp() via navegador");
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))); 
    	}
    }
	
	@Override
	public void onBackPressed() {
		System.out.println("EditionActivity.onBackPressed");
		if (getSupportFragmentManager().getBackStackEntryCount()==0){
			if (isworksave==true){
				finish();	
			}else{				
				finish();
			}
					
		}else{
			super.onBackPressed();
		}
	}
	public void evtBlackWhiteColorMix(View v) {
		updateFragments(new MyApp_CustomColorMixFilter());
	}
		
	public void evtBlackWhiteColorMixVignette(View view){		 	 
		updateFragments(new MyApp_CustomVignetteFilter());
	}
	
	
	/**
	 * Preview getters for the menu fragments; each returns null until createThumbs has run.
	 */
	public Bitmap getScaledThumbBlackWhiteColorMixVignette(){
		return biVignette;
	}
	
	public Bitmap getScaledThumbBlackWhiteColorMix(){
		return biColorMix;
	}
	
	public Bitmap getScaledThumbDramaticBlackWhite(){
		return biDramatic;
	}
	
	public Bitmap getScaledThumbBlackWhiteEmboss(){
		return biEmboss;
	}
	
	public Bitmap getScaledThumbOldPhoto(){
		return biOld;
	}
	
	public Bitmap getScaledThumbBlackWhite(){
		return biBW;
	}
	
	
    /**
     * The radio listeners set imgref's save size to a fraction of its stored width and height:
     * half here, full for maximum, a quarter for minimum. Integer division truncates, e.g.
     * 1001x750 at half gives 500x375; unchecking a radio changes nothing.
     */
    class RadioNormalCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    		System.out.println("EditionActivity.onCheckedChanged radioNormal");
    		if (isChecked){
    			imgref.setSaveWidth(imgref.getWidth()/2);
    			imgref.setSaveHeight(imgref.getHeight()/2);
    		}
    	}
    }
    
    
    class RadioMaximoCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    		System.out.println("EditionActivity.onCheckedChanged radioMaximo");
    		if (isChecked){
    			imgref.setSaveWidth(imgref.getWidth());
    			imgref.setSaveHeight(imgref.getHeight());
    		}
    	}
    }
    
    
    
    class RadioMinCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    		System.out.println("EditionActivity.onCheckedChanged radioMin");
    		if (isChecked){
    			imgref.setSaveWidth(imgref.getWidth()/4);
    			imgref.setSaveHeight(imgref.getHeight()/4);
    		}
    	}
    }
}
