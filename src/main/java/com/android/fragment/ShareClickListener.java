/*
 * On click, records this fragment's tag as the open screen in the default shared preferences and
 * shows a share dialog whose text contains this app's Play Store page link.
 */
package com.android.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.theme.cc.maozi.R;

class ShareClickListener implements View.OnClickListener {

	final MoreInfoFragment fragment;

	ShareClickListener(MoreInfoFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(fragment.getActivity());
		// commit writes synchronously, so BaseActivity.onSaveInstanceState, which reads the same
		// key, sees this tag.
		sp.edit()
				.putString("pref_key_open_share_fragment",
						MoreInfoFragment.TAG).commit();
		fragment.showShareDialog(
				fragment.getString(R.string.share_tip_title),
				fragment.getString(R.string.share_content_title),
				fragment.getResources().getString(R.string.share_content_text,
						"https://play.google.com/store/apps/details?id="+fragment.getActivity().getPackageName()));
	}

}
