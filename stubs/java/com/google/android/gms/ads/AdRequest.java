package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads service (not rebuilt here): an ad request that carries nothing.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
