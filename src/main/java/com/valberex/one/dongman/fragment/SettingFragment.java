/*
 * Settings page fragment that sets the top-bar title and sends three rows to their screens. The
 * feedback row starts FeedbackActivity, and the two rule rows call PrivacyActivity.showRule with 0
 * or 1. Binding and click wiring come from SettingFragment_ViewBinding.
 */
package com.valberex.one.dongman.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.activity.FeedbackActivity;
import com.valberex.one.dongman.activity.PrivacyActivity;
import com.valberex.one.dongman.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 设置页
 **/
public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        // The title is set in code, so any title in the layout is replaced when init runs.
        topbar.setTitle("我的");

    }


    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy})
    public void viewClick(View v) {
        // Dispatches on view id: this method handles all three rows, and any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // Only the int differs between the two rule rows: 0 for layoutPrivacy, 1 for
                // policy.
                PrivacyActivity.showRule(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), 1);
                break;
        }
    }


}
