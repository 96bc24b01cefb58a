/*
 * Feedback screen with a top bar, a banner ad and a submit button whose click handler only shows a
 * success toast and closes the activity.
 */
package com.valberex.one.dongman.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈");
        // The left image button takes top_bar_left_image as its id and finishes the activity when
        // clicked.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener(view -> finish());
        showSecondPage_SmallBanner(bannerView);
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        // Dispatches on the clicked view's id; btnSubmit is the only id bound to this handler.
        switch (v.getId()) {
            case R.id.btnSubmit:
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
