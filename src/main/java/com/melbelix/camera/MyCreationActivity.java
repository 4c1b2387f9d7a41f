/*
 * Lists the jpg-ending files of the app-named folder under external Pictures in a grid, with a
 * banner ad and a preloaded interstitial. onCreate sets up the ads, the image loader and
 * mFileTemp, then runs loadCursordata. That task shows a progress dialog, scans the folder into
 * imgList in the background, then builds SaveGallaryAlbumAdapter or shows the empty view. Back, by
 * button or key, leads to CameraActivity, through the interstitial's onAdClosed when an ad is
 * shown.
 */
package com.melbelix.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melbelix.camera.util.ClsComman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends Activity {

	Context ctx;

	GridView lvImageList;
	RelativeLayout rlNoDataFound;
	ImageView btnBack, btn_editorArt, btn_editor3Dframe, Gallery, camera,
			startInsta, StartPIP;
	LinearLayout llEditor;
	PopupWindow pwindo;
	Bitmap OrientationImage;
	ImageLoader imageLoader;
	/**
	 * Set on each onCreate to temp_photo.jpg at the external storage root when that storage is
	 * mounted, else in the app's private files directory.
	 */
	public static File mFileTemp;
	ArrayList<String> imgList;
	AdView mAdView;
	InterstitialAd mInterstitialAd;
	ImageLoader imgLoader;
	Uri selectedImageUri;
	LinearLayout ll_addlayout;
	FirebaseAnalytics mFirebaseAnalytics;

	RelativeLayout rlAdContainer;
	/**
	 * Stays null when onPreExecute finds the activity finishing, so both dismiss sites check for
	 * null first.
	 */
	ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_creation);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The container must be found before bindAdvertisement adds the banner into it, and
		// setupInterstialAd must run before any back press reads mInterstitialAd.
		rlAdContainer = findViewById(R.id.adViewBanner);
		bindAdvertisement();
		setupInterstialAd();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initImageLoader();
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
		}

		// Assigned before the task starts, because execute runs onPreExecute at once on this
		// thread and it builds the dialog with ctx.
		ctx = this;

		lvImageList = findViewById(R.id.lvImageList);
		rlNoDataFound = findViewById(R.id.rlNoDataFound);

		btnBack = findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same choice as onBackPressed: online with a loaded interstitial, only the ad is
				// shown and its onAdClosed opens CameraActivity later.
				if (ClsComman.isNetworkAvailable(MyCreationActivity.this)) {
					Log.e("1", "1");
					if (mInterstitialAd.isLoaded()) {
						Log.e("2", "2");
						mInterstitialAd.show();
					} else {
						Log.e("3", "3");
						Intent in = new Intent(MyCreationActivity.this,
								CameraActivity.class);
						// CLEAR_TOP removes activities above an existing CameraActivity in the
						// task instead of stacking a second one, and finish drops this screen as
						// well.
						in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
						finish();
					}
				} else {
					Log.e("4", "4");
					Intent in = new Intent(MyCreationActivity.this,
							CameraActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
				}
			}
		});

		new loadCursordata().execute();
	}

	/**
	 * Loads a smart-size banner into rlAdContainer. When a banner tap leaves the app, an
	 * ADD_TO_CART analytics event is logged with item id, name and content type all set to the app
	 * name plus " Banner", e.g. "Foo Banner".
	 */
	public void bindAdvertisement() {
		mAdView = new AdView(getApplicationContext());
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(ClsComman.ADV_BANNER_ID);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();

				Bundle bnd = new Bundle();
				bnd.putString(FirebaseAnalytics.Param.ITEM_ID, getResources()
						.getString(R.string.app_name) + " Banner");
				bnd.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources()
						.getString(R.string.app_name) + " Banner");
				bnd.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getResources()
						.getString(R.string.app_name) + " Banner");
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bnd);
			}
		});
		mAdView.loadAd(ClsComman.GetAdRequest());
		rlAdContainer.addView(mAdView);
	}

	/**
	 * Loading starts when the screen opens so the ad may be ready by the first back press.
	 * onAdClosed does the move to CameraActivity, so a shown ad delays leaving until it is closed.
	 */
	private void setupInterstialAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(ClsComman.ADV_INTERSTITIAL_ID);
		mInterstitialAd.loadAd(ClsComman.GetAdRequest());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("onAdLoaded", "onAdLoaded");
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				Log.e("onAdClosed", "onAdClosed");
				super.onAdClosed();
				Intent in = new Intent(MyCreationActivity.this,
						CameraActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		});

	}

	/**
	 * Ending any action mode closes the screen. The superclass method is not called, and the
	 * annotation keeps lint from flagging that.
	 */
	@Override
	@SuppressLint("MissingSuperCall")
	public void onActionModeFinished(ActionMode mode) {

		finish();
	}

	/**
	 * Offline, like online without a loaded ad, goes to CameraActivity.
	 */
	@Override
	public void onBackPressed() {
		if (ClsComman.isNetworkAvailable(MyCreationActivity.this)) {
			Log.e("1", "1");
			if (mInterstitialAd.isLoaded()) {
				Log.e("2", "2");
				mInterstitialAd.show();
			} else {
				Log.e("3", "3");
				Intent in = new Intent(MyCreationActivity.this,
						CameraActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		} else {
			Log.e("4", "4");
			Intent in = new Intent(MyCreationActivity.this, CameraActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
		}

	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A loading dialog still up goes with this screen, so onPostExecute finds it closed.
		if ((pd != null) && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		// The shared loader's disc and memory caches are emptied, so a later visit decodes
		// thumbnails from the files again.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
	}

	/**
	 * WeakMemoryCache lets the garbage collector reclaim cached bitmaps. By default, images are
	 * cached in memory and on disc, faded in over 400 ms and decoded as RGB_565 at 2 bytes per
	 * pixel, so a 1000 x 1000 image takes about 2 MB instead of 4 MB.
	 */
	private void initImageLoader() {
		Log.d("test", "init image loader");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory()
								.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	/*
	 * loadCursordata: This class will help to load all data in background
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		SaveGallaryAlbumAdapter imageadapter;

		@Override
		protected void onPreExecute() {
			if (!MyCreationActivity.this.isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				// Touching outside can close the dialog before loading ends; onPostExecute's
				// isShowing check covers that.
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Builds <external root>/Pictures/<app name>; for example, root /sdcard and app name
			// Foo give /sdcard/Pictures/Foo.
			String fpath = Environment.getExternalStorageDirectory().getPath()
					+ "/" + "Pictures" + "/"
					+ getResources().getString(R.string.app_name);
			imgList = new ArrayList<String>();

			File f = new File(fpath);
			// A missing folder, or a plain file at that path, leaves the list empty, and
			// onPostExecute then shows the no-data view.
			if (f.isDirectory()) {
				for (String s : f.list()) {
					File file = new File(f.getPath() + "/" + s);
					// The suffix test is case-sensitive and needs no dot: a.jpg and xjpg are kept,
					// while a.JPG and a.jpeg are skipped.
					if (file.getName().endsWith("jpg")) {
						imgList.add(file.getPath());
					}
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if ((pd != null) && pd.isShowing()) {
				pd.dismiss();
			}

			if (imgList.size() > 0) {
				lvImageList.setVisibility(View.VISIBLE);
				rlNoDataFound.setVisibility(View.GONE);

				// Reverses whatever order File.list returned; that order is not guaranteed to be
				// sorted, so the grid order follows the file system.
				Collections.reverse(imgList);

				imageadapter = new SaveGallaryAlbumAdapter(MyCreationActivity.this,
						imgList, imgLoader);
				lvImageList.setAdapter(imageadapter);

			} else {
				lvImageList.setVisibility(View.GONE);
				rlNoDataFound.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * class ViewHolder2: holds the views of one list item
	 */
	class ViewHolder2 {
		ImageView ivVideoThumb;
		RelativeLayout ll;
	}

}
