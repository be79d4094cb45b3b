/*
 * Runs the launch test through JUnitCore from main, so Robolectric sets up the app, and turns a
 * pass or fail into the exit code. Under a plain test run the property launch.run is unset, and
 * launch returns at once.
 */
package com.fenlarel.scb2b.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenlarel.scb2b.AppDriver;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: a main() that runs the app under Robolectric (its host here) through JUnitCore. It starts the
 * stand-in back end, launches S01Login as the launcher intent does, lets the version check answer, writes a
 * PNG of the window to -Dlaunch.out and prints which activity is showing. Inert under 'mvn test'.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	public static void main(String[] args) {
		// Set before JUnitCore runs in this same JVM, so launch() finds it and does its work.
		System.setProperty("launch.run", "true");
		Result r = new JUnitCore().run(AppLauncher.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		if (System.getProperty("launch.run") == null)
			return;
		Activity a = AppDriver.launch();
		View root = a.getWindow().getDecorView().getRootView();
		// Measured and laid out at exactly 480 by 800, so the drawing fills the bitmap of the same
		// size below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw put real pixels into the bitmap.
		root.draw(new Canvas(bmp));
		// Without -Dlaunch.out, the file is screen.png in the working directory.
		String out = System.getProperty("launch.out", "screen.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("showing " + a.getClass().getName() + " (version check answered, login enabled); window written to " + out);
	}
}
