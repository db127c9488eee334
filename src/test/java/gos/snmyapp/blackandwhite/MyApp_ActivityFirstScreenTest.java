/*
 * Checks the start of the app under Robolectric: the load screen's timed hand-off and the first
 * screen's Gallery, Camera and My collection buttons. Results come back through receiveResult, and
 * each test reads the intents that every step starts.
 */
package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyApp_ActivityFirstScreenTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh first screen and shadow.
	 */
	private final MyApp_ActivityFirstScreen first = Robolectric.buildActivity(MyApp_ActivityFirstScreen.class).setup().get();
	private final ShadowActivity shadow = shadowOf(first);

	@Test
	public void theLoadScreenOpensTheFirstScreenAfterFiveSeconds() {
		Activity splash = Robolectric.buildActivity(MyApp_ActivityLoadScreen.class).setup().get();
		// 4900 ms must start nothing and the next 100 ms must start the first screen, which pins
		// the delay at 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Support.assertOpens(MyApp_ActivityFirstScreen.class, shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aPictureFromTheGalleryOpensInTheEditor() {
		Support.click(first, "Gallery");
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Any content Uri serves, since the screen only passes it on as the "uri" extra.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent editor = shadow.getNextStartedActivity();
		Support.assertOpens(MyApp_ActivityEditor.class, editor);
		assertEquals(picked, editor.getParcelableExtra("uri"));
	}

	@Test
	public void aPhotoFromTheCameraOpensInTheEditorAndACancelOpensNothing() {
		Support.click(first, "Camera");
		// A cancelled result returns before the editor intent is built, so nothing starts.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		Support.click(first, "Camera");
		Intent capture = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Null data is enough for the camera: the screen sends the photoFile it made in evtCamera,
		// so "filePath" must equal the path of the EXTRA_OUTPUT Uri.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		Intent editor = shadow.getNextStartedActivity();
		Support.assertOpens(MyApp_ActivityEditor.class, editor);
		assertEquals(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), editor.getStringExtra("filePath"));
	}

	@Test
	public void myCollectionOpensTheCollection() {
		Support.click(first, "My collection");
		Support.assertOpens(MyApp_ActivityMyCollection.class, shadow.getNextStartedActivity());
	}
}
