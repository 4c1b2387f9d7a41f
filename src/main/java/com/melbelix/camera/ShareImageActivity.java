/*
 * Shows one saved image, given as a file path in the "ImagePath" extra, with a banner ad and a
 * preloaded interstitial. The back, share and delete buttons all route to onClick, which switches
 * on the view id. Share re-encodes the displayed bitmap into a new MediaStore entry and offers it
 * through a chooser, while delete removes the file and reopens MyCreationActivity. Back, by button
 * or key, returns to MyCreationActivity, through the interstitial's onAdClosed when an ad is
 * shown.
 */
package com.melbelix.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbelix.camera.util.ClsComman;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareImageActivity extends Activity implements View.OnClickListener {

    String applicationname;
    Bitmap bitmap;

    public static GridView grid;
    Context context;
    MainActivity cg;
    AdView mAdView;
    InterstitialAd mInterstitialAd;

    ImageView back_gallery, share_gallery, delete_gallery;

    ImageView imageView;
    RelativeLayout rlAdContainer;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        rlAdContainer = findViewById(R.id.adViewBanner);
        // The container must be found before bindAdvertisement adds the banner to it, and the
        // interstitial must exist before a back press checks isLoaded.
        bindAdvertisement();

        setupInterstialAd();

        context = this;
        // The launching intent must carry extras holding "ImagePath". A path that can't be decoded
        // makes decodeFile return null, which leaves the view blank.
        Bundle extras = getIntent().getExtras();
        String str = extras.getString("ImagePath");
        // Default options decode at full resolution with no sampling, so a 4000 x 3000 photo in
        // ARGB_8888 needs 4000 x 3000 x 4 = 48,000,000 bytes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bittemp = BitmapFactory.decodeFile(str, options);

        imageView = findViewById(R.id.displayimage);
        imageView.setImageBitmap(bittemp);

        applicationname = getResources().getString(R.string.app_name);

        back_gallery = findViewById(R.id.back);
        back_gallery.setOnClickListener(this);

        share_gallery = findViewById(R.id.share_icon);

        share_gallery.setOnClickListener(this);
        delete_gallery = findViewById(R.id.btnDelete);
        delete_gallery.setOnClickListener(this);
    }

    /**
     * Same banner setup as MyCreationActivity: a smart-size banner is loaded into rlAdContainer.
     * An ADD_TO_CART analytics event named after the app plus " Banner" is logged when a tap
     * leaves the app.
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
     * Preloads the interstitial on open. Once a shown ad is closed, onAdClosed opens
     * MyCreationActivity with CLEAR_TOP and finishes this screen, so leaving waits until the ad is
     * dismissed.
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
                Intent in = new Intent(ShareImageActivity.this,
                        MyCreationActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });

    }

    /**
     * Offline, or online without a loaded ad, goes straight to MyCreationActivity; otherwise only
     * the ad is shown and onAdClosed navigates. The back button in onClick makes the same choice.
     */
    @Override
    public void onBackPressed() {
        if (ClsComman.isNetworkAvailable(ShareImageActivity.this)) {
            Log.e("1", "1");
            if (mInterstitialAd.isLoaded()) {
                Log.e("2", "2");
                mInterstitialAd.show();
            } else {
                Log.e("3", "3");
                Intent inBack = new Intent(ShareImageActivity.this, MyCreationActivity.class);
                inBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inBack);
                finish();
            }
        } else {
            Log.e("4", "4");
            Intent inBack = new Intent(ShareImageActivity.this, MyCreationActivity.class);
            inBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inBack);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share_icon:

                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Shares the bitmap held by the ImageView rather than the file, so the shared copy
                // is a fresh JPEG. The cast holds because onCreate set the view with
                // setImageBitmap.
                Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                // insertImage writes a new copy into the MediaStore on each share and returns its
                // content URI, so sharing twice leaves two gallery entries. A failed insert returns
                // null, and nothing is shared then.
                String inserted = MediaStore.Images.Media
                        .insertImage(getContentResolver(), bm, "Title", null);
                if (inserted == null) {
                    break;
                }
                // EXTRA_STREAM carries the new content URI, and the chooser lets the user pick the
                // receiving app on each share.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(inserted));
                startActivity(Intent.createChooser(sendIntent, "Share Image"));

                break;
            case R.id.back:
                // Same decision as onBackPressed.
                if (ClsComman.isNetworkAvailable(ShareImageActivity.this)) {
                    Log.e("1", "1");
                    if (mInterstitialAd.isLoaded()) {
                        Log.e("2", "2");
                        mInterstitialAd.show();
                    } else {
                        Log.e("3", "3");
                        Intent inBack = new Intent(ShareImageActivity.this, MyCreationActivity.class);
                        inBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(inBack);
                        finish();
                    }
                } else {
                    Log.e("4", "4");
                    Intent inBack = new Intent(ShareImageActivity.this, MyCreationActivity.class);
                    inBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inBack);
                    finish();
                }
                break;
            case R.id.btnDelete:

                // The path is read again from the launching intent, so it names the same file that
                // onCreate displayed.
                String str = getIntent().getExtras().getString("ImagePath");

                File fdelete = new File(str);

                // For a missing file, nothing is deleted or reopened and only the finish below
                // runs. After a successful delete, MyCreationActivity is started with CLEAR_TOP;
                // when it is created anew, its onCreate rescans the folder, so the deleted image
                // is gone from the grid.
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.e("-->", "file Deleted :" + str);
                        finish();
                        Intent in = new Intent(getApplicationContext(),
                                MyCreationActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                    } else {
                        // A failed delete is only logged; the screen still closes below without
                        // reopening the grid.
                        Log.e("-->", "file not Deleted :" + str);
                    }
                }
                finish();
                break;
        }
    }
}
