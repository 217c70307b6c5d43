package com.android.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * Offers text (with its subject) to the apps that share plain text, in a chooser titled
	 * title.
	 */
	public void showShareDialog(String title, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, title));
	}
}
