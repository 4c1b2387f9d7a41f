/*
 * Tests ShareImageActivity, opened with a file path in the "ImagePath" extra. Share must send a
 * content URI through a chooser. Delete must remove the file and return to the gallery. Back must
 * return to the gallery after showing the interstitial when online. Files and the offline switch
 * come from MyCreationActivityTest.
 */
package com.melbelix.camera;

import static com.melbelix.camera.MyCreationActivityTest.goOffline;
import static com.melbelix.camera.MyCreationActivityTest.writeJpg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageActivityTest {

	/**
	 * The intent names no component; buildActivity fills it in with ShareImageActivity.
	 */
	static ShareImageActivity open(File picture) {
		Intent in = new Intent().putExtra("ImagePath", picture.getPath());
		return Robolectric.buildActivity(ShareImageActivity.class, in).setup().get();
	}

	/**
	 * Besides the target, CLEAR_TOP must be set, exactly one activity must be started, and the
	 * screen must be finishing.
	 */
	static void assertGalleryStartedOnce(ShareImageActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyCreationActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheImageThroughTheMediaStore() throws Exception {
		ShareImageActivity activity = open(writeJpg("one.jpg", 30));

		activity.findViewById(R.id.share_icon).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A content URI is required because handing a raw file URI to another app throws
		// FileUriExposedException from Android 7 on.
		assertEquals("content", stream.getScheme());
	}

	@Test
	public void deleteRemovesTheFileAndReopensTheGallery() throws Exception {
		File picture = writeJpg("one.jpg", 30);
		ShareImageActivity activity = open(picture);
		// The second screen holds the same path. Once the first one deletes the file, the second's
		// delete must only finish, without starting the gallery again.
		ShareImageActivity second = open(picture);

		activity.findViewById(R.id.btnDelete).performClick();

		assertFalse(picture.exists());
		assertGalleryStartedOnce(activity);

		second.findViewById(R.id.btnDelete).performClick();
		assertNull(shadowOf(second).getNextStartedActivity());
		assertTrue(second.isFinishing());
	}

	@Test
	public void backLeadsToTheGalleryThroughALoadedInterstitial() throws Exception {
		File picture = writeJpg("one.jpg", 30);
		for (boolean online : new boolean[] {true, false}) {
			if (!online) {
				goOffline();
			}
			for (boolean button : new boolean[] {true, false}) {
				ShareImageActivity activity = open(picture);
				// In both passes the ad is loaded when the screen opens.
				assertTrue(activity.mInterstitialAd.isLoaded());
				if (button) {
					activity.findViewById(R.id.back).performClick();
				} else {
					activity.onBackPressed();
				}
				// Online, showing the ad uses it up, so it is no longer loaded. Offline, it must
				// stay loaded, meaning it was not shown.
				assertEquals(!online, activity.mInterstitialAd.isLoaded());
				assertGalleryStartedOnce(activity);
			}
		}
	}
}
