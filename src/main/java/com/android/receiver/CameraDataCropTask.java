/*
 * Same crop setup as GalleryCropTask, for a camera picture; it adds nothing.
 */
package com.android.receiver;

import android.app.ProgressDialog;

class CameraDataCropTask extends GalleryCropTask {
	CameraDataCropTask(PicActivity activity, ProgressDialog dialog, int aspectRatio) {
		super(activity, dialog, aspectRatio);
	}
}
