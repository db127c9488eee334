/*
 * Tests the collection screen on a cache folder set as savepath, holding two 60 x 40 JPEGs and a
 * subfolder. It checks the grid's list and thumbnails, a tap that opens the share screen, closing
 * by arrow and key, and the four rows of the more popup.
 */
package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApp_ActivityMyCollectionTest {

	@Before
	public void setUp() throws Exception {
		File folder = new File(getApplication().getCacheDir(), "saved");
		MyApp_ActivityFirstScreen.savepath = folder.getPath();
		Support.jpeg(new File(folder, "a.jpg"), 60, 40);
		Support.jpeg(new File(folder, "b.jpg"), 60, 40);
		// A subfolder in the folder checks that only files reach the list.
		new File(folder, "sub").mkdir();
	}

	static MyApp_ActivityMyCollection open() {
		return Robolectric.buildActivity(MyApp_ActivityMyCollection.class).setup().get();
	}

	/**
	 * Package-visible so MyApp_ActivityShareDelImgTest can count what remains after a delete.
	 */
	static GridView grid(MyApp_ActivityMyCollection collection) {
		return (GridView) collection.findViewById(R.id.GridViewImage);
	}

	@Test
	public void theGridShowsTheSavedFilesInReverseListingOrder() throws Exception {
		MyApp_ActivityMyCollection collection = open();
		List<String> files = new ArrayList<>();
		// Builds the expected list as the screen should: files only, each put at the front, so a
		// listing of a, b gives b, a.
		for (File file : new File(MyApp_ActivityFirstScreen.savepath).listFiles()) {
			if (file.isFile()) {
				files.add(0, file.getPath());
			}
		}
		assertEquals(files, collection.fworklist);
		GridView grid = grid(collection);
		assertEquals(2, grid.getCount());
		Support.idle();
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.imageViewCategory);
		// The thumbnail does not arrive on the first idle, so this polls up to 100 times 20 ms,
		// about 2 s, running the looper each time.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			Support.idle();
		}
		assertNotNull(image.getDrawable());
	}

	@Test
	public void aMissingFolderGivesAnEmptyGrid() {
		// The folder is never made, so listFiles gives null; the grid must still come up empty.
		MyApp_ActivityFirstScreen.savepath = new File(getApplication().getCacheDir(), "none").getPath();
		assertEquals(0, grid(open()).getCount());
	}

	@Test
	public void aTapOpensTheShareScreenForThatPicture() {
		MyApp_ActivityMyCollection collection = open();
		// The view is null and position 1 is the second entry; the opened path must be fworklist
		// entry 1 and "from" must be "adpt".
		grid(collection).performItemClick(null, 1, 1);
		Intent next = shadowOf(collection).getNextStartedActivity();
		Support.assertOpens(MyApp_ActivityShareDelImg.class, next);
		assertEquals(collection.fworklist.get(1), next.getStringExtra("ipath"));
		assertEquals("adpt", next.getStringExtra("from"));
		assertTrue(collection.isFinishing());
	}

	@Test
	public void theBackArrowAndTheBackKeyCloseIt() {
		MyApp_ActivityMyCollection collection = open();
		collection.findViewById(R.id.imageViewBack).performClick();
		assertTrue(collection.isFinishing());
		collection = open();
		collection.onBackPressed();
		assertTrue(collection.isFinishing());
	}

	@Test
	public void eachEntryOfTheMorePopupOpensItsPageAndClosesThePopup() {
		MyApp_ActivityMyCollection collection = open();
		// Parallel arrays; null marks the tell-a-friend row, which starts a chooser wrapping a
		// plain-text share.
		int[] rows = {R.id.ll_more, R.id.ll_tell, R.id.ll_rate, R.id.ll_pp};
		String[] pages = {"https://play.google.com/store/apps/developer?id=Sample Studio", null,
				"http://play.google.com/store/apps/details?id=gos.snmyapp.blackandwhite", "https://privacy-policy.example"};
		for (int i = 0; i < rows.length; i++) {
			// The popup is opened again each turn, since every row must dismiss it.
			collection.findViewById(R.id.more).performClick();
			PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(rows[i]).performClick();
			assertFalse(popup.isShowing());
			Intent next = shadowOf(collection).getNextStartedActivity();
			if (pages[i] != null) {
				assertEquals(Uri.parse(pages[i]), next.getData());
			} else {
				Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals("text/plain", share.getType());
				assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Black & White"));
			}
		}
	}
}
