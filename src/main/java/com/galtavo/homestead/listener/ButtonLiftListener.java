package com.galtavo.homestead.listener;

/**
 * The relieve button of a manager row was pressed; tag 1 is a senior manager, 2 a junior one.
 */
public interface ButtonLiftListener {
	public void OnButtonRelieved(int position, int tag);
}
