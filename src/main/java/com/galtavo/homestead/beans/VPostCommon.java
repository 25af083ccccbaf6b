package com.galtavo.homestead.beans;

/**
 * The outcome of a request that changes a post's state (pin, highlight); read as VCommon.
 */
public class VPostCommon extends VCommon {
}
