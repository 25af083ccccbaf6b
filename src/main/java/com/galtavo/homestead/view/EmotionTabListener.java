package com.galtavo.homestead.view;

/**
 * Told which tab of a CustomEmotionTab was chosen.
 */
public interface EmotionTabListener {
	public void onTabChanged(int index);
}
