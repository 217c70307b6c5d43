/*
 * Builds the store details URL from the locker_package string resource and starts it as an
 * ACTION_VIEW intent through the fragment.
 */
package com.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.theme.cc.maozi.R;

/**
 * Opens the locker's store page.
 */
class DownloadClickListener implements View.OnClickListener {
	final MoreInfoFragment fragment;

	DownloadClickListener(MoreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// No package is set here, so whatever app handles the https URL opens it.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id="
						+ fragment.getString(R.string.locker_package))));
	}
}
