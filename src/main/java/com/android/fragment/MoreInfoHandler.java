/*
 * Each message hides the loading view first. MSG_LOADED then stores the list, sets up the image
 * loader once, and attaches the grid adapter and click listener. Any other code shows the
 * no-network view.
 */
package com.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.a.AppInfo;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Shows LoadDataThread's result: the grid of themes, or the no-network view.
 */
class MoreInfoHandler extends Handler {
	static final int MSG_FAILED = 0;
	static final int MSG_LOADED = 1;

	final MoreInfoFragment fragment;

	MoreInfoHandler(MoreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		fragment.loadingView.setVisibility(View.GONE);
		if (msg.what == MSG_LOADED) {
			// Relies on LoadDataThread sending a List<AppInfo> as obj with MSG_LOADED.
			fragment.itemList = (List<AppInfo>) msg.obj;
			if (!fragment.imageLoader.isInited()) {
				// Runs only while the loader has no configuration, so a later load reuses it; the
				// application context keeps the configuration from holding an activity.
				fragment.imageLoader.init(ImageLoaderConfiguration.createDefault(
						fragment.gridView.getContext().getApplicationContext()));
			}
			fragment.gridView.setAdapter(new GridAdapter(fragment));
			fragment.gridView.setOnItemClickListener(fragment.itemClickListener);
		} else {
			fragment.noNetworkView.setVisibility(View.VISIBLE);
		}
	}
}
