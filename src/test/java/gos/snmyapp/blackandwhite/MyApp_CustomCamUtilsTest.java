/*
 * Tests the loading helpers of MyApp_CustomCamUtils on JPEGs that Support writes to the cache: how
 * loadStream and loadSample pick a sample size for a 500 x 500 target, how loadSample applies the
 * EXIF orientation, and getPicturePath with a provider that is not there.
 */
package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyApp_CustomCamUtilsTest {
	private final MyApp_CustomCamUtils utils = new MyApp_CustomCamUtils();

	private static File picture(int w, int h) throws Exception {
		// The name carries the size, so each size maps to one file, written again on each call.
		return Support.jpeg(new File(getApplication().getCacheDir(), w + "x" + h + ".jpg"), w, h);
	}

	@Test
	public void loadStreamRoundsTheSampleSizeAndLoadSampleRoundsItUp() throws Exception {
		ContentResolver resolver = getApplication().getContentResolver();
		MyApp_ImgReference ref = new MyApp_ImgReference();
		// 700 px into 500 px is 1.4 and 800 px is 1.6
		assertEquals(700, utils.loadStream(resolver, Uri.fromFile(picture(700, 700)), 500, 500, ref).getWidth());
		assertEquals(700, ref.getWidth());
		// loadStream rounds: 1.4 gives sample 1 and keeps 700, 1.6 gives 2 and 800 becomes 400; a
		// null ref is accepted.
		assertEquals(400, utils.loadStream(resolver, Uri.fromFile(picture(800, 800)), 500, 500, null).getWidth());
		// loadSample rounds up: 1.4 becomes 2, so 700 / 2 = 350; 300 fits without sampling.
		assertEquals(350, utils.loadSample(picture(700, 700).getPath(), 500, 500, null).getWidth());
		assertEquals(300, utils.loadSample(picture(300, 300).getPath(), 500, 500, null).getWidth());
	}

	private File turned(int orientation) throws Exception {
		File file = picture(800, 600);
		ExifInterface exif = new ExifInterface(file.getPath());
		// Only the EXIF tag changes; the pixels stay 800 x 600 as written.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	@Test
	public void loadSampleTurnsAPictureTakenOnItsSideOrUpsideDownUpright() throws Exception {
		// Turned by 90 degrees, 800 x 600 stands as 600 x 800; into 300 x 400 that takes a sample
		// of 2, giving 300 x 400 upright.
		Bitmap upright = utils.loadSample(turned(ExifInterface.ORIENTATION_ROTATE_90).getPath(), 300, 400, null);
		assertEquals(300, upright.getWidth());
		assertEquals(400, upright.getHeight());
		// the picture runs from green-blue on the left to yellow on the right
		upright = utils.loadSample(turned(ExifInterface.ORIENTATION_ROTATE_180).getPath(), 800, 600, null);
		// After the 180-degree turn the yellow right edge lies at the left, so x = 10 must be
		// strongly red.
		assertTrue(Color.red(upright.getPixel(10, 300)) > 200);
	}

	@Test
	public void getPicturePathGivesNullWhenTheProviderAnswersNothing() {
		// No provider answers that authority, so the query has no row and the method must return
		// null.
		assertNull(utils.getPicturePath(getApplication().getContentResolver(), Uri.parse("content://gos.snmyapp.none/1")));
	}
}
