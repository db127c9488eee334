/*
 * Bridges Android bitmaps to a native library named Effects, which is loaded once when the class
 * initializes. The Bitmap-level apply copies the pixels into a row-major ARGB int array. It picks
 * one native routine from the effect's color, drawable or id, then writes the array back into the
 * same bitmap. The other members are mostly native declarations that work on caller-supplied int
 * arrays and sizes. renderWrap is the only entry that checks the load flag before calling native
 * code.
 */
package br.com.jalsavex.util.filters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import gos.snmyapp.blackandwhite.MyApp_CustomOverlay;
import gos.snmyapp.blackandwhite.MyApp_Custom_Effect;

public class NativeFilter {
	
	/**
	 * Set to true only after loadLibrary returns without error, and read only by renderWrap.
	 */
	private static boolean loaded = false;
	
	static{
		try {
			// Android resolves this name to libEffects.so. On failure the catch logs the error and
			// the flag stays false, so a call to an unbound native method would throw
			// UnsatisfiedLinkError.
			System.loadLibrary("Effects");
			loaded = true;
			Log.e("lib load", "true");
		} catch (Exception | UnsatisfiedLinkError e) {
			// getMessage can return null, which logs as "null-".
			Log.e("lib load err",e.getMessage()+"-");
		}
	}
	
	// aplica o efeito diretamente nos pixels do bitmap
	public static void apply(Bitmap bmp, MyApp_Custom_Effect effect, Resources res){
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		// RESET leaves the bitmap untouched. Every other effect goes through the copy, process and
		// write-back cycle.
		if(effect != MyApp_Custom_Effect.RESET){
			int[] srcArray = new int[width*height];
			// The stride equals the width, so pixel (x, y) sits at index y*width + x. For a 4x3
			// bitmap, (1, 2) is index 9 of 12.
			bmp.getPixels(srcArray, 0, width, 0, 0, width, height);
			
			// A non-null effect color takes priority over any drawable. Without a color, a
			// drawable selects pattern fill, and otherwise the id alone goes to the native apply.
			if(effect.getEffectColor() != null){	
				// Matching is by id, so only these three ids are handled in the color branch.
				if(effect.getId() == MyApp_Custom_Effect.COLOR_SHINE.getId()){
					NativeFilter.shineColor(width, height, srcArray, effect.getEffectColor());
				} else if(effect.getId() == MyApp_Custom_Effect.COLOR_VINTAGE.getId()){
					NativeFilter.vintage(width, height, srcArray, effect.getEffectColor());
				} else if(effect.getId() == MyApp_Custom_Effect.COLOR_SUGAR.getId()){
					NativeFilter.sugarColor(width, height, srcArray, effect.getEffectColor());
				} else {
					// An unmatched id leaves the array as it was copied, so the write-back below
					// restores the same pixels.
					System.out.println("NativeFilter.apply ERRO nenhum efeito foi aplicado");
				}
			} else {
				if(effect.getDrawable() != null){
					// The pattern resource is decoded again on every call.
					Bitmap bmpPattern = BitmapFactory.decodeResource(res, effect.getDrawable());
					int[] pattern = new int[bmpPattern.getWidth() * bmpPattern.getHeight()];
					bmpPattern.getPixels(pattern, 0, bmpPattern.getWidth(), 0, 0, bmpPattern.getWidth(), bmpPattern.getHeight());
					// The effect id is passed as the idColor argument.
					NativeFilter.patternFill(width,height,srcArray,bmpPattern.getWidth(),bmpPattern.getHeight(),pattern,effect.getId());
				} else {
					// Processes srcArray in place; its length equals width*height.
					NativeFilter.apply(srcArray,width,height,srcArray.length,effect.getId());
				}
			}
			
			// Bitmap.setPixels needs a mutable bitmap, so an immutable one throws
			// IllegalStateException here.
			bmp.setPixels(srcArray, 0, width, 0, 0, width, height);
		}
		
	}

	/**
	 * Only converts the effect to its id before calling the native apply.
	 */
	public static void apply(int[] srcArrayData, int larguraBitmap,int alturaBitmap,int sizeOfArray ,MyApp_Custom_Effect effect){
		apply(srcArrayData, larguraBitmap, alturaBitmap, sizeOfArray, effect.getId());
	}
	
	// ajustes e efeitos
	public static native void apply(int[] srcArrayData, int larguraBitmap,int alturaBitmap,int sizeOfArray ,int idEffect);
	public static native void applyWithParams(int[] srcArrayData, int larguraBitmap, int alturaBitmap, int sizeOfArray, int offset,double hue,double saturation,double brightness,int papperWidth, int papperHeight,int idEffect);
	
	// -- brushes
	public native static void apagarPixels(int xClique, int yClique, int papperWidth,int papperHeight, int raio, int largura, int altura,int[] deletedPixels,Point[] movePoints);
		
	/**
	 * Private, so Java callers reach it only through renderWrap.
	 */
	private native static void renderPunch(int xClique, int yClique, int raio, double fator, int xAmostra, int yAmostra,
			int xResult, int yResult, int larguraApagarPixel, int xInicial,int yInicial, int altura, int largura, int[] deletedPointsArray, int[] resultado,
			int papperWidth,int papperHeight,int sizeOfArray);
	
