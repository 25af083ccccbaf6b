/*
 * Displays a fixed explanatory text from the string resources in a titled screen.
 */
package com.galtavo.homestead.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;

public class CashExplainActivity extends BaseTitleActivity {

    @ViewInject(R.id.tv_cash_explain)
    private TextView data;

    private void initView() {
        String response = this.getResources().getString(R.string.cash_explain);
        data.setText(response);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_explain);
        setTitleName("胖次说明");
        // Injection follows setContentView so the text view exists when initView sets its text.
        ViewUtils.inject(this);

        initView();
    }
}
