/*
 * Collects helpers for a camera and photo-editing flow: reading file paths and orientation values
 * from the media content provider or from EXIF, decoding images scaled down toward a target size,
 * turning them upright, and writing JPEG or raw bytes into the public Pictures folder before a
 * media-scan broadcast. Most decoding methods use two passes: a bounds-only decode reads the pixel
 * size, a sample size is derived from the ratio to the target, and a second decode reads the
 * pixels. Orientation comes either from the MediaStore ORIENTATION column, where -1 means unknown,
 * or from EXIF, where failures fall back to 0. Only positive values trigger a rotation. The class
 * keeps no instance fields; the only shared values are the folder and prefix constants.
 */
package gos.snmyapp.blackandwhite;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyApp_CustomCamUtils {
	/**
	 * Subfolder name under the Pictures directory that getFinalPathFolder resolves and creates.
	 */
	public final static String final_folder = "BlackWhite";
	/**
	 * Put in front of every name that generateName produces.
	 */
	private final static String prefix = "BlackWhite_";
	
	/**
	 * Inner, non-static class, so each instance needs an enclosing MyApp_CustomCamUtils; addCustom
	 * matches on sourceName only.
	 */
	public class InformacaoApp {
		public String sourceName;
		public String appPackage;
		public String appName;
	}

    /**
     * Reads the DATA column from the first row the resolver returns. Returns null when the Uri is
     * null or the resolver gives no row.
     */
    public String getPicturePath(ContentResolver resolver, Uri selectedImage) {
            String picturePath = null;
            if (selectedImage != null) {

                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = resolver.query(selectedImage,
                                    filePathColumn, null, null, null);
                    if (cursor == null) return null;
                    if (cursor.moveToFirst()) {
                            int columnIndex = cursor
                                            .getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
            }
            return picturePath;
    }

    /**
     * Copies a largura x altura region whose top-left corner is at (x, y) in the view. Drawing the
     * cached view bitmap at (-x, -y) moves that corner onto the canvas origin, so pixels outside
     * the region fall off the edges; for example x=10, y=20 puts view pixel (10, 20) at (0, 0).
     * The drawing cache is turned on only for this copy and off again afterwards.
     */
    public Bitmap viewToBitmap(View view, int x, int y, int largura, int altura){
        Bitmap b = Bitmap.createBitmap(largura , altura, Bitmap.Config.ARGB_8888 );
        view.setDrawingCacheEnabled(true);
        Canvas c = new Canvas(b);
        c.drawBitmap(view.getDrawingCache(), -x, -y, null);
        view.setDrawingCacheEnabled(false);

        return b;
    }

    /**
     * Renders the whole view at its current size, so the view must already be laid out: a width or
     * height of 0 makes createBitmap throw.
     */
    public Bitmap viewToBitmap(View view){
        Bitmap b = Bitmap.createBitmap( view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas c = new Canvas(b);
        view.draw(c);

        return b;
    }

    /**
     * Renders the view through viewToBitmap and writes it as JPEG at quality 100 to the given
     * path, replacing any existing file.
     */
    public void saveView(View view, String finalFile)throws Exception{
    	Bitmap b = viewToBitmap(view);
    	FileOutputStream fos = new FileOutputStream( finalFile );
        b.compress( Bitmap.CompressFormat.JPEG, 100, fos );
        fos.close();
    }

    /**
     * Same JPEG encoding as saveView, for a bitmap the caller already has.
     */
    public void saveBitmap(Bitmap b, String finalFile)throws Exception{
        FileOutputStream fos = new FileOutputStream( finalFile );
        b.compress( Bitmap.CompressFormat.JPEG, 100, fos );
        fos.close();
    }

    /**
     * Resolves Pictures/BlackWhite and creates one directory level with mkdir; getGalleryFolder
     * runs first and creates Pictures if needed, so the parent exists. The path string is returned
     * whether or not mkdir succeeded.
     */
    public String getFinalPathFolder(){
    	File finalpath = new File( getGalleryFolder()+"/"+final_folder+"/" );
		if( !finalpath.exists() ) finalpath.mkdir();
		return finalpath.toString();
    }

	public String getGalleryFolder(){
		File finalpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if( !finalpath.exists() ) finalpath.mkdir();
		return finalpath.toString();
	}

	/**
	 * Adds to general the first app whose sourceName contains term, or else the first entry of
	 * apps; an empty apps list adds nothing, and at most one entry is added per call.
	 */
	@SuppressWarnings("unused")
	private void addCustom( List<InformacaoApp> general, List<InformacaoApp> apps, String term){
		if( apps.size() > 0 ){
			// procurar um aplicativo existente existente
			boolean adicionou = false;
			for( InformacaoApp app : apps ){
				// aplicativo com o nome do termo
				if( app.sourceName!= null && app.sourceName.contains(term)){
					adicionou = true;
					System.out.println("CameraUtil.addCustom() encontrou o termo : " + term );
					general.add(app );
					break;
				}
			}
			if( !adicionou ) {
				System.out.println("CameraUtil.addCustom() adicionando o primeiro app existente" );
				general.add(apps.get(0));
			}
		}
	}

	/**
	 * Asks the media scanner, by broadcast, to index the file so gallery apps can list it.
	 */
	public void notifyGallery(Context context, File file){
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		context.sendBroadcast(mediaScanIntent);
	}


	public String generateName()
    {
		// Millisecond-precision timestamp, so two calls within the same millisecond produce the
		// same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
        return prefix + sdf.format(new Date());
    }

    public String generateFileName(){
    	return generateName()+".jpg";
    }
    
    /**
     * Places the file directly in Pictures, not in the final_folder subfolder; nothing is created
     * on disk here.
     */
    public File generateFile(){
    	return new File( getGalleryFolder()+"/"+generateFileName() );
    }

    /**
     * Returns a new bitmap turned by degree with filtering on; for 90 or 270 the width and height
     * swap, so 400x300 becomes 300x400. The input bitmap is left as is, and callers recycle it
     * themselves.
     */
    public Bitmap rotate(Bitmap bitmap, int degree) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		Matrix mtx = new Matrix();
		mtx.postRotate(degree);
		
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}

    /**
     * Returns the ORIENTATION column of the single matching row, or -1 when the query gives no
     * cursor or any row count other than one.
     */
    public int getOrientation(Context context, Uri photoUri){
        Cursor cursor = context.getContentResolver().query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

        if (cursor == null) return -1;
        if (cursor.getCount() != 1) {
        	cursor.close();
        	return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * Decodes the image at photoUri scaled toward targetW x targetH and turned upright. Decoding
     * consumes the stream, so the bounds pass uses one stream and the pixel decode opens a second
     * one.
     */
    public Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, float targetW, float targetH) throws IOException {
    	InputStream is = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, dbo);
        is.close();

        int rotatedWidth, rotatedHeight;

        int orientation = getOrientation(context, photoUri);
        // Swapping for 90 and 270 compares the size the image will have after rotation against the
        // target.
        if( orientation == 90 || orientation == 270 ) {
            rotatedWidth = dbo.outHeight;
            rotatedHeight = dbo.outWidth;
        } else {
            rotatedWidth = dbo.outWidth;
            rotatedHeight = dbo.outHeight;
        }

        Bitmap srcBitmap;
        is = context.getContentResolver().openInputStream(photoUri);
        if( rotatedWidth > targetW || rotatedHeight > targetH ) {
            float widthRatio = ((float) rotatedWidth) / targetW;
            float heightRatio = ((float) rotatedHeight) / targetH;
            float maxRatio = Math.max(widthRatio, heightRatio);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The ratio is truncated: a 4000x3000 photo with orientation 90 is compared as
            // 3000x4000 against 1080x1920, giving ratios 2.78 and 2.08, a maximum of 2.78 and a
            // sample size of 2.
            options.inSampleSize = (int) maxRatio;
            srcBitmap = BitmapFactory.decodeStream(is, null, options );
        } else {
            // The image already fits, so it is decoded at full size.
            srcBitmap = BitmapFactory.decodeStream(is );
        }
        
        is.close();

        /*
         * if the orientation is not 0 (or -1, which means we don't know), we
         * have to do a rotation.
         */
        if( orientation > 0 ) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }

        return srcBitmap;
    }
    
    
    /**
     * Rounds the larger of the two downscale ratios, each held at 1 or more; orientation is only
     * logged. For a 1500x1000 photo and a 1000x1000 target the rates are 1.5 and 1, and
     * Math.round(1.5) gives 2; at 1400x1000 the result is 1.
     */
    private int calculateSampleSize(float photoW, float photoH, float targetW, float targetH, int orientation){
    	System.out.println("CameraUtil.calculateSampleSize() orientation : " + orientation );
    	float wRate = 1;
		if (photoW > targetW)
			wRate = photoW / targetW;
		float hRate = 1;
		if (photoH > targetH)
			hRate = photoH / targetH;
		System.out.println("CameraUtil.calculateSampleSize() wRate : " + wRate + " ; hRate : " + hRate );

		double scaleFactor = Math.max(wRate, hRate);
    	
    	return (int)Math.round(scaleFactor);
    }
    
    /**
     * Decodes a content stream scaled toward the target, records the original size in ref when one
     * is given, and rotates by the provider's orientation when that value is positive.
     */
    public Bitmap loadStream(ContentResolver resolver, Uri stream, float targetW, float targetH, MyApp_ImgReference ref) throws IOException, FileNotFoundException{
    	InputStream istr = resolver.openInputStream(stream);
    	// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(istr, null, bmOptions);
		float photoW = bmOptions.outWidth;
		float photoH = bmOptions.outHeight;

		if( ref != null ) {
			ref.setWidth((int)photoW);
			ref.setHeight((int)photoH);
		}

		float wRate = 1;
		if (photoW > targetW)
			wRate = photoW / targetW;
		float hRate = 1;
		if (photoH > targetH)
			hRate = photoH / targetH;
		// scaleFactor appears only in the log below; the sample size comes from
		// calculateSampleSize, which rounds rather than taking the ceiling.
		double scaleFactor = Math.max(wRate, hRate);
		int rotate = getFileOrientation(resolver,stream);
		
		// Determine how much to scale down the image to fit on the screen
		bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = calculateSampleSize(photoW, photoH, targetW, targetH, rotate);
		
		System.out.println("CameraUtil.loadStream() " +
							"tamanho do bitmap original : " + photoW + " x " + photoH +
							" ; target = " + targetW + "x" + targetH + " ; scaleFactor = " + scaleFactor + " : rotate : " + rotate +
							" ; inSampleSize : " + bmOptions.inSampleSize );
		
		// Rewind the stream, or reopen it when reset is not supported
        try {
            // The bounds pass has consumed the stream, so it must be rewound; a stream without
            // mark support throws here, and the catch reopens the Uri instead.
            istr.reset();
        }catch(IOException e){
            istr.close();
            istr = resolver.openInputStream(stream);
            e.printStackTrace();
        }
		Bitmap bmp = BitmapFactory.decodeStream(istr, null, bmOptions);
		istr.close();

		System.out.println("CameraUtil.loadStream image rotate : " + rotate );
		// -1 means the orientation is unknown
		if( rotate > 0 ) {
			// The unrotated bitmap is recycled once the rotated copy exists, which frees its
			// pixels before the method returns.
			Bitmap rotateBmp = rotate(bmp, rotate);
			bmp.recycle();
			System.gc();
			return rotateBmp;
		}
		return bmp;
    }

	/**
	 * Two-pass decode of an open stream. The sample size is the ceiling of the larger downscale
	 * ratio: 3000x2000 against 1000x1000 gives 3 and 2, so 3. strName is used only to reopen the
	 * data as a file path when the stream cannot be reset.
	 */
	public Bitmap loadScaledDrawable(String strName, InputStream istr, float targetW, float targetH) throws IOException {
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(istr, null, bmOptions);
		float photoW = bmOptions.outWidth;
		float photoH = bmOptions.outHeight;

		float wRate = 1;
		if( photoW > targetW ) wRate = photoW / targetW;
		float hRate = 1;
		if( photoH > targetH ) hRate = photoH / targetH;
		double scaleFactor = Math.max(wRate, hRate);

		// Determine how much to scale down the image to fit on the screen
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = (int)Math.ceil(scaleFactor);
		bmOptions.inPurgeable = true;


        try {
            istr.reset();
        }catch(IOException e){
            istr.close();
            istr = new BufferedInputStream(new FileInputStream( strName));
			System.out.println("CameraUtil.loadScaledDrawable() recuperando istr");
        }

		// Decode the image into a Bitmap
		Bitmap bmp = BitmapFactory.decodeStream(istr, null, bmOptions);
		istr.close();
		return bmp;
	}

	/**
	 * Opens the asset named strName and passes it to the stream-based loader.
	 */
	public Bitmap loadScaledAssetDrawable(Resources resourcesSource, Context context, String strName, float targetW, float targetH) throws IOException {
		return loadScaledDrawable( strName, resourcesSource.getAssets().open(strName), targetW, targetH );
	}

	/**
	 * Treats strName as a file path and reads it through a buffered stream.
	 */
	public Bitmap loadScaledFileDrawable(Context context, String strName, float targetW, float targetH) throws IOException {
		return loadScaledDrawable( strName, new BufferedInputStream(new FileInputStream( strName)), targetW, targetH );
	}

	/**
	 * Decodes a resource using the smaller of the two size ratios, with no floor at 1. A 2000x1000
	 * image against a 1000x1000 target gives min(2, 1) = 1, so the height fits and the width stays
	 * double the target.
	 */
	public Bitmap loadScaledDrawable(Resources res, int id, float targetW, float targetH) {
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, bmOptions);

		// Determine how much to scale down the image to fit on the screen
		double scaleFactor = Math.min(bmOptions.outWidth / targetW, bmOptions.outHeight / targetH);
		
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = (int) Math.ceil(scaleFactor);
		bmOptions.inPurgeable = true;

		// Decode the image into a Bitmap
		return BitmapFactory.decodeResource(res, id, bmOptions);
	}
	
	/**
	 * Decodes a file path twice, first for bounds and then for pixels, storing the original size
	 * in ref if one is given. useMaxFactor true takes the smaller ratio and false the larger; for
	 * 4000x3000 against 1000x1000 the rates are 4 and 3, giving a sample size of 3 or 4.
	 */
	private Bitmap loadBitmap(String mCurrentPhotoPath, float targetW,
			float targetH, boolean useMaxFactor, MyApp_ImgReference ref) {
		Bitmap mBitmap = null;
		System.out.println("CameraUtil.loadBitmap() bitmap solicitado : " + targetW + " x " + targetH);	
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		mBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
		float photoW = bmOptions.outWidth;
		float photoH = bmOptions.outHeight;

		if( ref != null ) {
			ref.setWidth((int)photoW);
			ref.setHeight((int)photoH);
		}

		// Determine how much to scale down the image to fit on the screen
		float wRate = 1;
		if (photoW > targetW)
			wRate = photoW / targetW;
		float hRate = 1;
		if (photoH > targetH)
			hRate = photoH / targetH;

		double scaleFactor = (useMaxFactor) ? Math.min(wRate, hRate) : Math
				.max(wRate, hRate);
		System.out.println("CameraUtil.loadBitmap() arquivo original: "
				+ photoW + " x " + photoH + "   escala largura : " + wRate
				+ " escala altura : " + hRate + " scaleFator : " + scaleFactor);

		// New options clear the bounds-only settings left from the first pass.
		bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = (int) Math.ceil(scaleFactor);
		// Decode the image file into a Bitmap
		mBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
		return mBitmap;
	}

	/**
	 * Same lookup as getPicturePath, but without the null Uri check.
	 */
	public String getFilePathFromContentUri(Uri file, ContentResolver contentResolver){
	    String filePath = null;
	    String[] filePathColumn = { MediaStore.Images.Media.DATA };

	    Cursor cursor = contentResolver.query(file, filePathColumn, null, null, null);
	    if (cursor == null) return null;
	    if (cursor.moveToFirst()) {
	    	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	    	filePath = cursor.getString(columnIndex);
	    }
	    cursor.close();
	    return filePath;
	}

	/**
	 * Same result as getOrientation: -1 for no cursor or for anything other than exactly one row,
	 * with the cursor closed on a single path.
	 */
	public int getFileOrientation(ContentResolver resolver, Uri photoUri){
		Cursor cursor = resolver.query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
		int orientation = -1;

		if( cursor == null )
			return -1;
		
		// Only a single matching row holds a usable orientation
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
	        orientation = cursor.getInt(0);
	    }
		cursor.close();
		return orientation;
	}
	
	/**
	 * Maps the EXIF orientation tag to degrees; mirrored or transposed tag values, a missing tag
	 * and any exception while reading all give 0.
	 */
	private int getFileOrientation(String filePath){
		int orientation = 0;
		try{
			ExifInterface exif = new ExifInterface( filePath );

			int attOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );
			
			if( attOrientation == ExifInterface.ORIENTATION_ROTATE_90 ){
				orientation = 90;
			}else if( attOrientation == ExifInterface.ORIENTATION_ROTATE_180 ){
				orientation = 180;
			}else if( attOrientation == ExifInterface.ORIENTATION_ROTATE_270 ){
				orientation = 270;
			}else {
				orientation = 0;
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return orientation;
	}
	
	/**
	 * For 90/270 the target is swapped before loading, so after rotation the result matches width
	 * x height. A 180 degree value is turned without swapping.
	 */
	public Bitmap loadSample(String file, int width, int height, MyApp_ImgReference ref) {
		System.out.println("CameraUtil.loadSample() solicitacao "+width + "x" + height );

		Bitmap bmp = null;
		int rotate = getFileOrientation(file);
		System.out.println("CameraUtil.loadSample image rotate : " + rotate );
		// Orientations 0 and 180 load with the target as given.
		if( rotate!= 90 && rotate != 270  ){
			bmp = loadBitmap(file, width, height, false, ref);
		}else{
			bmp = loadBitmap(file, height, width, false, ref);
		}
		System.out.println("CameraUtil.loadSample() retorno v2 : " + bmp.getWidth() + " x " + bmp.getHeight() );
		
		if( rotate > 0 ){
			Bitmap rotateBmp = rotate(bmp, rotate);
			bmp.recycle();
			System.gc();
			return rotateBmp;
		}
		return bmp;
	}
	
	/**
	 * Writes the bytes unchanged, for example data that is already JPEG-encoded, replacing any
	 * existing file.
	 */
	public void savePicture(File file, byte[] data) throws Exception{
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream( file ));
		bos.write( data );
		bos.close();
		System.gc();
	}
	
	/**
	 * Decodes data, mirrors it left to right with preScale(-1, 1), rotates it by rotate and writes
	 * the result as JPEG at quality 100. Because the mirror is applied before the rotation, a
	 * rotate of 90 flips the image horizontally and then turns it. Filtering is off in
	 * createBitmap.
	 */
	public void rotateAndSavePicture(File file, byte[] data, int rotate) throws Exception{
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		FileOutputStream os = new FileOutputStream(file);
		Matrix matrix = new Matrix(); 
		matrix.preScale(-1, 1); 
		matrix.postRotate( rotate );
		
		Bitmap flippedImage = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		flippedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
		os.close();
	} 
	
	/**
	 * rgb565 true copies to RGB_565, which drops alpha and uses 2 bytes per pixel. Otherwise the
	 * copy is ARGB_8888 at 4 bytes per pixel. Both copies are mutable.
	 */
	public static Bitmap cloneBitmap(Bitmap input, boolean rgb565){
		return (rgb565) ? input.copy(Bitmap.Config.RGB_565, true) : input.copy(Bitmap.Config.ARGB_8888, true);
	}
}
