// Stand-in for the AdMob SDK's AdListener: the ad events, each doing nothing until the app
// overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
