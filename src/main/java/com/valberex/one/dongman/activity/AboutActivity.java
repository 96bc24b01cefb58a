/*
 * About screen with a titled top bar whose left image button closes the activity, and a label that
 * shows the fixed text "V1.1".
 */
package com.valberex.one.dongman.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(view -> finish());
        version.setText("V1.1");
    }
}
