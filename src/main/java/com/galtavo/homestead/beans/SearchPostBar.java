/*
 * Holds a post bar search result; followCount and postsCount are kept as strings, not numbers.
 */
package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

import java.io.Serializable;

public class SearchPostBar implements Entity , Serializable {
	private int id;
	private String postbarIcon;
	private String postbarName;
	private String followCount;
	private String postbarSummary;
	private String postsCount;
}
