/*
 * Treats a click as the back key, so MoreInfoFragment leaves the back stack and HomeFragment shows
 * again.
 */
package com.android.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MoreInfoFragment fragment;

	BackClickListener(MoreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
