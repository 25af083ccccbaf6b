package com.galtavo.homestead.beans;

/**
 * What a share sends: title, text, picture address (may be null) and the link.
 */
public class ShareContent {
	private final String title;
	private final String content;
	private final String imageUrl;
	private final String url;

	public ShareContent(String title, String content, String imageUrl, String url) {
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.url = url;
	}
}
