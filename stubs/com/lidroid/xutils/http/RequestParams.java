// Stand-in for xUtils 2's RequestParams: the body fields of a request. Only text fields give a
// urlencoded form; any file field makes it multipart/form-data.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** name and value (a String or a File) pairs, in the order added */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean multipart;
	private final String boundary = "----RequestParams" + Long.toHexString(System.nanoTime());

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
		multipart = true;
	}

	/** No caller adds query-string parameters, so there are never any. */
	public List<String> getQueryStringParams() {
		return null;
	}

	/** The encoded body, or null when no body field was added. */
	public HttpEntity getEntity() {
		if (bodyParams.isEmpty()) {
			return null;
		}
		return new HttpEntity() {
			public InputStream getContent() throws IOException {
				return new ByteArrayInputStream(toBody());
			}
		};
	}

	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + boundary
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** The body bytes; a null text value is sent as empty. */
	public byte[] toBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < bodyParams.size(); i++) {
			String name = (String) bodyParams.get(i)[0];
			Object value = bodyParams.get(i)[1];
			if (!multipart) {
				String text = URLEncoder.encode(name, "UTF-8") + "="
						+ URLEncoder.encode(value == null ? "" : (String) value, "UTF-8");
				out.write(((i > 0 ? "&" : "") + text).getBytes("UTF-8"));
			} else if (value instanceof File) {
				File file = (File) value;
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			} else {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
			}
		}
		if (multipart) {
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		return out.toByteArray();
	}
}
