package com.valberex.one.dongman.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.base.BaseActivity;
import com.valberex.one.dongman.util.AssetsUtils;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1), texts that ship in assets.
 */
public class PrivacyActivity extends BaseActivity {

    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        boolean privacy = getIntent().getIntExtra("type", 0) == 0;
        topBar.setTitle(privacy ? "隐私政策" : "用户协议");
        TextView content = findViewById(R.id.content);
        content.setText(AssetsUtils.getText(this, privacy ? "privacy.txt" : "agreement.txt"));
    }
}
