package com.galtavo.homestead.callback;

/**
 * The reply of a request: isSuccess tells whether the server accepted it, data is the parsed result
 * on success and the message to show on failure.
 */
public interface ResultCallback {
	void onReqResult(boolean isSuccess, Object data);
}
