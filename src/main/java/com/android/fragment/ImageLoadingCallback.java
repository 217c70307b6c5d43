/*
 * The image loader calls this listener for one row: the bar shows from zero when a load starts and
 * is hidden when the load completes, fails or is cancelled.
 */
package com.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.android.a.AppInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the row's progress bar while its image loads.
 */
class ImageLoadingCallback extends SimpleImageLoadingListener {
	final GridAdapter adapter;
	final GridViewHolder viewHolder;
	final AppInfo appInfo;

	ImageLoadingCallback(GridAdapter adapter, GridViewHolder viewHolder, AppInfo appInfo) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.appInfo = appInfo;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Reset to zero, since the holder's bar may still show an earlier load's progress.
		viewHolder.progressBar.setProgress(0);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Every ending hides the bar, so a failed or cancelled load does not leave it showing on
		// the row.
		viewHolder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		viewHolder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		viewHolder.progressBar.setVisibility(View.GONE);
	}
}
