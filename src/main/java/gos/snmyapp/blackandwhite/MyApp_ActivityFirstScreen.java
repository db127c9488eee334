package gos.snmyapp.blackandwhite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Opens a picture in the editor, from the gallery or from the camera, or opens the collection.
 */
public class MyApp_ActivityFirstScreen extends Activity {

	/**
	 * The folder the editor saves into and the collection lists: Pictures/BlackWhite. Set when the
	 * class loads, since the collection can open before this screen ever runs.
	 */
	public static String savepath = new MyApp_CustomCamUtils().getFinalPathFolder();

	private static final int PICK_IMAGE = 1, TAKE_PHOTO = 2;

	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapp_activityfirstscreen);
	}

	public void evtGallery(View v) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
	}

	public void evtCamera(View v) {
		photoFile = new MyApp_CustomCamUtils().generateFile();
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(i, TAKE_PHOTO);
	}

	public void evtMyCollection(View v) {
		startActivity(new Intent(this, MyApp_ActivityMyCollection.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent i = new Intent(this, MyApp_ActivityEditor.class);
		if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
			i.putExtra("uri", data.getData());
		} else if (requestCode == TAKE_PHOTO) {
			i.putExtra("filePath", photoFile.getAbsolutePath());
		} else {
			return;
		}
		startActivity(i);
	}
}
