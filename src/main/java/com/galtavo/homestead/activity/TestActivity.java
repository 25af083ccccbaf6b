/*
 * Downloads a GIF from a fixed address into app storage and shows it in the layout's GifImageView.
 * onCreate picks the images directory, then displayImage saves the file there as gif1 through an
 * xUtils HttpUtils download. Only the success callback decodes the saved file into a GifDrawable
 * and sets it on the view; a failure is only logged.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galtavo.homestead.R;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TestActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = "----------------------TestActivity-->";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_test);
		GifImageView im = (GifImageView) findViewById(R.id.mygif);
		File file = getImageDir(this);
		displayImage("http://img.testhost.example/images/409c7eb5887d490479f0c27a57d12321.gif",new File(file,"gif1"), im);
	}

	public void displayImage(String imageUri ,File file ,final GifImageView im) {
		HttpUtils utils = new HttpUtils();
		utils.download(imageUri, file.getAbsolutePath(), new RequestCallBack<File>() {
			
			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				try {
					Log.e(tag, "onSuccess========"+arg0.result.getAbsolutePath());
					// Decoding reads from the path the download reports, so a missing or
					// undecodable file surfaces here as an exception that the catch below logs
					// instead of crashing.
					GifDrawable bm = new GifDrawable(arg0.result.getAbsolutePath());
					im.setImageDrawable(bm);
				} catch (Exception e) {
					Log.e(tag, e.getMessage());
				}
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			
			@Override
			public void onFailure(HttpException e, String arg1) {
				Log.e(tag, "onFailure========"+arg1);
			}
		});
    }
	
	public File getFilesDir(Context c,String name){ 
		// Uses the app's external files subdirectory when external storage is mounted; otherwise
		// it falls back to internal files storage, where the name is ignored and images land in
		// the files root.
		if (isSdCardExist()) { 
			return c.getExternalFilesDir(name); 
		} else { 
			return c.getFilesDir(); 
		} 
	} 
	
	public File getImageDir(Context c){ 
		return getFilesDir(c, "images"); 
	} 

	public boolean isSdCardExist(){ 
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
	}

	@Override
	public void onClick(View v) {
	}
	
}
