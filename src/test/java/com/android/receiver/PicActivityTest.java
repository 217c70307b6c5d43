/*
 * Robolectric tests drive PicActivity through its source dialog, hand it a generated 900x1200 PNG
 * as a gallery or camera result, and check the PNG it saves. Every test starts the activity with a
 * JSON "detail" extra. start then clicks dialog item 1 (gallery) or 0 (camera), or clicks nothing.
 * assertChosenAndSaved idles the main looper before clicking button2, so the crop task has
 * finished first. The camera test must register MediaProvider and mount external storage before
 * starting. Other tests cover finishing on bad detail, on a cancelled dialog or on a cancelled
 * pick, and the sample-size arithmetic.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.theme.cc.maozi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {
	/**
	 * Every test picture is filled with this one color, so the centre pixel of the saved PNG
	 * proves it was made from the picture supplied.
	 */
	private static final int COLOR = 0xff2e7d32;

	/** Started as the locker starts it; chooses the source in the dialog. */
	private static PicActivity start(String detail, int choice) {
		PicActivity activity = Robolectric.buildActivity(PicActivity.class,
				new Intent().putExtra("detail", detail)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A negative choice leaves the dialog open, which the cancel test needs and which lets a
		// second instance take a camera result without starting anything.
		if (choice >= 0) {
			dialog.getListView().performItemClick(null, choice, choice);
		}
		return activity;
	}

	private static PicActivity start(int choice) {
		// This detail makes assertChosenAndSaved expect a 720x1280 file named 1.png.
		return start("{\"width\":720,\"height\":1280,\"position\":\"1\"}", choice);
	}

	private static File picture(String path) throws Exception {
		File file = new File(path);
		// The source is 3:4 while the target is 9:16, so a 720x1280 result shows the activity both
		// resized and reshaped it.
		Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(COLOR);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** After the crop task, "choose" saves the crop; the saved PNG must be the target size. */
	private static void assertChosenAndSaved(PicActivity activity) {
		// Without this idle the crop task would not have run, and the click on button2 would have
		// nothing to save.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.button2).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		File saved = new File(shadow.getResultIntent().getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "1.png"), saved);
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(720, bitmap.getWidth());
		assertEquals(1280, bitmap.getHeight());
		assertEquals(COLOR, bitmap.getPixel(360, 640));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void galleryPictureIsCroppedAndSaved() throws Exception {
		PicActivity activity = start(1);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The gallery pick uses request code 998 and the camera uses 888; onActivityResult tells
		// the two results apart by these codes.
		assertEquals(998, pick.requestCode);
		assertEquals("image/*", pick.intent.getType());
		File file = picture(new File(Environment.getExternalStorageDirectory(), "g.png").getPath());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		assertChosenAndSaved(activity);
	}

	/**
	 * The device's media provider, which Robolectric lacks: for a target below 30, starting the
	 * camera with a file Uri has it scan the file (arg) and takes the Uri that it answers.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Answers the path it was given back as a file Uri under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraResultReadsPathFromPrefsInANewInstance() throws Exception {
		// Both steps must come before start(0), because the camera intent is built as the dialog
		// item is clicked.
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PicActivity first = start(0);
		ShadowActivity.IntentForResult capture = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(888, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(output.getPath());

		// A fresh instance has no field set by the first one, so the path must come from the
		// "photoPath" preference; the assert below shows it is cleared to "" once read.
		PicActivity second = start(-1);
		second.onActivityResult(888, Activity.RESULT_OK, new Intent());
		assertEquals("", second.getSharedPreferences("PicActivity", Context.MODE_PRIVATE)
				.getString("photoPath", null));
		assertChosenAndSaved(second);
	}

	@Test
	public void badDetailCancelAndFailedResultFinish() {
		// A detail without a height makes the activity finish at once.
		assertTrue(start("{\"width\":720}", -1).isFinishing());

		PicActivity activity = start(-1);
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		activity = start(1);
		// A cancelled pick with null data must finish the activity rather than fail.
		activity.onActivityResult(998, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sampleSizeHalvesWhileTheHalfStillExceedsTheTarget() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// Half of 4000x3000 is 2000x1500. Divided by 1 and then by 2, that still exceeds 500x400,
		// so the sample size doubles to 4. Divided by 4 it gives 500x375, which does not, so the
		// result stays 4. A target equal to the source gives 1.
		assertEquals(4, PicActivity.calculateSampleSize(options, 500, 400));
		assertEquals(1, PicActivity.calculateSampleSize(options, 4000, 3000));
	}
}
