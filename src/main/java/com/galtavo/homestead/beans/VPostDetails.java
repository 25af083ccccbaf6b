package com.galtavo.homestead.beans;

/**
 * The outcome of a post-details request: as VCommon, plus the post the reply carried.
 */
public class VPostDetails extends VCommon {
	private CardPost obj;

	public CardPost getObj() {
		return obj;
	}

	public void setObj(CardPost obj) {
		this.obj = obj;
	}
}