	// skin
	public static native void skinDetect(int larguraBitmap, int alturaBitmap, int[] resultado);
	public static native void skinOverlay(int larguraBitmap, int alturaBitmap, int[] srcPixels, int[] skinPixels,int[] srcOutPixels,MyApp_CustomOverlay overlay);
	
	// boca
	public native static void marcarPixelsBoca(int largura, int altura, int papperWidth,int papperHeight,int[] deletedPixels,int xOffset,int yOffset);
	public native static void fullOverlayAction(int largura, int altura, int papperWidth,int papperHeight,int[] resultado,int sizeOfOutPixels,MyApp_CustomOverlay overlay);
	
	//overlay
	public native static void fillBatom(Point[] deletedPoints,int larguraIn, int alturaIn, int larguraOut, int alturaOut, int[] resultado, int larguraBitmap, int alturaBitmap, MyApp_CustomOverlay overlay);
	/**
	 * fillBatom, fillBatomOld and fillBatomV3 have identical parameter lists, so swapping one call
	 * for another compiles unchanged.
	 */
	public native static void fillBatomOld(Point[] deletedPoints,int larguraIn, int alturaIn, int larguraOut, int alturaOut, int[] resultado, int larguraBitmap, int alturaBitmap, MyApp_CustomOverlay overlay);
	public native static void fillBatomV3(Point[] deletedPoints,int larguraIn, int alturaIn, int larguraOut, int alturaOut, int[] resultado, int larguraBitmap, int alturaBitmap, MyApp_CustomOverlay overlay);
	
	public native static void shineColor(int width, int height,int[] srcPixels, int color);
	
	/**
	 * Forwards every argument unchanged to renderPunch once the load flag is set. A missing
	 * library therefore surfaces as a checked Exception instead of a link error.
	 */
	public static void renderWrap(int xClique, int yClique, int raio, double fator, int xAmostra, int yAmostra,
			int xResult, int yResult, int larguraApagarPixel, int xInicial,int yInicial, int altura, int largura, int[] deletedPointsArray, int[] resultado,
			int papperWidth,int papperHeight,int sizeOfArray) throws Exception{
		
		if(loaded){
			renderPunch(xClique, yClique, raio, fator, xAmostra, yAmostra,
					xResult, yResult, larguraApagarPixel,xInicial,yInicial, altura, largura, deletedPointsArray, resultado,
					papperWidth,papperHeight,sizeOfArray);
		} else {
			// Reached only when the static initializer failed to load the library.
			throw new Exception("MountainUtil library not loaded");
		}
	}

	//-- FACE EFFECTS
	
	// spray na base
	public native static void sprayApply(int width, int height, int[] srcArrayData, int[] face, int posX, int posY, int size, int color, int hardness, double opacity);
	
	// alpha fill
	public native static void alphaFill(int width, int height, int[] srcArrayData, int posX, int posY, int brushWidth, int brushHeight, int color, int a);
	
	// vintage
	public native static void vintage(int width, int height, int[] srcPixels, int color);
	
	// pattern fill
	public native static void patternFill(int width, int height, int[] srcPixels,int patternWidth, int patternHeight, int[] pattern, int idColor);
	
	// blush
	public native static void sprayReset(int[] srcArrayData,int[] face,int size);
	public native static void sprayErase(int faceWidth, int faceHeight, int[] srcArrayData, int[] face, int xBrush, int yBrush, int faceTempPosX, int faceTempPosY, int brushSize);
	/**
	 * Like every native method here it returns void, so any result can come back only through the
	 * passed arrays and objects.
	 */
	public native static void plotBlush(Point startPoint,Point endPoint, double pressure, int[] srcArrayData,int srcArrayDataWidth, int srcArrayDataHeight, MyApp_CustomOverlay overlay);
	
	// sugar
	public native static void sugarColor(int width, int height,int[] srcPixels, int color);
	
	// eye shadow
	public native static void plotLeftEyeShadow(int width, int height,int srcImgWidth,int srcImgHeight,int[] srcPixels, int srcImgPosX,int srcImgPosY, Point[] pointList,int pointListSize,int color);
	public native static void plotRightEyeShadow(int width, int height,int srcImgWidth,int srcImgHeight,int[] srcPixels, int srcImgPosX,int srcImgPosY, Point[] pointList,int pointListSize,int color);
	
	/**
	 * Takes both eye arrays and both point lists in one call, unlike the per-eye plot methods
	 * above.
	 */
	public native static void finalizeEyeShadow(int width, int height,int srcImgWidth,int srcImgHeight,double progress,int[] srcPixels, int[] rightEye, int[] leftEye,int canvasX,int canvasY,Point[] rightPointList,Point[] leftPointList);
	
	public native static void adaptiveThresholdMedian(int posX, int posY, int surfaceWidth, int surfaceHeight, int radius,int threshold, int[] filterSrcArrayData, int srcWidth, int srcHeight);
	public native static void fastBlur(int w, int h, int[] pix, int r);
	public native static void medianFilterOffset(int radius,int progress ,int width, int height, int[] filterSrcArrayData,int canvasPosX, int canvasPosY);
}
