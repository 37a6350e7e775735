/*
 * Starts the activity that the package manager names for com.syvanex.lazy's launcher intent and
 * runs it through setup under Robolectric with native graphics. The main looper is then drained,
 * the window's decor view is drawn into an ARGB bitmap of its own size, and the bitmap is written
 * as a PNG at quality 100 to target/lazy-start.png. The target directory has to exist, or
 * FileOutputStream throws.
 */
package com.syvanex.lazy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, from the manifest's launcher intent, and saves a picture of its screen to
 * target/lazy-start.png. Run it with: mvn test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syvanex.lazy");
		Activity activity = Robolectric.buildActivity(LazyImageViewer.class, launch).setup().get();
		// Drains the main looper so that work posted during setup has run before the screen is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the size of the laid-out decor view; createBitmap throws if the width
		// or height is zero.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/lazy-start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved to target/lazy-start.png");
	}
}
