/*
 * Drives MyApp_ActivityEditor under Robolectric, mostly on a 1200 x 900 JPEG, and reads what it
 * shows by letting the editor's own view save to a temp file and decoding that. setUp routes every
 * AsyncTask through an executor that counts runs, so a test can tell whether a slider release or a
 * reopened panel ran an effect again. Other tests cover a picture that fails to load, the two
 * saves, the native filter's flag and the rate link.
 */
package gos.snmyapp.blackandwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.jalsavex.util.filters.NativeFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyApp_ActivityEditorTest {
	/** The menu's tags, ordered so that no two neighbours run the same effect (the vignette runs the colour mix). */
	private static final String[] TAGS = {"BLACK_WHITE", "BLACK_WHITE_COLOR_MIX", "OLD_PHOTO",
			"BLACK_WHITE_COLOR_MIX_VIGNETTE", "BLACK_WHITE_EMBOSS", "DRAMATIC_BLACK_WHITE"};

	private File picture;
	private int effectRuns;

	@Before
	public void setUp() throws Exception {
		// Each task runs at once on the calling thread and bumps effectRuns, the count that the
		// slider checks compare before and after.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			effectRuns++;
			task.run();
		});
		// savepath is static and other test classes point it at a cache folder, so it is set back
		// to the camera-utils folder before each editor test.
		MyApp_ActivityFirstScreen.savepath = new MyApp_CustomCamUtils().getFinalPathFolder();
		picture = Support.jpeg(new File(getApplication().getCacheDir(), "in.jpg"), 1200, 900);
	}

	private static MyApp_ActivityEditor open(Intent intent) {
		// setup() takes the activity through create, start and resume; the idle then runs what
		// those steps posted to the main looper.
		MyApp_ActivityEditor editor = Robolectric.buildActivity(MyApp_ActivityEditor.class, intent).setup().get();
		Support.idle();
		return editor;
	}

	private MyApp_ActivityEditor openPicture() {
		return open(new Intent().putExtra("filePath", picture.getPath()));
	}

	/** The picture that the editor shows, as its own save writes it. */
	private static Bitmap shown(MyApp_ActivityEditor editor) throws Exception {
		// A new temp file per call, so two snapshots never overwrite each other and sameAs
		// compares their pixels.
		File file = File.createTempFile("shown", ".jpg");
		((MyApp_Custom_ImgAlpha) editor.findViewById(R.id.fragmentEdicao)).saveToFile(file.getPath());
		return BitmapFactory.decodeFile(file.getPath());
	}

	private static void openPanel(MyApp_ActivityEditor editor, String tag) {
		// Menu entries are found by tag; the idle lets the panel open and its first effect run.
		editor.findViewById(R.id.menuFiltersContent).findViewWithTag(tag).performClick();
		Support.idle();
	}

	private static void release(SeekBar slider) {
		// setProgress from code does not call onStopTrackingTouch, so the listener is called
		// directly as a lifted finger would.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		Support.idle();
	}

	@Test
	public void opensThePictureFromEachSourceScaledToTheScreenWithSixThumbnails() throws Exception {
		Uri uri = Uri.fromFile(picture);
		// Three sources: a "filePath" extra, a "uri" extra and an ACTION_VIEW intent with the Uri
		// as data; each must give the same loaded size.
		for (Intent intent : new Intent[] {new Intent().putExtra("filePath", picture.getPath()),
				new Intent().putExtra("uri", uri), new Intent(Intent.ACTION_VIEW, uri)}) {
			MyApp_ActivityEditor editor = open(intent);
			// 1200 x 900 sampled by 4 to fit the 320 x 470 root view
			Bitmap loaded = shown(editor);
			assertEquals(300, loaded.getWidth());
			assertEquals(225, loaded.getHeight());
			ViewGroup menu = (ViewGroup) editor.findViewById(R.id.menuFiltersContent);
			for (int i = 0; i < 6; i++) {
				// Index 1 of getCompoundDrawables is the top drawable, the thumbnail above each
				// entry's label.
				assertNotNull(((TextView) menu.getChildAt(i)).getCompoundDrawables()[1]);
			}
		}
	}

	@Test
	public void aPictureThatCannotBeLoadedShowsAnErrorWhoseOkClosesTheEditor() {
		// The path does not exist, so loading fails and the editor shows an alert; its positive
		// button must close the editor.
		MyApp_ActivityEditor editor = open(new Intent().putExtra("filePath", "/no/such.jpg"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Support.idle();
		assertTrue(editor.isFinishing());
	}

	private static ViewGroup panel(MyApp_ActivityEditor editor) {
		return (ViewGroup) ((ViewGroup) editor.findViewById(R.id.fragmentInferior)).getChildAt(0);
	}

	@Test
	public void eachMenuEntryOpensAPanelThatAppliesItsEffectAndAgainOnlyForAChangedSlider() throws Exception {
		MyApp_ActivityEditor editor = openPicture();
		for (String tag : TAGS) {
			Bitmap before = shown(editor);
			openPanel(editor, tag);
			// The vignette entry reports the colour mix effect, so "_VIGNETTE" is cut before
			// valueOf: BLACK_WHITE_COLOR_MIX_VIGNETTE gives BLACK_WHITE_COLOR_MIX.
			assertEquals(MyApp_Custom_Effect.valueOf(tag.replace("_VIGNETTE", "")), editor.getCurrentEffect());
			Bitmap applied = shown(editor);
			// Thanks to the order of TAGS, each entry runs another effect than the one before, so
			// the picture must change.
			assertFalse(tag, applied.sameAs(before));

			// every slider: a label, then the slider
			ViewGroup panel = panel(editor);
			// Sized to the panel's children; only the odd slots, the sliders, get values, which
			// are kept for the reopening check.
			int[] set = new int[panel.getChildCount()];
			for (int i = 1; i < set.length; i += 2) {
				SeekBar slider = (SeekBar) panel.getChildAt(i);
				// A slider already at 51 goes to 85 and any other to 51, so the value always
				// changes and a new run is due.
				set[i] = slider.getProgress() == 51 ? 85 : 51;
				slider.setProgress(set[i]);
				release(slider);
				assertFalse(tag + " slider " + i, shown(editor).sameAs(applied));
				applied = shown(editor);
				// A second release with no new value must start no task.
				int runs = effectRuns;
				release(slider);
				assertEquals(tag + " repeated its effect", runs, effectRuns);
			}

			// Back from a panel returns to the filter menu instead of closing the editor.
			editor.onBackPressed();
			Support.idle();
			assertNotNull(editor.findViewById(R.id.menuFiltersContent));
			// opened again, the panel shows what it applied and has nothing to run
			int runs = effectRuns;
			openPanel(editor, tag);
			for (int i = 1; i < set.length; i += 2) {
				assertEquals(tag + " slider " + i, set[i], ((SeekBar) panel(editor).getChildAt(i)).getProgress());
			}
			assertEquals(tag + " changed on reopening", runs, effectRuns);
			editor.onBackPressed();
			Support.idle();
		}
		// With no panel open, back closes the editor.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void withoutItsNativeLibraryTheFilterClassStillLoadsWithItsFlagDown() throws Exception {
		// a second class loader can't have the library that the first one holds, as if it were missing
		String name = NativeFilter.class.getName();
		ClassLoader first = Class.forName(name).getClassLoader();
		byte[] code = first.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		ClassLoader second = new ClassLoader(first) {
			@Override
			protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				// Only NativeFilter is defined again from the same bytes; every other class comes
				// from the first loader.
				return n.equals(name) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
			}
		};
		// forName with initialize set to true runs the copy's static initializer; the field is
		// read reflectively after setAccessible.
		Field loaded = Class.forName(name, true, second).getDeclaredField("loaded");
		loaded.setAccessible(true);
		assertFalse(loaded.getBoolean(null));
	}

	@Test
	public void theDarkFilterTurnsThePictureGrey() throws Exception {
		MyApp_ActivityEditor editor = openPicture();
		openPanel(editor, "BLACK_WHITE");
		// assertGrey takes the centre pixel and allows its three channels to differ by at most 12.
		Support.assertGrey(shown(editor));
	}

	@Test
	public void saveWritesTheShownPictureIntoSavepathAndOpensTheShareScreen() throws Exception {
		MyApp_ActivityEditor editor = openPicture();
		Support.click(editor, "Save");
		Intent next = shadowOf(editor).getNextStartedActivity();
		Support.assertOpens(MyApp_ActivityShareDelImg.class, next);
		File saved = new File(next.getStringExtra("ipath"));
		assertEquals(new File(MyApp_ActivityFirstScreen.savepath), saved.getParentFile());
		// The saved file must hold the same pixels that the view shows.
		assertTrue(shown(editor).sameAs(BitmapFactory.decodeFile(saved.getPath())));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveOriginalBitmapWritesTheEffectAtTheSaveSizeUnderPictures() throws Exception {
		MyApp_ActivityEditor editor = openPicture();
		openPanel(editor, "BLACK_WHITE");
		MyApp_ImgReference ref = new MyApp_ImgReference();
		// 600 x 450 is half of the 1200 x 900 source and twice the 300 x 225 shown size, so the
		// written file must follow the save size, not the view.
		ref.setSaveWidth(600);
		ref.setSaveHeight(450);
		File saved = new File(editor.saveOriginalBitmap(ref));
		assertEquals(new File(new MyApp_CustomCamUtils().getFinalPathFolder()), saved.getParentFile());
		Bitmap written = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(600, written.getWidth());
		assertEquals(450, written.getHeight());
		Support.assertGrey(written);
	}

	@Test
	public void rateOpensTheStorePageOrTheWebPageWithoutAStoreApp() {
		// An intent with no picture is enough here, since only the Rate control is used.
		MyApp_ActivityEditor editor = open(new Intent());
		Support.click(editor, "Rate");
		// Without checkActivities, Robolectric lets the market intent start even though no app
		// handles it.
		assertEquals(Uri.parse("market://details?id=gos.snmyapp.blackandwhite"), shadowOf(editor).getNextStartedActivity().getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=gos.snmyapp.blackandwhite"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// From now on a start succeeds only if an activity resolves; the browser entry is
		// registered for the web intent alone, so the second Rate must start the web page.
		shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(getApplication()).checkActivities(true);
		Support.click(editor, "Rate");
		assertEquals(web.getData(), shadowOf(editor).getNextStartedActivity().getData());
	}
}
