/*
 * Tests the gallery screen MyCreationActivity and provides helpers that the other tests reuse.
 * Pictures are written to Pictures/<app_name> under external storage, which the gallery scans.
 * startGallery queues the activity's AsyncTask on a paused executor, runs it, then idles the main
 * looper, so the load has finished before any assertion. The tests cover the listing, the empty
 * state, rotation during loading, the tap through to ShareImageActivity, every way back out, and
 * the banner's analytics event.
 */
package com.melbelix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

	/**
	 * The folder name comes from the app_name resource, so renaming the app moves the folder for
	 * the tests and the launcher alike.
	 */
	static File picturesDir() {
		Context ctx = RuntimeEnvironment.getApplication();
		return new File(Environment.getExternalStorageDirectory(),
				"Pictures/" + ctx.getString(R.string.app_name));
	}

	/**
	 * Height is fixed at 20 and width varies, so a test can recognise the decoded picture by its
	 * width, such as 30.
	 */
	static File writeJpg(String name, int width) throws Exception {
		File dir = picturesDir();
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * The network stays inactive for the rest of the test method, which is why the loops call this
	 * only on their offline pass.
	 */
	static void goOffline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	static MyCreationActivity startGallery() {
		PausedExecutorService executor = new PausedExecutorService();
		// The executor must be installed before buildActivity; a task started earlier would not be
		// held back.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class)
				.setup().get();
		executor.runAll();
		// runAll only finishes the background work; the result is posted to the main looper, and
		// only idling that looper delivers it to the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void listsTheJpgFilesOfThePicturesFolder() throws Exception {
		writeJpg("one.jpg", 30);
		writeJpg("two.jpg", 30);
		// The text file checks that only .jpg entries count, so two files are listed, not three.
		new File(picturesDir(), "notes.txt").createNewFile();

		MyCreationActivity activity = startGallery();

		GridView grid = activity.findViewById(R.id.lvImageList);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rlNoDataFound).getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		// Items are the path strings themselves.
		assertTrue(((String) grid.getAdapter().getItem(0)).endsWith(".jpg"));
	}

	@Test
	public void showsTheEmptyViewWithoutPictures() throws Exception {
		// With no folder at all, the empty view shows and the grid is gone.
		MyCreationActivity missing = startGallery();
		assertEquals(View.VISIBLE, missing.findViewById(R.id.rlNoDataFound).getVisibility());
		assertEquals(View.GONE, missing.findViewById(R.id.lvImageList).getVisibility());

		picturesDir().mkdirs();
		// A folder holding only a .png still counts as empty, so other image types are not listed.
		new File(picturesDir(), "x.png").createNewFile();
		MyCreationActivity empty = startGallery();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.rlNoDataFound).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.lvImageList).getVisibility());
	}

	@Test
	public void turningTheScreenWhileLoadingClosesTheDialog() throws Exception {
		writeJpg("one.jpg", 30);
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ActivityController<MyCreationActivity> controller = Robolectric
				.buildActivity(MyCreationActivity.class).setup();
		// The task is still queued at this point, so the latest dialog is the loading one.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		// Recreating destroys the first instance while its task is pending, so its dialog must be
		// closed. Only after that do the queued tasks run, and the new instance's grid must still
		// list the one picture.
		controller.recreate();
		assertFalse(loading.isShowing());
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = controller.get().findViewById(R.id.lvImageList);
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void aTapOnACellShowsThatPicture() throws Exception {
		File picture = writeJpg("one.jpg", 30);
		MyCreationActivity activity = startGallery();
		GridView grid = activity.findViewById(R.id.lvImageList);

		// A fresh cell built with a null convertView is clicked directly, without any grid layout.
		grid.getAdapter().getView(0, null, grid).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareImageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(picture.getPath(), started.getStringExtra("ImagePath"));
		ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, started)
				.setup().get();
		ImageView image = screen.findViewById(R.id.displayimage);
		// A width of 30 proves that the screen decoded the very file that was written.
		assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void everyWayOutOfTheGalleryStartsCameraActivityOnce() {
		// Four cases: online and offline, each by the back button and by system back. The offline
		// flag set on the second outer pass carries through both of its inner cases.
		for (boolean online : new boolean[] {true, false}) {
			if (!online) {
				goOffline();
			}
			for (boolean button : new boolean[] {true, false}) {
				MyCreationActivity activity = startGallery();
				if (button) {
					activity.findViewById(R.id.back).performClick();
				} else {
					activity.onBackPressed();
				}
				assertEquals(CameraActivity.class.getName(), shadowOf(activity)
						.getNextStartedActivity().getComponent().getClassName());
				// A null second intent proves exactly one start in each case.
				assertNull(shadowOf(activity).getNextStartedActivity());
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void aBannerTapLogsAddToCartOnBothScreens() throws Exception {
		// The share screen needs a real file, so one is written for it.
		Activity[] screens = {startGallery(), ShareImageActivityTest.open(writeJpg("one.jpg", 30))};
		for (Activity screen : screens) {
			// Clearing the log makes entry 0 this screen's event and not the previous one's.
			ShadowLog.clear();
			RelativeLayout banner = screen.findViewById(R.id.adViewBanner);
			// The banner is the layout's first child, and the tap fires the listener's
			// onAdLeftApplication. The logged line is the event name, then " key=value" for each
			// parameter, hence the checks below.
			banner.getChildAt(0).performClick();
			String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
			assertTrue(logged, logged.startsWith("add_to_cart "));
			assertTrue(logged, logged.contains("item_id=" + screen.getString(R.string.app_name)
					+ " Banner"));
		}
	}
}
