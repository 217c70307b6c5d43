/*
 * Same crop setup as GalleryCropTask, for a camera picture; it adds nothing.
 */
package com.android.receiver;

import android.app.ProgressDialog;

class CameraPathCropTask extends GalleryCropTask {
	CameraPathCropTask(PicActivity activity, ProgressDialog dialog, int aspectRatio) {
		super(activity, dialog, aspectRatio);
	}
}
