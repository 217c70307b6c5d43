/*
 * Robolectric tests of MoreInfoFragment, reached as a user would: from MainActivity through
 * BaseActivity's home screen. Tests that start StubServer see the loaded grid. The others see the
 * no-network view, and the share, download and back tests run against that view. Idle.until waits
 * for background threads, and idling the main looper runs fragment transactions.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.Idle;
import com.android.receiver.BaseActivity;
import com.android.receiver.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.theme.cc.maozi.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoFragmentTest {
	/**
	 * Null unless the test started the stub server, which tearDown checks.
	 */
	private HttpServer server;
	/**
	 * Kept so tests can reach or recreate the BaseActivity that openMoreInfo built.
	 */
	private ActivityController<BaseActivity> controller;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		// The loader outlives the test: with its caches each test would not download again.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** MainActivity opens BaseActivity, whose home button shows MoreInfoFragment; waits for its list. */
	private MoreInfoFragment openMoreInfo() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.more_button).performClick();
		// Robolectric records started activities instead of launching them, so the intent
		// MainActivity fired is replayed here.
		controller = Robolectric.buildActivity(BaseActivity.class, shadowOf(main).getNextStartedActivity());
		BaseActivity activity = controller.setup().get();
		activity.findViewById(R.id.home_more_button).performClick();
		// The add transaction commits asynchronously; idling the looper runs it so that the
		// fragment can be found by tag.
		shadowOf(Looper.getMainLooper()).idle();
		MoreInfoFragment fragment = (MoreInfoFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(MoreInfoFragment.TAG);
		// The loading view goes GONE once MoreInfoHandler handles either message, so this waits
		// for the list or the failure.
		Idle.until(() -> fragment.loadingView.getVisibility() == View.GONE);
		return fragment;
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registered with the shadow package manager, so isPackageInstalled reports it and its
		// theme loads as local.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void gridShowsThemeListWithImages() throws Exception {
		server = StubServer.start();
		MoreInfoFragment fragment = openMoreInfo();
		// The stub list's three entries become three adapter items.
		assertEquals(3, fragment.gridView.getAdapter().getCount());
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
		assertEquals(View.GONE, fragment.noNetworkView.getVisibility());
		View row = fragment.gridView.getChildAt(0);
		ProgressBar progress = row.findViewById(R.id.grid_item_progress);
		// Waits until the progress callback reaches 100 and onLoadingComplete hides the bar.
		Idle.until(() -> progress.getProgress() == 100 && progress.getVisibility() == View.GONE);
		assertEquals(100, progress.getProgress());
		ImageView image = row.findViewById(R.id.grid_item_image);
		// theme1.png's colour: the list's first image, not a placeholder
		assertEquals(0xff7e57c2, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
	}

	@Test
	public void serverDownShowsNoNetworkView() throws Exception {
		// No server is started, so the GET cannot connect, MSG_FAILED arrives and no adapter is
		// ever set.
		MoreInfoFragment fragment = openMoreInfo();
		assertEquals(View.VISIBLE, fragment.noNetworkView.getVisibility());
		assertNull(fragment.gridView.getAdapter());
	}

	@Test
	public void itemClickOpensStoreOrAppliesInstalledTheme() throws Exception {
		server = StubServer.start();
		install("com.theme.cc.moon");
		MoreInfoFragment fragment = openMoreInfo();
		GridView grid = fragment.gridView;

		// Position 1 is the installed theme, so the click applies it, writing the preference and
		// the cfg file.
		grid.performItemClick(null, 1, 1);
		assertEquals("com.theme.cc.moon", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
				.getString("pref_key_theme_package", null));
		File config = new File(Environment.getExternalStorageDirectory(), "screenlock/default_them.cfg");
		assertEquals("{\"them_pkg_name\":\"com.theme.cc.moon\"}", Files.readString(config.toPath()));
		// Position 0 is not installed; with no store package present, the click only shows the
		// toast.
		grid.performItemClick(null, 0, 0);
		assertEquals(fragment.getString(R.string.grid_image_loading_failed), ShadowToast.getTextOfLatestToast());

		// Once the store package is installed, the same click opens the store page, targeted at
		// that package.
		install("com.android.vending");
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.theme.cc.star", intent.getDataString());
		assertEquals("com.android.vending", intent.getPackage());
	}

	@Test
	public void shareOffersThisAppsStoreLink() throws Exception {
		MoreInfoFragment fragment = openMoreInfo();
		// No server here, so the share control is used with the no-network view showing.
		fragment.getView().findViewById(R.id.share_icon_view).performClick();
		// The click records MoreInfoFragment's tag before starting the chooser.
		assertEquals(MoreInfoFragment.TAG, PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
				.getString("pref_key_open_share_fragment", null));
		Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.theme.cc.maozi"));
	}

	@Test
	public void downloadOpensLockerStorePage() throws Exception {
		MoreInfoFragment fragment = openMoreInfo();
		fragment.getView().findViewById(R.id.download_button).performClick();
		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		// The URL is built from the locker_package resource.
		assertEquals("https://play.google.com/store/apps/details?id=com.locktheworld.screenlock", intent.getDataString());
	}

	@Test
	public void backReturnsToHome() throws Exception {
		MoreInfoFragment fragment = openMoreInfo();
		BaseActivity activity = controller.get();
		fragment.getView().findViewById(R.id.back_icon_view).performClick();
		// Runs the back-stack pop that the back click requested.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(MoreInfoFragment.TAG));
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).isVisible());
	}

	@Test
	public void recreationAfterShareKeepsMoreInfoOnly() throws Exception {
		MoreInfoFragment fragment = openMoreInfo();
		fragment.getView().findViewById(R.id.share_icon_view).performClick();
		// recreate destroys the activity and builds it again from its saved state, as a
		// configuration change does.
		BaseActivity activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation HomeFragment is detached and MoreInfoFragment stays attached; the share
		// click set the preference beforehand.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).isDetached());
		assertFalse(activity.getSupportFragmentManager().findFragmentByTag(MoreInfoFragment.TAG).isDetached());
	}
}
