/*
 * Stand-in for the native library "Effects" that br.com.jalsavex.util.filters.NativeFilter loads; the
 * real one can't be had. It holds only the call that the app makes, applyWithParams: the callers put the
 * effect id in the fifth place and the effect's para1..para6 after it. It changes the ARGB pixels in
 * place, keeps alpha, and leaves them alone for an effect it does not know.
 */
#include <jni.h>
#include <stdlib.h>

static int clamp(double v) {
	return v < 0 ? 0 : v > 255 ? 255 : (int) v;
}

/* 1 at the centre, 1 - s in the corners */
static double vignette(double s, int x, int y, int w, int h) {
	double dx = (x - w / 2.0) / (w / 2.0), dy = (y - h / 2.0) / (h / 2.0);
	return 1 - s * (dx * dx + dy * dy) / 2;
}

JNIEXPORT void JNICALL Java_br_com_jalsavex_util_filters_NativeFilter_applyWithParams(JNIEnv *env, jclass cls,
		jintArray pixels, jint w, jint h, jint size, jint effect, jdouble p1, jdouble p2, jdouble p3,
		jint p4, jint p5, jint p6) {
	if (effect != 1 && (effect < 31 || effect > 34)) return;
	jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
	double *grey = malloc(sizeof(double) * size);
	unsigned int seed = 12345;
	for (int i = 0; i < size; i++)
		grey[i] = 0.299 * (px[i] >> 16 & 255) + 0.587 * (px[i] >> 8 & 255) + 0.114 * (px[i] & 255);
	for (int i = 0; i < size; i++) {
		int x = i % w, y = i / w;
		double g = grey[i], r, b;
		if (effect == 31) { /* BLACK_WHITE: darker as para1 grows, para4 > 0 adds contrast */
			g *= 1.05 - p1 / 2;
			if (p4 > 0) g = (g - 128) * (1 + p4 / 20.0) + 128;
			r = b = g;
		} else if (effect == 1) { /* OLD_PHOTO: sepia, noise para1, vignette para2, sharpen para3 */
			g += p3 * (4 * g - grey[y * w + (x > 0 ? x - 1 : x)] - grey[y * w + (x < w - 1 ? x + 1 : x)]
					- grey[(y > 0 ? y - 1 : y) * w + x] - grey[(y < h - 1 ? y + 1 : y) * w + x]);
			seed = seed * 1103515245 + 12345;
			double n = ((seed >> 16 & 0x7fff) / 32767.0 - 0.5) * 2 * p1 * 255, v = vignette(p2, x, y, w, h);
			r = (g * 1.07 + 20 + n) * v;
			b = (g * 0.7 + n) * v;
			g = (g * 0.9 + 10 + n) * v;
		} else if (effect == 32) { /* BLACK_WHITE_EMBOSS: threshold para4, emboss hard light by para1 */
			int a = (y > 0 ? y - 1 : y) * w + (x > 0 ? x - 1 : x), c = (y < h - 1 ? y + 1 : y) * w + (x < w - 1 ? x + 1 : x);
			double e = 128 + grey[c] - grey[a], t = g > p4 ? 255 : 0;
			double hard = e < 128 ? 2 * t * e / 255 : 255 - 2 * (255 - t) * (255 - e) / 255;
			r = b = g = t + (hard - t) * p1;
		} else if (effect == 33) { /* DRAMATIC_BLACK_WHITE: high contrast, vignette para1 */
			r = b = g = ((g - 128) * 1.6 + 128) * vignette(p1, x, y, w, h);
		} else { /* BLACK_WHITE_COLOR_MIX: grey tinted with colour para5 by para1, vignette para2 if > 0 */
			double v = p2 > 0 ? vignette(p2, x, y, w, h) : 1;
			r = (g + ((p5 >> 16 & 255) - g) * p1) * v;
			b = (g + ((p5 & 255) - g) * p1) * v;
			g = (g + ((p5 >> 8 & 255) - g) * p1) * v;
		}
		px[i] = (px[i] & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}
	free(grey);
	(*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}
