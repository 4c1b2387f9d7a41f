/*
 * Runs the app inside Robolectric as a manual check that asserts nothing. It seeds the same
 * pictures folder that MyCreationActivityTest.picturesDir names, launches whichever activity the
 * manifest marks as launcher, and pumps the main looper until the grid's thumbnails are drawn or
 * the empty state settles. It then prints the listed paths and renders the window into a PNG.
 */
package com.melbelix.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start: plays the host's part. Copies the .jpg files of -Dpictures into the device's
 * Pictures/<app_name>, starts the manifest's launcher activity, prints what it shows and saves
 * target/screen.png. Run with: mvn test -Dtest=Launcher -Dpictures=<folder>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File dir = MyCreationActivityTest.picturesDir();
		String pictures = System.getProperty("pictures", "");
		// listFiles gives null when the property is unset or the folder does not exist, and the
		// loop then runs over an empty array.
		File[] given = pictures.isEmpty() ? null : new File(pictures).listFiles();
		for (File file : given == null ? new File[0] : given) {
			// The match is case-sensitive, so a file named photo.JPG is skipped.
			if (file.getName().endsWith(".jpg")) {
				// The folder is made only once a .jpg is found, so with no pictures it stays
				// absent and the gallery shows its empty view.
				dir.mkdirs();
				Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
			}
		}

		// The package manager reads the launcher entry from the manifest, so the started class is
		// looked up by name rather than fixed here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		GridView grid = screen.findViewById(R.id.lvImageList);
		// This allows at most 100 rounds, about 5 s of real sleep and 10 s of looper time. The
		// real sleep lets image decoding off the main thread progress, while idleFor delivers its
		// results to the views.
		for (int i = 0; i < 100 && !thumbnailsDrawn(grid); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		System.out.println("Screen: " + screen.getClass().getSimpleName());
		if (grid.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < grid.getCount(); i++) {
				System.out.println("Picture: " + grid.getItemAtPosition(i));
			}
		} else {
			System.out.println("No pictures: the empty view shows");
		}

		View root = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The relative path resolves against the working directory, which under Maven is the
		// module root.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Without an adapter, the wait is over once the grid is hidden, which means the empty view
	 * shows. With an adapter but no children, layout has not happened yet. Otherwise every
	 * on-screen cell must hold a drawable; cells scrolled out of view are not checked.
	 */
	private static boolean thumbnailsDrawn(GridView grid) {
		if (grid.getAdapter() == null) {
			return grid.getVisibility() != View.VISIBLE;
		}
		if (grid.getChildCount() == 0) {
			return false;
		}
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumb = grid.getChildAt(i).findViewById(R.id.ivVideoThumb);
			if (thumb.getDrawable() == null) {
				return false;
			}
		}
		return true;
	}
}
