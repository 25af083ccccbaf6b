package com.galtavo.homestead.util;

/**
 * Serves as the type bound for ListCacheHelper.loadList and declares no methods.
 */
public interface Entity {
	// marker interface.
}
