/*
 * Lets the user edit an existing post bar's summary and icon, starting from the RecommendPostBar
 * passed in the "RECOMMENDPOSTBAR" extra. Tapping the icon opens a bottom dialog for camera or
 * gallery; either image goes through the system cropper, and the cropped file is uploaded at once
 * with ApiClient.uploadImage, whose returned value is kept in iconUrl and displayed. Submit then
 * sends the summary and iconUrl, encrypted into one "data" parameter, through
 * ApiClient.updatePostBar. The paths of the source image and the crop output are kept across
 * recreation through the saved instance state.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.RecommendPostBar;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.LoadingDialog;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.view.ToastUtils;

import java.io.File;

/***
 * 补全贴宅资料
 */
public class EditStickDataActivity extends Activity {
    /**
     * Request codes: 1 is the camera, 2 the gallery and this one the cropper; onActivityResult
     * switches on them, so they must stay distinct.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪请求码
    @ViewInject(R.id.nicheng)
    private TextView nicheng;
    @ViewInject(R.id.post_head)
    ImageView post_head ;
    @ViewInject(R.id.post_name)
    private TextView post_name;
    @ViewInject(R.id.postbar_content)
    private EditText postbar_content;

    private Dialog dialog;
    private RecommendPostBar postBar;
    /**
     * Empty until an image upload succeeds; then holds the result string from uploadImage, which
     * submit sends as "postbaricon".
     */
    String iconUrl = "";
    /**
     * Output file of the crop step, chosen in crop and uploaded when the crop result arrives.
     */
    private String path;
    /**
     * Source image for cropping: the camera's output file, or the file path looked up for a
     * gallery pick.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera and the cropper run as other activities and this one may be recreated
        // meanwhile, so both paths are restored here before any result is handled.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
            path = savedInstanceState.getString("path");
        }
        setContentView(R.layout.activity_editpostbardata);
        postBar = (RecommendPostBar) getIntent().getSerializableExtra("RECOMMENDPOSTBAR");
        // Without a post bar there is nothing to edit, so the screen closes before views are
        // injected or filled.
        if (postBar == null) {
            finish();
            return;
        }

        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
        outState.putString("path", path);
    }

    private void initView() {
        // The tv_nickname format receives "昵称" as its argument and the result is parsed as HTML,
        // so the string resource may carry markup.
        String alertText = String.format(getResources().getString(R.string.tv_nickname), "昵称");
        nicheng.setText(Html.fromHtml(alertText));
        post_name.setText(postBar.getPostBarName());
        postbar_content.setText(postBar.getPostBarSummary());
        //设置图片
        if (postBar.getPostBarIcon() != null && !"".equals(postBar.getPostBarIcon())) {
            // DeviceUtils.getImageUrl turns the stored icon value into the address that
            // bitmapUtils loads into post_head.
            String imageUrl = DeviceUtils.getImageUrl(postBar.getPostBarIcon());
            HomesteadApplication.bitmapUtils.display(post_head, imageUrl);
        }
    }

    /**
     * 设置弹出dailog
     */
    private void showDialog() {
        View inflate = View.inflate(this, R.layout.dialog_userinfo_item, null);
        // Binds this activity's annotated views and click handlers to the views inside the freshly
        // inflated dialog layout, which happens anew each time the dialog is built.
        ViewUtils.inject(this, inflate);
        //实例化dialog
        dialog = new Dialog(this, R.style.myDialogTheme);
        //把自定义好的布局设置进dialog
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        //设置弹出动画
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置x坐标
        attributes.x = 0;
        //设置y坐标
        attributes.y = this.getWindowManager().getDefaultDisplay().getHeight();
        //设置窗口宽度
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置窗口
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }
    @OnClick(R.id.cancel)
    public void cancel(View view) {
        dialog.dismiss();
    }
    //更换 头像
    @OnClick(R.id.post_head)
    public void updateHead(View view) {
        showDialog();
    }
    @OnClick(R.id.photo)
    public void photo(View view) {
        //这是调用系统的照相机
        filePath = HomesteadPaths.newTempImagePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, 1);
        dialog.dismiss();

    }
    @OnClick(R.id.choose)
    public void galleryChoice(View view) {
        // ACTION_PICK on the external images collection returns a content URI, which
        // onActivityResult turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
        dialog.dismiss();
    }
    @OnClick(R.id.submit)
    public void submit(View view) {
        String textString = postbar_content.getText().toString();
        String headString = DeviceUtils.getImageUrl(postBar.getPostBarIcon());
        LoadingDialog.show();
        // The edit counts as unchanged when the summary is the same and no different icon was
        // uploaded, e.g. an untouched summary with iconUrl still "" stops here. Because this runs
        // before the empty check, an unchanged summary that was empty to begin with reports no
        // change rather than an empty summary.
        if (textString.equals(postBar.getPostBarSummary())
                && (TextUtils.isEmpty(iconUrl) || iconUrl.equals(postBar.getPostBarIcon()))) {
            ToastUtils.show("未修改资料");
            LoadingDialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(textString)) {
            ToastUtils.show("简介不能为空");
            LoadingDialog.dismiss();
            return;
        }
        // Unlike the image upload, these fields are encrypted together into a single "data"
        // parameter.
        RequestParams params = new RequestParams();
        KeyValueStore pairs = new RequestParamBuilder();
        //时间戳
        long timeStamp = System.currentTimeMillis();
        pairs.putString("accountid", HomesteadApplication.getUserInfo().getAccountId()+"");
        // The token is the MD5 of the client key followed by the decimal timestamp, the same long
        // that is sent as "timestamp" below.
        pairs.putString("clienttoken", Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey()+""+timeStamp));
        pairs.putString("imeistr", DeviceUtils.getImei(this));
        pairs.putString("postbarid", postBar.getPostBarId());
        // Empty when no new image was uploaded; until an upload callback has run, the earlier
        // value is sent.
        pairs.putString("postbaricon", iconUrl);
        pairs.putString("postbarsummary", textString);
        pairs.putInt("servicecode", 10102027);
        pairs.putLong("timestamp", timeStamp);

        params.addBodyParameter("data",DataEncryptor.encrypt(pairs.getValues()));

        ApiClient.updatePostBar(params, new ResultCallback() {
            @Override
            public void onReqResult(boolean flag, Object result) {
                LoadingDialog.dismiss();
                if (flag) {
                    ToastUtils.show("修改贴宅资料申请成功待审核");
                    finish();
                } else {
                    ToastUtils.show(result.toString());
                }
            }
        });
    }

    /**
     * 使用默认配置，忽略系统字体缩放
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // This runs on every getResources call, so each lookup through this activity, including
        // the string format in initView, sees the reset configuration.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored entirely, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            Cursor cursor = null;
            switch (requestCode) {
                // This falls through into case 1 so that a gallery pick is scanned and cropped the
                // same way as a photo. Without a row, filePath stays null and nothing is cropped.
                case 2:
                    uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    filePath = null;
                    // The DATA column gives the file system path of the picked image, which the
                    // crop step needs in order to build a file URI.
                    cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (filePath == null) {
                        break;
                    }
                // Reached from a camera shot or from a gallery pick with a resolved path; in both
                // cases filePath names the image to crop.
                case 1:
                    final File file = new File(filePath);
                    //通知相册更新
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.fromFile(new File(filePath)));
                    sendBroadcast(intent2);
                    // Cropping starts another activity, whose result comes back under
                    // PHOTO_REQUEST_CUT.
                    crop(Uri.fromFile(file));
                    break;
                case PHOTO_REQUEST_CUT:
                    Bitmap bitmap = data.getParcelableExtra("data");
                    // The crop output is scanned as well, so it shows up in the gallery like the
                    // source image in case 1.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(path)));
                    sendBroadcast(intent);
                    // The upload goes out as plain multipart fields with the cropped file attached
                    // as "iconurl", with its own timestamp and a token built the same way as in
                    // submit.
                    final RequestParams params = new RequestParams();
                    long timestamp = System.currentTimeMillis();
                    params.addBodyParameter("accountid", HomesteadApplication.getUserInfo().getAccountId()+"");
                    params.addBodyParameter("clienttoken", Md5Util.md5(HomesteadApplication.getUserInfo().getClientKey()+ "" + timestamp));
                    params.addBodyParameter("iconurl", new File(path));
                    params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
                    params.addBodyParameter("imagetype", "1");
                    params.addBodyParameter("timestamp", timestamp + "");

                    // No loading dialog covers the upload; on success iconUrl changes, which lets
                    // submit see a new icon.
                    ApiClient.uploadImage(params, new ResultCallback() {
                        @Override
                        public void onReqResult(boolean flag, Object result) {
                            if (flag) {
                                iconUrl = result.toString();
                                String imageUrl2 = DeviceUtils.getImageUrl(iconUrl);
                                HomesteadApplication.bitmapUtils.display(post_head, imageUrl2);
                            } else {
                                ToastUtils.show(result.toString());
                            }
                        }
                    });
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 调用系统的裁剪
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // Each crop gets a new output path; onActivityResult reads and uploads this file, which is
        // why path is also saved in the instance state.
        path = HomesteadPaths.newTempImagePath();
        Intent intent = new Intent("com.android.camera.action.CROP");// 打开剪切的窗口
        intent.setDataAndType(uri, "image/*");// 设置图片来源
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例 1是长宽相等
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        //设置裁剪结果的输出路径
        intent.putExtra("output", Uri.fromFile(new File(path)));
        //设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        // 是否可称伸
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);//返回裁剪后的数据
        //开启裁剪的窗口
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
