// Stand-in for android-gif-drawable's GifDrawable (the library is not served by Maven Central).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/** A GIF file shown as its first frame (no animation). */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super(decode(filePath));
	}

	public GifDrawable(File file) throws IOException {
		this(file.getPath());
	}

	private static Bitmap decode(String filePath) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			throw new IOException("cannot decode " + filePath);
		}
		return bitmap;
	}
}
