/*
 * Groups images under a folder name, with an image count that starts at zero.
 */
package com.galtavo.homestead.beans;

import java.util.List;

/**
 * 图片分组
 */
public class ImageGroup {
	public String name;// 文件夹名
	public int count = 0;
	public List<ImageItem> images;// 指定文件夹下的图片
}
