/*
 * Shows a detail screen whose title and body text both come from the starting intent, through the
 * "TITLENAME" and "DATA" extras.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;

/**
 * 详情页面
 */
public class DetailedInfoActivity extends BaseTitleActivity {
    @ViewInject(R.id.data)
    private TextView data;
    private String data_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title_name = getIntent().getStringExtra("TITLENAME");
        data_info =getIntent().getStringExtra("DATA");
        setTitleName(title_name);
        setContentView(R.layout.activity_detaile);
        // Injecting after setContentView lets the data field resolve before initView writes the
        // text into it.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        data.setText(data_info);
    }
}
