package com.android.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The picture source dialog's choice: 0 takes a photo with the camera, 1 picks one from the
 * gallery.
 */
class PicSourceChoiceListener implements DialogInterface.OnClickListener {
	final PicActivity activity;

	PicSourceChoiceListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			File photo = new File(Environment.getExternalStorageDirectory(),
					"pic_" + System.currentTimeMillis() + ".jpg");
			activity.photoPath = photo.getPath();
			// Kept in preferences too, for an instance made anew while the camera was open.
			activity.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit()
					.putString("photoPath", activity.photoPath).commit();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			activity.startActivityForResult(intent, 888);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 998);
		}
	}
}
