package com.android.receiver;

import android.app.ProgressDialog;

/**
 * Runs once the picture is in the cropper: dismisses the dialog and fixes the crop window at
 * aspectRatio:100, the target's width to height.
 */
class GalleryCropTask implements Runnable {
	final PicActivity activity;
	final ProgressDialog dialog;
	final int aspectRatio;

	GalleryCropTask(PicActivity activity, ProgressDialog dialog, int aspectRatio) {
		this.activity = activity;
		this.dialog = dialog;
		this.aspectRatio = aspectRatio;
	}

	@Override
	public void run() {
		dialog.dismiss();
		activity.cropImageView.setFixedAspectRatio(true);
		activity.cropImageView.setAspectRatio(aspectRatio, 100);
	}
}
