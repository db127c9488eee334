/*
 * Tests the share and delete screen on a 60 x 40 JPEG in a cache folder set as savepath. open
 * passes the path as "ipath" and the given "from": null as after the editor's save, "adpt" as from
 * the collection.
 */
package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyApp_ActivityShareDelImgTest {
	private File picture;

	@Before
	public void setUp() throws Exception {
		File folder = new File(getApplication().getCacheDir(), "saved");
		MyApp_ActivityFirstScreen.savepath = folder.getPath();
		picture = Support.jpeg(new File(folder, "a.jpg"), 60, 40);
	}

	private MyApp_ActivityShareDelImg open(String from) {
		Intent intent = new Intent().putExtra("ipath", picture.getPath()).putExtra("from", from);
		return Robolectric.buildActivity(MyApp_ActivityShareDelImg.class, intent).setup().get();
	}

	@Test
	public void shareSendsTheShownPictureAsAnImage() {
		MyApp_ActivityShareDelImg screen = open(null);
		assertNotNull(((ImageView) screen.findViewById(R.id.imageViewShow)).getDrawable());
		Support.click(screen, "Share");
		// createChooser wraps the send intent, so it is read back from EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteFromTheCollectionRemovesThePictureAndReopensTheCollection() {
		// With "adpt", leaving after the delete must start the collection as well as finish.
		MyApp_ActivityShareDelImg screen = open("adpt");
		Support.click(screen, "Delete");
		assertFalse(picture.exists());
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		Support.assertOpens(MyApp_ActivityMyCollection.class, next);
		// The collection built from the started intent lists the same folder, now without its only
		// file, so its grid is empty.
		MyApp_ActivityMyCollection collection = Robolectric.buildActivity(MyApp_ActivityMyCollection.class, next).setup().get();
		assertEquals(0, MyApp_ActivityMyCollectionTest.grid(collection).getCount());
	}

	@Test
	public void theBackArrowAfterTheEditorsSaveJustFinishes() {
		MyApp_ActivityShareDelImg screen = open(null);
		screen.findViewById(R.id.imageViewBack).performClick();
		assertTrue(screen.isFinishing());
		// With "from" null only finish runs, so no activity is started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
