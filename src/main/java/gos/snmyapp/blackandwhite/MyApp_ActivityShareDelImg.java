/*
 * Decodes the file named by the "ipath" extra into the image view and lets the user share it
 * through a chooser or delete it. The back arrow, the back key and delete all end in
 * onBackPressed, which first reopens the collection when "from" is "adpt" and then finishes.
 */
package gos.snmyapp.blackandwhite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows a saved picture ("ipath") to share or delete it. Opened from the collection ("from" =
 * "adpt"), leaving it opens the collection again, which finished itself.
 */
public class MyApp_ActivityShareDelImg extends Activity {
	private String ipath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapp_activitysharedelimg);
		// Kept in a field because evtShare and evtDelete each build their File from this same
		// path.
		ipath = getIntent().getStringExtra("ipath");

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "appfont.ttf"));
		ImageView image = (ImageView) findViewById(R.id.imageViewShow);
		image.setImageBitmap(BitmapFactory.decodeFile(ipath));
		findViewById(R.id.imageViewBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void evtShare(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// The stream is a file Uri of the same path the view decoded, typed as JPEG for the
		// receiving apps.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ipath)));
		startActivity(Intent.createChooser(share, "Share using"));
	}

	public void evtDelete(View v) {
		// The boolean that delete returns is not read, so the screen leaves the same way whether
		// or not the file went away.
		new File(ipath).delete();
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The constant comes first, so a missing "from" extra (null) compares false and the screen
		// only finishes.
		if ("adpt".equals(getIntent().getStringExtra("from"))) {
			startActivity(new Intent(this, MyApp_ActivityMyCollection.class));
		}
		finish();
	}
}
