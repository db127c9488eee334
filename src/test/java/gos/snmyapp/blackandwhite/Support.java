package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

/** Test helpers: a colourful JPEG on disk, a click on a control by its word, the main looper run. */
final class Support {

	/** Writes a w x h JPEG that runs from green-blue on the left to yellow on the right, in bands for edges. */
	static File jpeg(File file, int w, int h) throws Exception {
		file.getParentFile().mkdirs();
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = Color.rgb(255 * (i % w) / w, i / w % 40 < 20 ? 200 : 140, 60);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view that shows the given word, as a user would, and runs what it posts. */
	static void click(Activity activity, String word) {
		find(activity.getWindow().getDecorView(), word).performClick();
		idle();
	}

	private static View find(View view, String word) {
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	static void assertGrey(Bitmap picture) {
		int c = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		assertEquals(Color.red(c), Color.green(c), 12);
		assertEquals(Color.green(c), Color.blue(c), 12);
	}
}
