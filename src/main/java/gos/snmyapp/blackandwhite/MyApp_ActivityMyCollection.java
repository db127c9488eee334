/*
 * Shows the files in the save folder as a grid and passes a tapped file's path to the share/delete
 * screen. onCreate loads a banner ad and sets up the image loader. It then builds the grid adapter
 * from getFromSdcard, whose list also serves the item click lookup. A popup from the more button
 * offers store, share, rate and privacy links. An interstitial ad is requested on every resume and
 * shown, if ready, when leaving by back.
 */
package gos.snmyapp.blackandwhite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

public class MyApp_ActivityMyCollection extends Activity {
	GridView myGridView;
	/**
	 * Raw listing of the save folder from the last getFromSdcard call, subdirectories included;
	 * they are filtered out when building fworklist.
	 */
	File[] listFilearr;
	/**
	 * Paths shown by the grid. The adapter gets this same list, so a grid position indexes it
	 * directly in the item click handler.
	 */
	ArrayList<String> fworklist = new ArrayList<String>();
	ImageLoader imgLoader;
	MyApp_MyWorkAdapter workadpt;
	ImageView previous;
	Typeface customstyle;
	/**
	 * Kept as a field so the link listeners created inside the more button handler can dismiss it.
	 */
	PopupWindow privacywindow;
	private InterstitialAd iad;
	
	@Override
	protected void onResume() 
	{
		// A new ad object is created and requested on each resume. Both back paths check that it
		// has loaded before showing it.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.myinterstitial));
		AdRequest adRequest = new AdRequest.Builder()
			.build();
			
		iad.loadAd(adRequest);
		
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapp_activitymycollection);
		
		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		
		// Must run before the adapter is built, because the adapter receives imgLoader.
		initImageLoader();
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		customstyle = Typeface.createFromAsset(getAssets(),
				"appfont.ttf");
		tv_title.setTypeface(customstyle);
		myGridView = (GridView) findViewById(R.id.GridViewImage);
		previous = (ImageView) findViewById(R.id.imageViewBack);
		// getFromSdcard fills fworklist here, once per creation, and that same list becomes the
		// grid data.
		workadpt = new MyApp_MyWorkAdapter(
				MyApp_ActivityMyCollection.this, getFromSdcard(), imgLoader);
		myGridView.setAdapter(workadpt);
		// Colour 0 is fully transparent, so tapping a cell shows no selection highlight.
		myGridView.setSelector(new ColorDrawable(0));
		previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApp_ActivityMyCollection.this.finish();
				if(iad.isLoaded())
				{
					iad.show();
				}
			}
		});
		myGridView.setOnItemClickListener(new OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						MyApp_ActivityShareDelImg.class);
				// The position maps straight into fworklist because it is the adapter's own list,
				// in the same order.
				intent.putExtra("ipath", fworklist.get(position));
				intent.putExtra("from", "adpt");
				startActivity(intent);
				MyApp_ActivityMyCollection.this.finish();
			}
		});
		ImageView more = (ImageView)findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// A new popup is built on every tap of the more button, replacing the reference
				// held in privacywindow.
				privacywindow=new PopupWindow(MyApp_ActivityMyCollection.this);
				// A non-null background, together with setOutsideTouchable below, lets the popup
				// close on touches outside it.
				privacywindow.setBackgroundDrawable(new BitmapDrawable());
				
			     final View  contentView = getLayoutInflater().inflate(R.layout.myapp_customprivacywindow,null);
			     privacywindow.setContentView(contentView);
			  	 
			  	TextView textView1=(TextView)contentView.findViewById(R.id.textView1);
			  	TextView textView2=(TextView)contentView.findViewById(R.id.textView2);
			  	TextView textView3=(TextView)contentView.findViewById(R.id.textView3);
			  	TextView textView4=(TextView)contentView.findViewById(R.id.textView4);
			  	textView1.setTypeface(customstyle);
			  	textView2.setTypeface(customstyle);
			  	textView3.setTypeface(customstyle);
			  	textView4.setTypeface(customstyle);
			  	
			  	LinearLayout moreapps_myapp = (LinearLayout)contentView
			  			.findViewById(R.id.ll_more);
				LinearLayout share_myapp = (LinearLayout)contentView
						.findViewById(R.id.ll_tell);
				LinearLayout rate_myapp = (LinearLayout)contentView
						.findViewById(R.id.ll_rate);
				LinearLayout privacy_myapp = (LinearLayout)contentView
						.findViewById(R.id.ll_pp);
				
				moreapps_myapp.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						privacywindow.dismiss();
						startActivity
						(
								new Intent
								(
										Intent.ACTION_VIEW,
										Uri.parse
										(
												"https://play.google.com/store/apps/developer?id=Sample Studio"
										)
								)
						);
					}
				});
				share_myapp.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent sharingIntent = new Intent(
								Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent
								.putExtra(
										android.content.Intent.EXTRA_TEXT,
										"Try this awesome application "
												+ MyApp_ActivityMyCollection.this
														.getResources()
														.getString(
																R.string.app_name)
												+ " .click the link to download now http://play.google.com/store/apps/details?id="
												+ getPackageName());
						startActivity(Intent.createChooser(
								sharingIntent, "Share using"));
						privacywindow.dismiss();
					}
				});
				rate_myapp.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						privacywindow.dismiss();
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ getPackageName())));
					}
				});
				privacy_myapp.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						privacywindow.dismiss();
						startActivity
						(
								new Intent
								(
										Intent.ACTION_VIEW, 
										Uri.parse
										(
												"https://privacy-policy.example"
										)
								)
						);
					}
				});
				privacywindow.setFocusable(true);
			    privacywindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    privacywindow.setOutsideTouchable(true);
			    // Anchored under the tapped more button and shifted 20 pixels down.
			    privacywindow.showAsDropDown(v, 0, 20);
				}
		});
		
	}

	/**
	 * Appends to fworklist without clearing it, so a second call would add every file again.
	 */
	public ArrayList<String> getFromSdcard() {
		File file = new File(MyApp_ActivityFirstScreen.savepath);
		if (!file.exists()) {
			// The save folder is created when absent, so a first run lists an empty folder.
			file.mkdirs();
		}
		if (file.isDirectory()) {
			
			listFilearr = file.listFiles();
			// listFiles returns null when the folder can't be read; the list then stays empty.
			if(listFilearr!=null)
			{
				// Collect saved files in reverse listing order
				for (int i = listFilearr.length - 1; i >= 0; i--) 
				{
					// Subdirectories are skipped, and iteration runs backwards: a file listing [a,
					// b, c] gives [c, b, a].
					if(listFilearr[i].isFile())
					{
						fworklist.add(listFilearr[i].getAbsolutePath());
					}
				}
			}
		}
		return fworklist;

	}

	private void initImageLoader() {
		imgLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk. Each view is cleared before a new load so
		// recycled grid cells don't briefly show an older image.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions).build();
		imgLoader.init(config);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Shows the interstitial only when the request from onResume has finished loading;
		// otherwise the back press just proceeds.
		if(iad.isLoaded())
		{
			iad.show();
		}
		super.onBackPressed();
	}
}
