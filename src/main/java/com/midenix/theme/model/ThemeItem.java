/*
 * Wraps one package name, which ShuffleUtils passes to the store page.
 */
package com.midenix.theme.model;

/**
 * A theme of the shuffle list, known by its package.
 */
public class ThemeItem {
	private final String packageName;

	public ThemeItem(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
