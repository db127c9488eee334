/*
 * Splash screen: it shows its layout, starts loading an interstitial ad, and after a fixed
 * five-second delay opens the first screen, finishes itself and shows the ad only if it has
 * loaded.
 */
package gos.snmyapp.blackandwhite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApp_ActivityLoadScreen extends Activity {

	private InterstitialAd iad;

	/**
	 * Bound to the main looper; onDestroy clears its whole queue with a null token, which drops
	 * the pending launch.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myapp_activityloadscreen);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.myinterstitial));
		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MyApp_ActivityLoadScreen.this.startActivity(new Intent(MyApp_ActivityLoadScreen.this,MyApp_ActivityFirstScreen.class));
				MyApp_ActivityLoadScreen.this.finish();
				if (iad.isLoaded()) {
					iad.show();
				}
			}},5000);
	}

	// Leaving before the delay ends cancels the first screen and the ad.
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
