package com.galtavo.homestead.listener;

/**
 * What was tapped in the extra menu: the album picker, the camera or the photo grid.
 */
public enum EventCode {
	EC_TAKEPIC, EC_CAMERA, IC_GRIDVIEW
}
