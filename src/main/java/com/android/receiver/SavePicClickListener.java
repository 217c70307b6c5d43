package com.android.receiver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the crop, scaled to the target size, as a PNG named by position under external storage
 * and hands its Uri back to the caller.
 */
class SavePicClickListener implements View.OnClickListener {
	final PicActivity activity;

	SavePicClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Bitmap cropped = Bitmap.createScaledBitmap(activity.cropImageView.getCroppedImage(),
					activity.targetWidth, activity.targetHeight, true);
			File file = new File(Environment.getExternalStorageDirectory(),
					activity.position + ".png");
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
