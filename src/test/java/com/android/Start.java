/*
 * Works as a launch harness rather than a test. It starts the stub HTTP server, resolves the
 * launcher activity through the package manager and creates it. It then advances the main looper
 * by three virtual seconds and draws the window's decor view into a bitmap saved as
 * target/screen.png.
 */
package com.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * The app's start, not a test (the test run leaves it out): serves stubs/, starts the manifest's
 * launcher activity under Robolectric, lets the splash pass and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		HttpServer server = StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so whichever activity is the launcher starts, not a fixed
		// class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Three seconds is past the 1.5 s delayed fade-out; MainActivityTest already finds the
		// overlay gone by 2.5 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View screen = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view; NATIVE graphics mode makes draw put real pixels into
		// it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launch.getComponent().getClassName() + "; its screen: " + png);
		server.stop(0);
	}
}
