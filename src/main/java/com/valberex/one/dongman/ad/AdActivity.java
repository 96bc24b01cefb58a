/*
 * Serves as the base for screens that show ads: subclasses call showVideoAd or
 * showSecondPage_SmallBanner, which check AdConfig and then forward to the AdManager singleton
 * with this activity set. Close events come back over the default EventBus, so each instance is
 * registered from onCreate until onDestroy. Every registered AdActivity and AdFragment receives
 * the video close event. The static curVideoClass records which class asked for the video, so only
 * that screen's adCloseCallBack runs.
 */
package com.valberex.one.dongman.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.valberex.one.dongman.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    /**
     * Set when an interstitial is requested and cleared by the dialog close event.
     */
    protected boolean isShowDialog = false;

    // 第一次不弹插屏广告，后面都可以弹
    private static boolean isFirstDialog = true;

    // 需要显示视频广告的Activity的类名
    public static String curVideoClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs the public @Subscribe methods below, adClose and adDialogClose.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 显示视频广告
    protected void showVideoAd() {
        showVideoAd1();
    }

    // 显示视频广告
    protected void showVideoAd1() {
        // With ads off, the callback fires at once, so callers continue as if the video had been
        // watched and closed.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }

        // Overwritten on each request: if another class asks later, that class gets the callback
        // instead.
        curVideoClass = this.getClass().getName();

        // Vacation values 1 and 2 both take the first branch; only 0 uses showVideoAd1.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            // 非工作时间显示另一种视频
            AdManager.getInstance().setActivity(this).showVideoAd();
        } else {
            // 正常情况显示普通视频
            AdManager.getInstance().setActivity(this).showVideoAd1();
        }

    }

    // 显示插屏广告
    private void loadDialogAd() {
        if (AdConfig.adDisable || isFirstDialog) {
            isFirstDialog = false;
            return;
        }

        isShowDialog = true;
        // 正常显示插屏广告
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    // 假期弹窗
    protected void loadVacationDialog() {
        // The interstitial shows only outside working time, that is, when vacation is 1 or 2.
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING)
            return;

        isShowDialog = true;
        // 显示插屏广告
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    // 显示banner广告
    private void showBannerAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }

        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }

    // 显示中部banner广告
    private void showMidBannerAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }

        AdManager.getInstance().setActivity(this).showBannerMiddle(container);
    }

    // 二级页面广告
    private void showSecondPageAd_BigBanner(ViewGroup container) {
        // 弹插屏广告
        loadVacationDialog();

        // 展示Banner广告
        showMidBannerAd(container);
    }

    // 二级页面广告
    protected void showSecondPage_SmallBanner(ViewGroup container) {
        // 弹插屏广告
        loadVacationDialog();

        // 展示Banner广告
        showBannerAd(container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        // Cleared before the callback so a repeated event does not fire it twice.
        if (this.getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adDialogCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    // 全屏视频广告关闭后回调
    protected void adCloseCallBack() {
    }
}
