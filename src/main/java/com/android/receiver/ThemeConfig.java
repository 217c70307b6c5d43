package com.android.receiver;

/**
 * The config server's answer: themePackage is applied for percent of 100 non-pro users.
 */
public class ThemeConfig {
	private final int percent;
	private final String themePackage;

	public ThemeConfig(int percent, String themePackage) {
		this.percent = percent;
		this.themePackage = themePackage;
	}

	public int getPercent() {
		return percent;
	}

	public String getThemePackage() {
		return themePackage;
	}
}
