/*
 * Turns the loader's byte counts into a percentage on the row's bar.
 */
package com.android.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Moves the row's progress bar as its image downloads.
 */
class ImageLoadingProgressCallback implements ImageLoadingProgressListener {
	final GridAdapter adapter;
	final GridViewHolder viewHolder;

	ImageLoadingProgressCallback(GridAdapter adapter, GridViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Float math avoids integer truncation: 2048 of 8192 bytes gives 100f * 2048 / 8192 = 25.
		viewHolder.progressBar.setProgress(Math.round(100f * current / total));
	}
}
