package com.valberex.one.dongman.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads and shows the ads for the current activity. A video posts ADCloseEvent when it closes or
 * can't load, an interstitial ADDialogCloseEvent when it closes. AdConfig.rewardAmount and
 * dialogAdAmount cap how many are shown; past the cap a video request closes at once.
 */
public class AdManager {

    private static AdManager instance;

    private Activity mActivity;

    // 预加载的全屏视频
    private TTFullScreenVideoAd mFullVideoAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    private TTAdNative adNative() {
        return TTAdManagerHolder.get().createAdNative(mActivity);
    }

    private AdSlot slot(String codeId, float height) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(mActivity), height)
                .build();
    }

    private void closeVideo() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    private boolean videoLimitReached() {
        return AdConfig.showVideoCount >= AdConfig.rewardAmount;
    }

    // 加载全屏视频，show为true时加载完立即播放
    public void loadFullVideoAd(boolean show) {
        adNative().loadFullScreenVideoAd(slot(AdConfig.getVideoCodeId(), 0), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "全屏视频加载失败：" + message);
                if (show) {
                    closeVideo();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mFullVideoAd = ad;
                if (show) {
                    showFullVideo();
                }
            }
        });
    }

    // 全屏视频
    public void showVideoAd() {
        if (videoLimitReached()) {
            closeVideo();
        } else if (mFullVideoAd != null) {
            showFullVideo();
        } else {
            loadFullVideoAd(true);
        }
    }

    private void showFullVideo() {
        TTFullScreenVideoAd ad = mFullVideoAd;
        mFullVideoAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdConfig.showVideoCount++;
            }

            @Override
            public void onAdClose() {
                closeVideo();
            }
        });
        ad.showFullScreenVideoAd(mActivity);
    }

    // 激励视频
    public void showVideoAd1() {
        if (videoLimitReached()) {
            closeVideo();
            return;
        }
        adNative().loadRewardVideoAd(slot(AdConfig.getVideoCodeId(), 0), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "激励视频加载失败：" + message);
                closeVideo();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdConfig.showVideoCount++;
                    }

                    @Override
                    public void onAdClose() {
                        closeVideo();
                    }
                });
                ad.showRewardVideoAd(mActivity);
            }
        });
    }

    // 新插屏：以全屏形式展示
    public void loadDialogAdNew() {
        if (AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount) {
            return;
        }
        adNative().loadFullScreenVideoAd(slot(AdConfig.getDialogCodeId(), 0), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "插屏加载失败：" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdConfig.showDialogAdCount++;
                    }

                    @Override
                    public void onAdClose() {
                        EventBus.getDefault().post(new ADDialogCloseEvent());
                    }
                });
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }

    // 底部banner
    public void showBannerBottom(ViewGroup container) {
        showBanner(container, AdConfig.getBannerCodeId(), 60);
    }

    // 中部banner
    public void showBannerMiddle(ViewGroup container) {
        showBanner(container, AdConfig.getBannerCodeId_600x150(), 150);
    }

    private void showBanner(ViewGroup container, String codeId, float height) {
        adNative().loadBannerExpressAd(slot(codeId, height), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "banner加载失败：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }
}
