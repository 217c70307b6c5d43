/*
 * Receives the result of the theme load started by MainButtonClickListener and closes its progress
 * dialog in both outcomes. Failure shows a network error toast; success picks a theme package,
 * saves it through ThemeHelper and writes this app's package name as JSON into
 * screenlock/default_them.cfg.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.theme.cc.maozi.R;

import java.io.File;
import java.util.Random;

import org.json.JSONObject;

class ThemeApplyCallback implements LoadCallback {
	private final ProgressDialog applyProgressDialog;
	final MainButtonClickListener listener;

	ThemeApplyCallback(MainButtonClickListener listener,
			ProgressDialog applyProgressDialog) {
		this.listener = listener;
		this.applyProgressDialog = applyProgressDialog;
	}

	@Override
	public void onLoadFailed() {
		applyProgressDialog.dismiss();
		Toast.makeText(listener.activity.getApplicationContext(),
				R.string.err_network, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoadSuccess(ThemeInfo themeInfo, ThemeConfig themeConfig) {
		applyProgressDialog.dismiss();
		ThemeInfo info = new ThemeInfo();
		info.setFallbackPackage(themeInfo.getPackageName());
		if ((!ThemeHelper.isProUser()) && (themeConfig != null)) {
			// nextInt(100) gives 0 to 99, so a percent of 30 picks the configured package 30 times
			// in 100; pro users and a null config skip this choice.
			int rand = (new Random()).nextInt(100);
			if (rand < themeConfig.getPercent())
				info.setPackageName(themeConfig.getThemePackage());
			else
				info.setPackageName(themeInfo.getFallbackPackage());
		}
		// Falls back to the loaded theme's fallback package when no package was chosen or the
		// chosen one is empty.
		if (TextUtils.isEmpty(info.getPackageName())) {
			info.setPackageName(themeInfo.getFallbackPackage());
		}
		ThemeHelper.saveThemeInfo(listener.activity.getApplicationContext(), info);
		try {
			JSONObject themeObject = new JSONObject();
			themeObject.put("them_pkg_name", listener.activity.getPackageName());
			File file = new File(Environment.getExternalStorageDirectory(),
					"screenlock");
			// A plain file named screenlock would block mkdirs, so it is deleted first.
			if (file.exists() && file.isFile()) {
				MainActivity.deleteFile(file);
			}
			file.mkdirs();
			listener.activity.writeFile("screenlock/default_them.cfg",
					themeObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
