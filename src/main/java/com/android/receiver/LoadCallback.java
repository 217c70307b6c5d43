package com.android.receiver;

/**
 * Result of ThemeHelper.loadTheme, delivered on the main thread.
 */
public interface LoadCallback {
	void onLoadFailed();

	/**
	 * themeConfig is null when the server has no config for this theme.
	 */
	void onLoadSuccess(ThemeInfo themeInfo, ThemeConfig themeConfig);
}
