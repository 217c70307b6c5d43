/*
 * Reuses the picture source dialog's camera choice for a button.
 */
package com.android.receiver;

import android.view.View;

/**
 * Takes another photo with the camera.
 */
class TakePicClickListener implements View.OnClickListener {
	final PicActivity activity;

	TakePicClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Choice 0 is the camera branch, and that branch never reads the null dialog.
		new PicSourceChoiceListener(activity).onClick(null, 0);
	}
}
