/*
 * Hooks that AbstractMenuPanel calls during construction, setupData first and then setupViews.
 */
package com.galtavo.homestead.base;

public interface ViewActions {
	public abstract void setupData();

	public abstract void toggleMenu();

	public abstract void setupViews();
}
