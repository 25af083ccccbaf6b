/*
 * Shows the app's version and contact details under the shared title bar, and turns taps on the
 * email, website and phone rows into intents: a mail-app chooser, a browser view or a phone call.
 * One listener handles both the rows and the buttons of the confirm dialog. Calling is therefore
 * two steps: a tap on the phone row builds and shows the dialog and stores it in mdialog, and the
 * dialog's confirm button then dials the shown number and dismisses it.
 */
package com.galtavo.homestead.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtavo.homestead.R;

public class AboutUsActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView version;
    private TextView email;
    private TextView website;
    private TextView phone;
    /**
     * Set only by showMyDialog; the btn_sure and btn_cancel cases dismiss it, so those ids can
     * reach onClick only after a dialog has been shown.
     */
    private Dialog mdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        setTitleName("关于我们");

        initView();
    }

    private void initView() {
        version = (TextView) findViewById(R.id.appversion);
        email = (TextView) findViewById(R.id.email_content);
        website = (TextView) findViewById(R.id.website_content);
        phone = (TextView) findViewById(R.id.phone_content);

        try {
            // The label becomes "V" plus the package versionName, e.g. 2.1 gives V2.1; if the
            // package lookup throws, the label keeps its layout text.
            String temp = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText("V" + temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.email).setOnClickListener(this);
        findViewById(R.id.website).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email:
                // The address is whatever the email TextView displays, prefixed with the mailto:
                // scheme.
                Uri emailuri = Uri.parse("mailto:" + email.getText().toString());
                Intent it = new Intent(Intent.ACTION_SENDTO, emailuri);
                startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                break;//E-mail
            case R.id.website:
                Uri siteuri = Uri.parse("http://" + website.getText().toString());
                Intent it2 = new Intent(Intent.ACTION_VIEW, siteuri);
                startActivity(it2);
                break;
            case R.id.phone:
                showMyDialog("确定要拨打电话吗?");
                break;
            case R.id.btn_sure:
                String tel = phone.getText().toString();
                Uri telUri = Uri.parse("tel:" + tel);
                // ACTION_CALL places the call at once without the dialer's own prompt, which is
                // why the confirm dialog comes first.
                Intent intent = new Intent(Intent.ACTION_CALL, telUri);
                startActivity(intent);
                mdialog.dismiss();
                break;
            case R.id.btn_cancel:
                mdialog.dismiss();
                break;
        }
    }

    /**
     * 显示提示框
     *
     * @param title 提示信息
     */
    private void showMyDialog(String title) {

        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_public, null);
        mView.findViewById(R.id.btn_sure).setOnClickListener(this);
        mView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        ((TextView) mView.findViewById(R.id.dialog_title)).setText(title);

        // Each call builds a new dialog and replaces mdialog, so the dismiss calls in onClick
        // reach only the latest one.
        mdialog = new Dialog(this, R.style.common_dialog_style);
        mdialog.setContentView(mView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        Window window = mdialog.getWindow();
        window.setWindowAnimations(R.style.common_dialog_animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // These widths are applied through onWindowAttributesChanged below, so the dialog spans
        // the screen width and takes the height of its content.
        wl.width = ActionBar.LayoutParams.MATCH_PARENT;
        wl.height = ActionBar.LayoutParams.WRAP_CONTENT;
        mdialog.onWindowAttributesChanged(wl);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.show();

    }

}
