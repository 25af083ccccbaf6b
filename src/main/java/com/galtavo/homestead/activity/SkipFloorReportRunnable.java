/*
 * Calls the page's skipFloorIsReport with activity.userId as a quoted string, read when run
 * executes; ReportResultCallback posts it for type 2.
 */
package com.galtavo.homestead.activity;

class SkipFloorReportRunnable implements Runnable {
	final ReportResultCallback parent;

	SkipFloorReportRunnable(ReportResultCallback reportresultcallback) {
		parent = reportresultcallback;
	}

	public void run() {
		parent.activity.mWebView.loadUrl((new StringBuilder("javascript:skipFloorIsReport('")).append(parent.activity.userId).append("')").toString());
	}
}
