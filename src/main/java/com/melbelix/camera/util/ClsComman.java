/*
 * Static helpers for ads and connectivity: one ad request builder shared by interstitial loading,
 * a show call guarded by load state, and a connected-network check.
 */
package com.melbelix.camera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ClsComman {
	
	public static String ADV_APP_ID = "YOUR_ADMOB_APP_ID";
	public static String ADV_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static String ADV_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String InternetProblem = "NetworkException";

	
	/* Advertisment */
	public static AdRequest GetAdRequest(){
		// Every listed test device gets test ads; LoadInterstitial reuses this same request.
		return new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID_1")
		.addTestDevice("YOUR_TEST_DEVICE_ID_2")
		.addTestDevice("YOUR_TEST_DEVICE_ID_3")
		.addTestDevice("YOUR_TEST_DEVICE_ID_4")
	    .build();	
	}
	
	/**
	 * True only if the ad is non-null and already loaded; otherwise nothing is shown and callers
	 * get false.
	 */
	public static boolean ShowInterstitial(InterstitialAd mInterstitialAd){
		boolean isInterstitialShow=false;
		if(mInterstitialAd!=null){
			if(mInterstitialAd.isLoaded()){				
				mInterstitialAd.show();
				isInterstitialShow=true;
			}
		}
		return isInterstitialShow;
	}
	
	
	/**
	 * Requires a non-null ad, since loadAd is called on it directly.
	 */
	public static void LoadInterstitial(InterstitialAd mInterstitialAd){
		mInterstitialAd.loadAd(GetAdRequest());

	}
	
	/**
	 * Returns true at the first network in CONNECTED state; a missing service, a null array or no
	 * connected entry gives false.
	 */
	public static boolean isNetworkAvailable(Context mActivity) {
		ConnectivityManager connectivity = (ConnectivityManager)
		mActivity.getSystemService(Context	.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
		Log.d("isNetworkAvailable"," connectivity is null");
		} else {
		Log.d("isNetworkAvailable"," connectivity is not null");
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
		Log.d("isNetworkAvailable"," info is not null");
		for (int i = 0; i < info.length; i++) {
		if (info[i].getState() == NetworkInfo.State.CONNECTED) {
		return true;
		}
		Log.d("isNetworkAvailable"," info["+i+"] is not connected");
		}
		} else {
		Log.d("isNetworkAvailable"," info is null");
		}
		}
		return false;
	}


}
