package com.galtavo.homestead.beans;

import com.galtavo.homestead.util.Entity;

/**
 * The outcome of a request as request.JsonHttpResponseHandler hands it on: result is
 * ActionConfig.SUCCESS when the server accepted the request, message the text the reply carried
 * (the stored name, for an upload).
 */
public class VCommon implements Entity {
	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
