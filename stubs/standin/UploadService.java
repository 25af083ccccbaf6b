// Stand-in for the app's backend (see StandInServer): upload.do, image uploads.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * upload.do: plain multipart fields (accountid, clienttoken, imeistr, imagetype, servicecode,
 * timestamp) and file parts "file", "file0".."fileN" or "iconurl". Each file is stored under a new
 * name; OutValue is the stored name, or the names joined by "|" in file0..fileN order (the app
 * splits image names on "|"). GET upload/&lt;name&gt; serves them back.
 */
class UploadService implements Service {

	private final Store store;

	UploadService(Store store) {
		this.store = store;
	}

	public Reply handle(Request r) throws Exception {
		Account account = r.me();
		List<Request.Part> parts = new ArrayList<Request.Part>(r.files);
		if (parts.isEmpty()) {
			throw new Fail("请选择要上传的图片");
		}
		Collections.sort(parts, new Comparator<Request.Part>() {
			public int compare(Request.Part a, Request.Part b) {
				return index(a.field) - index(b.field);
			}
		});
		String prefix = "1".equals(r.str("imagetype")) ? "icon" : "img";
		StringBuilder names = new StringBuilder();
		for (Request.Part part : parts) {
			String name = prefix + account.id + "_" + store.nextUploadId++ + "." + extension(part.fileName);
			File file = new File(store.dir, name);
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(part.body);
			} finally {
				out.close();
			}
			store.uploads.put(name, file);
			if (names.length() > 0) {
				names.append('|');
			}
			names.append(name);
		}
		return Reply.ok("上传成功", names.toString());
	}

	/** file3 → 3; file and iconurl → -1 (they come alone). */
	static int index(String field) {
		if (field != null && field.matches("file\\d+")) {
			return Integer.parseInt(field.substring(4));
		}
		return -1;
	}

	static String extension(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot >= 0) {
			String ext = fileName.substring(dot + 1).toLowerCase();
			if (ext.matches("jpe?g|png|gif|webp|bmp")) {
				return ext;
			}
		}
		return "jpg";
	}

	/** The content type for a stored name. */
	static String contentType(String name) {
		String ext = extension(name);
		if (ext.equals("png") || ext.equals("gif") || ext.equals("webp") || ext.equals("bmp")) {
			return "image/" + ext;
		}
		return "image/jpeg";
	}
}
