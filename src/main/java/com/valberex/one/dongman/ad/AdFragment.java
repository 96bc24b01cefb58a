/*
 * Gives fragments the same video and vacation-interstitial requests as AdActivity, sending them
 * through AdManager with the host activity. It shares AdActivity.curVideoClass, so a close event
 * reaches this fragment's fragmentAdClose only when this fragment's class made the latest video
 * request. The fragment is registered on the default EventBus from onCreate until onDestroy to
 * receive that event.
 */
package com.valberex.one.dongman.ad;

import android.os.Bundle;

import com.valberex.one.dongman.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 显示视频广告
    protected void showVideoAd() {
        showVideoAd1();
    }

    // 显示视频广告
    protected void showVideoAd1() {
        // With ads disabled, fragmentAdClose is called straight away, so callers see the same flow
        // as a closed video.
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }

        // Writes into the same field activities use, so an activity and a fragment cannot both
        // wait for one close; the last writer wins.
        AdActivity.curVideoClass = this.getClass().getName();

        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            // 非工作时间显示另一种视频
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        } else {
            // 正常情况显示普通视频
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }

    // 显示插屏广告
    private void loadDialogAd() {
        if (AdConfig.adDisable)
            return;

        isShowDialog = true;

        // 正常显示插屏广告
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }


    // 假期弹窗
    protected void loadVacationDialog() {
        // Same rule as AdActivity: only the non-working vacation values show it.
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING)
            return;

        isShowDialog = true;

        // 显示插屏广告
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        // Cleared first so the callback runs once per request.
        if (this.getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adDialogCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    // 全屏视频广告关闭后回调
    protected void fragmentAdClose() {
    }
}
