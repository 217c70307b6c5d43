package com.android.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.b.AppUtils;
import com.theme.cc.maozi.R;

import org.json.JSONObject;

/**
 * Keeps which theme the locker shows, in the default shared preferences, and loads the theme
 * config from the config server.
 */
public class ThemeHelper {
	/**
	 * No purchase code ships with this app: nothing in it sets this, so every user is non-pro.
	 */
	static boolean proUser;

	public static boolean isProUser() {
		return proUser;
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean isThemeApplied(Context context) {
		return prefs(context).getBoolean("pref_key_theme_applied", false);
	}

	public static void setThemeApplied(Context context, boolean applied) {
		prefs(context).edit().putBoolean("pref_key_theme_applied", applied).commit();
	}

	/**
	 * Stores the locker's theme. The theme counts as applied from then on.
	 */
	public static void saveThemeInfo(Context context, ThemeInfo info) {
		prefs(context).edit().putString("pref_key_theme_package", info.getPackageName())
				.putString("pref_key_theme_fallback_package", info.getFallbackPackage())
				.putBoolean("pref_key_theme_applied", true).commit();
	}

	/**
	 * GETs the config JSON on a new thread. The callback runs on the main thread with this
	 * package's ThemeInfo and the config, null when the server has none, or onLoadFailed when
	 * the server can't be read.
	 */
	public static void loadTheme(final Context context, final LoadCallback callback,
			boolean refresh) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			ThemeInfo themeInfo = new ThemeInfo();
			themeInfo.setPackageName(context.getPackageName());
			themeInfo.setFallbackPackage(context.getPackageName());
			try {
				String json = AppUtils.httpGet(context.getString(R.string.theme_config_url));
				JSONObject config = json == null ? null : new JSONObject(json);
				ThemeConfig themeConfig = config == null ? null : new ThemeConfig(
						config.getInt("percent"), config.getString("theme_package"));
				mainHandler.post(() -> callback.onLoadSuccess(themeInfo, themeConfig));
			} catch (Exception e) {
				e.printStackTrace();
				mainHandler.post(callback::onLoadFailed);
			}
		}).start();
	}

	/**
	 * Makes an installed theme package the locker's theme and names it in default_them.cfg.
	 */
	public static void applyTheme(Activity activity, String packageName, String localPath) {
		ThemeInfo info = new ThemeInfo();
		info.setPackageName(packageName);
		info.setFallbackPackage(activity.getPackageName());
		saveThemeInfo(activity, info);
		try {
			JSONObject themeObject = new JSONObject();
			themeObject.put("them_pkg_name", packageName);
			MainActivity.writeFile("screenlock/default_them.cfg", themeObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
