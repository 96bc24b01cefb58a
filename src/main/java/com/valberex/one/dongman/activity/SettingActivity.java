/*
 * Settings screen with a banner and three rows. Tapping a row first plays a video ad and remembers
 * the row. When the ad closes, `adCloseCallBack` opens feedback, the privacy rule or the policy
 * rule for the remembered row.
 */
package com.valberex.one.dongman.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;

public class SettingActivity extends AdActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    @Override
    protected void init() {
        back.setOnClickListener(view -> finish());
        showSecondPage_SmallBanner(bannerView);
    }

    @OnClick({R.id.layoutPrivacy, R.id.feedback, R.id.policy})
    public void viewClick(View view) {
        // The tapped row is kept until the ad closes, because the destination is chosen only then.
        this.clickedView = view;
        showVideoAd();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    /**
     * The row waiting for an ad to close, or null when none is waiting.
     */
    private View clickedView;

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Null when the ad closed without a row tap pending, and then nothing opens.
        if (clickedView != null) {
            switch (clickedView.getId()) {
                case R.id.feedback:
                    startActivity(new Intent(mActivity, FeedbackActivity.class));
                    break;
                case R.id.layoutPrivacy:
                    // `PrivacyActivity` is told which rule to show: 0 for the privacy row, 1 for
                    // the policy row.
                    PrivacyActivity.showRule(mActivity, 0);
                    break;
                case R.id.policy:
                    PrivacyActivity.showRule(mActivity, 1);
                    break;
            }
            // Cleared so a later ad close does not open the same page again.
            clickedView = null;
        }
    }
}
