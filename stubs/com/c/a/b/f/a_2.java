// Stand-in for the image-loading listener the app uses under the obfuscated name com.c.a.b.f.a_2:
// universal-image-loader's ImageLoadingListener, with the failure reason as com.c.a.b.a.b.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;

public interface a_2 {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, b failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
