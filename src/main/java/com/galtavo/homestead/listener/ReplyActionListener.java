package com.galtavo.homestead.listener;

/**
 * Reply rows ask their screen to answer or delete a reply; position is the row, index the nested
 * comment in it (0 or -1 for the row itself).
 */
public interface ReplyActionListener {
	public void onSettingReply(int position, int index);

	public void onDeleteReply(int position, int index);
}
