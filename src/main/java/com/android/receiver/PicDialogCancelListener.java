/*
 * Finishes PicActivity when the dialog this listener is set on is cancelled.
 */
package com.android.receiver;

import android.content.DialogInterface;

class PicDialogCancelListener implements DialogInterface.OnCancelListener {
	final PicActivity activity;

	PicDialogCancelListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
