// Stand-in for xUtils 2's HttpUtils: sends requests and downloads files over HttpURLConnection on
// background threads, and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private int timeout;
	/** Kept only: responses are never cached. */
	private long currentCacheExpiry;

	public HttpUtils() {
		this(15 * 1000);
	}

	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** Connect and read timeout in ms. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * The library keeps GET reply text for this many milliseconds and answers repeated requests
	 * from it.
	 */
	public void configCurrentHttpCacheExpiry(long expiry) {
		this.currentCacheExpiry = expiry;
	}

	/** The reply body, read as UTF-8, is the result. A POST carries the params as its body. */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final int timeout = this.timeout;
		// The callback's onStart is never called here, and a failed request is not retried. The
		// library calls onStart before sending and retries up to its configured count, three by
		// default.
		EXECUTOR.execute(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url, timeout);
					conn.setRequestMethod(method.name());
					// Params go only into a POST body and are ignored for other methods; the
					// library also adds query-string params to the URL for any method.
					if (method == HttpRequest.HttpMethod.POST && params != null) {
						byte[] body = params.toBody();
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", params.getContentType());
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					checkStatus(conn);
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					copy(conn.getInputStream(), reply, 0, -1, null);
					postSuccess(callBack, reply.toString("UTF-8"));
				} catch (Exception e) {
					postFailure(callBack, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	public void download(String url, String target, RequestCallBack<File> callBack) {
		download(url, target, false, false, callBack);
	}

	/**
	 * autoResume: an existing target is continued with a Range request, or written anew when the
	 * server answers with the whole file. autoRename: the file takes the name the reply's
	 * Content-Disposition gives.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		final int timeout = this.timeout;
		EXECUTOR.execute(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					File file = new File(target);
					long have = autoResume && file.exists() ? file.length() : 0;
					conn = open(url, timeout);
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					checkStatus(conn);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						have = 0;
					}
					long length = conn.getContentLength();
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(file, have > 0);
					try {
						copy(conn.getInputStream(), out, have, length < 0 ? -1 : have + length, callBack);
					} finally {
						out.close();
					}
					String disposition = conn.getHeaderField("Content-Disposition");
					int at = disposition == null ? -1 : disposition.indexOf("filename=");
					if (autoRename && at >= 0) {
						String name = disposition.substring(at + 9).replace("\"", "").trim();
						File renamed = new File(file.getParentFile(), new File(name).getName());
						if (file.renameTo(renamed)) {
							file = renamed;
						}
					}
					postSuccess(callBack, file);
				} catch (Exception e) {
					postFailure(callBack, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private static HttpURLConnection open(String url, int timeout) throws Exception {
		if (url == null) {
			throw new HttpException(0, "no url");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return conn;
	}

	private static void checkStatus(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException(code, code + " " + conn.getResponseMessage());
		}
	}

	/** Copies in to out; with a known total, reports the bytes so far to the callback. */
	private static void copy(InputStream in, OutputStream out, long current, final long total,
			final RequestCallBack<?> callBack) throws Exception {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				if (callBack != null && total > 0) {
					final long done = current;
					// A progress update is posted on every read of up to 8192 bytes; the library
					// calls onLoading no more often than the callback's rate, one second by
					// default.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							callBack.onLoading(total, done, false);
						}
					});
				}
			}
		} finally {
			in.close();
		}
	}

	private static <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private static void postFailure(final RequestCallBack<?> callBack, Exception e) {
		final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
