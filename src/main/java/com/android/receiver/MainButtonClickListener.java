/*
 * Handles the main button: when the theme is already applied it may open the theme detail screen
 * and then closes the activity; otherwise it shows a progress dialog and loads the theme through
 * ThemeHelper with a ThemeApplyCallback that owns the dialog.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.theme.cc.maozi.R;

class MainButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (ThemeHelper.isThemeApplied(activity)) {
			ThemeHelper.setThemeApplied(activity, true);
			// The detail screen is opened only when the launch intent has no categories or lacks
			// the theme-pack category; a failed start is printed and the activity still finishes.
			if (activity.getIntent().getCategories() == null
					|| !activity.getIntent().getCategories()
							.contains("com.locktheworld.screenlock.THEME_PACK")) {
				try {
					Intent intent = new Intent(
							"com.locktheworld.screen.theme.detail");
					intent.addCategory("android.intent.category.DEFAULT");
					Bundle bundle = new Bundle();
					bundle.putString("pkg_name", activity.getPackageName());
					bundle.putBoolean("from_outside", true);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.finish();
		} else {
			ProgressDialog applyProgressDialog = new ProgressDialog(activity);
			applyProgressDialog.setMessage(activity.getString(R.string.loading));
			applyProgressDialog.show();
			ThemeHelper.loadTheme(activity.getApplicationContext(),
					new ThemeApplyCallback(this, applyProgressDialog), false);
		}

	}
}
