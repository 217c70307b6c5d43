/*
 * Robolectric tests of MainActivity's main button and splash. They cover applying the theme
 * against StubServer, failing with no server and the already-applied path. They also call
 * ThemeApplyCallback's percent rule directly and time the loading overlay.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.Idle;
import com.sun.net.httpserver.HttpServer;
import com.theme.cc.maozi.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private HttpServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		// proUser is static, so resetting it keeps percentRuleChoosesThePackage from changing
		// other tests.
		ThemeHelper.proUser = false;
	}

	private MainActivity clickMainButton(Intent intent) throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		activity.findViewById(R.id.main_button).performClick();
		// The dialog the click showed, captured now; the wait ends when it closes, or at once if
		// there was none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		Idle.until(() -> dialog == null || !dialog.isShowing());
		return activity;
	}

	@Test
	public void applyWritesConfigAndMarksThemeApplied() throws Exception {
		server = StubServer.start();
		MainActivity activity = clickMainButton(null);
		// The progress dialog is closed once the callback has run.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		File config = new File(Environment.getExternalStorageDirectory(), "screenlock/default_them.cfg");
		// With the stub server's answer, this app's own package is the one named in the cfg file.
		assertEquals("{\"them_pkg_name\":\"com.theme.cc.maozi\"}", Files.readString(config.toPath()));
		assertTrue(ThemeHelper.isThemeApplied(activity));
	}

	@Test
	public void serverDownShowsNetworkError() throws Exception {
		// No server, so loadTheme's thread fails, onLoadFailed shows err_network and nothing is
		// applied.
		MainActivity activity = clickMainButton(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
		assertFalse(ThemeHelper.isThemeApplied(activity));
	}

	@Test
	public void appliedThemeOpensLockerDetailAndFinishes() throws Exception {
		// With the applied flag already set, the click opens the detail screen for this package
		// and finishes.
		ThemeHelper.setThemeApplied(RuntimeEnvironment.getApplication(), true);
		MainActivity activity = clickMainButton(null);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.locktheworld.screen.theme.detail", detail.getAction());
		assertEquals("com.theme.cc.maozi", detail.getStringExtra("pkg_name"));
		assertTrue(detail.getBooleanExtra("from_outside", false));
		assertTrue(activity.isFinishing());

		// Launched with the THEME_PACK category, the click starts nothing but still finishes.
		activity = clickMainButton(new Intent(Intent.ACTION_MAIN)
				.addCategory("com.locktheworld.screenlock.THEME_PACK"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void percentRuleChoosesThePackage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Calling the callback directly sets the percent without any server.
		ThemeApplyCallback callback = new ThemeApplyCallback(new MainButtonClickListener(activity),
				new ProgressDialog(activity));
		ThemeInfo own = new ThemeInfo();
		own.setPackageName(activity.getPackageName());
		own.setFallbackPackage(activity.getPackageName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// At percent 100 the config's package is applied; at 0 this app's own package is stored
		// instead.
		callback.onLoadSuccess(own, new ThemeConfig(100, "com.theme.cc.star"));
		assertEquals("com.theme.cc.star", prefs.getString("pref_key_theme_package", null));
		callback.onLoadSuccess(own, new ThemeConfig(0, "com.theme.cc.star"));
		assertEquals("com.theme.cc.maozi", prefs.getString("pref_key_theme_package", null));
		// A pro user keeps the app's own package even at 100.
		ThemeHelper.proUser = true;
		callback.onLoadSuccess(own, new ThemeConfig(100, "com.theme.cc.star"));
		assertEquals("com.theme.cc.maozi", prefs.getString("pref_key_theme_package", null));
	}

	@Test
	public void loadingOverlayCyclesDotsThenFadesOut() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the layout from setContentView; addContentView appended the overlay as child
		// 1.
		LoadingView loadingView = (LoadingView) content.getChildAt(1);
		View dot = ((ViewGroup) loadingView.getChildAt(1)).getChildAt(0);
		int tag = (Integer) dot.getTag();
		// In 500 ms this dot's colour tag advances exactly one step, modulo 5, while the overlay
		// is still visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals((tag + 1) % 5, dot.getTag());
		assertEquals(View.VISIBLE, loadingView.getVisibility());
		// By 2.5 s the fade-out posted at 1.5 s has run, and FadeOutListener has set GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(View.GONE, loadingView.getVisibility());
	}
}
