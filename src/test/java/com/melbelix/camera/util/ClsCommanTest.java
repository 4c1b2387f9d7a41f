/*
 * Tests ClsComman's network check and its interstitial helpers under Robolectric. The network
 * check must be true only for a connected network and false when no connectivity service exists.
 * ShowInterstitial must return true only for a loaded ad and must leave it unloaded afterwards.
 */
package com.melbelix.camera.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ClsCommanTest {

	@Test
	public void isNetworkAvailableNeedsAConnectedNetwork() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The default Robolectric device reports a connected network.
		assertTrue(ClsComman.isNetworkAvailable(ctx));

		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replacing the mobile entry with a disconnected one must turn the check false.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.DISCONNECTED));
		assertFalse(ClsComman.isNetworkAvailable(ctx));

		// This context returns null for every service, so the check must answer false rather than
		// fail.
		Context noManager = new ContextWrapper(ctx) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		};
		assertFalse(ClsComman.isNetworkAvailable(noManager));
	}

	@Test
	public void showInterstitialShowsOnlyALoadedAd() {
		// Both null and a never-loaded ad must give false.
		assertFalse(ClsComman.ShowInterstitial(null));
		InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
		assertFalse(ClsComman.ShowInterstitial(ad));

		ClsComman.LoadInterstitial(ad);
		// Showing consumes the ad, so the same ad cannot be shown twice without another load.
		assertTrue(ClsComman.ShowInterstitial(ad));
		assertFalse(ad.isLoaded());
	}
}
