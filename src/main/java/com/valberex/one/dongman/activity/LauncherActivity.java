/*
 * Runs the launch screen. It fetches remote ad settings with one of two form POSTs, stores the
 * results in static `AdConfig` fields, then waits one second in `showMain`. After that wait it
 * either starts analytics and the TT ad SDK and shows a splash ad, or goes straight to
 * `MainActivity`. A failed request is retried until `loadCount` passes 2. Every ad outcome except
 * a null loaded ad ends in `goToMainActivity`, which starts the main screen and finishes this one.
 */
package com.valberex.one.dongman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valberex.one.dongman.MainActivity;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdConfig;
import com.valberex.one.dongman.ad.TTAdManagerHolder;
import com.valberex.one.dongman.ad.UIUtils;
import com.valberex.one.dongman.base.BaseActivity;
import com.valberex.one.dongman.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Launch screen. Its layout holds a single `FrameLayout` that the splash ad view is placed into.
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Passed as the fetch timeout in milliseconds to `loadSplashAd`; once it runs out the SDK
     * calls `onTimeout`, which moves on to the main screen.
     */
    private static final int AD_TIME_OUT = 3000;
    private TTAdNative mTTAdNative;
    /**
     * Retry counter shared by both config requests. Trace: the first failure sees 1 and retries
     * with 2, the second sees 2 and retries with 3, the third sees 3 > 2 and calls `showMain`, so
     * at most three requests are made.
     */
    private int loadCount = 1;

    private boolean mIsHalfSize = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before `super.onCreate`, because window features must be
        // requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // When the launch only brought an existing task to the front, this activity closes at once
        // so the splash flow does not run again over the screens already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The per-session ad counters are reset on each cold start, before any config is loaded.
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        // With app id "1" or no splash code yet, the fixed package key is queried, and that reply
        // fills in every ad id. Otherwise the stored app id is used as the key, and that reply
        // only refreshes switches and amounts.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }

    private void initUmeng() {
        // Called only from the ads-enabled branch of `showMain`, so analytics start only when ads
        // are not disabled.
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition. `goToMainActivity` uses this
        // override as well.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        // With no splash code there is nothing to load, so ads are switched off and the delayed
        // block below goes straight to the main screen.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The decision runs one second later, on the main thread, and reads `adDisable` as it
        // stands by then.
        new Handler().postDelayed(() -> {
            //未关闭则加载启动页广告
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i(AdConfig.AD_LOG_TAG, "开始初始化");
                // If the SDK is already started, the ad loads at once. Otherwise it loads from the
                // init success callback. An init failure switches ads off for the session and
                // moves on.
                if (TTAdSdk.isInitSuccess()) {
                    Log.i(AdConfig.AD_LOG_TAG, "初始化成功1");
                    loadSplashAd();
                } else {
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i(AdConfig.AD_LOG_TAG, "初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int code, String message) {
                            Log.i(AdConfig.AD_LOG_TAG, "初始化失败");
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 1000);
    }

    private void queryAdMethod() {
        // This query uses the fixed package key, and it is the only place that sets the ad code
        // ids.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.valberex.one.dongman")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel config) {
                        int code = config.getCode();
                        // Ids and amounts are updated only for code 200 with a non-null `obj` map.
                        // Every other reply only sets `adDisable` from `closeAd`.
                        if (code == 200) {
                            Map<String, String> objMap = config.getObj();
                            if (objMap != null) {
                                // Each map key feeds one setter: "appName" gives the app id,
                                // "huawei" the splash id, "vivo" the video id, "xiaomi" the dialog
                                // id, "oppo" the banner id and "three" the 600x150 banner id.
                                AdConfig.setAdAppId(objMap.get("appName"));
                                AdConfig.setSplashCodeId(objMap.get("huawei"));
                                AdConfig.setVideoCodeId(objMap.get("vivo"));
                                AdConfig.setDialogCodeId(objMap.get("xiaomi"));
                                AdConfig.setBannerCodeId(objMap.get("oppo"));
                                AdConfig.setBannerCodeId_600x150(objMap.get("three"));
                                String channel = getString(R.string.channel);
                                //优先读取关闭广告的修改
                                if (config.getCloseAd() == -1) {
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(objMap.get(channel));
                                } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                    AdConfig.adDisable = config.getCloseAd() == 1;
                                } else {
                                    AdConfig.adDisable = "1.1".equalsIgnoreCase(objMap.get(channel));
                                }
                                AdConfig.vacation = config.getVacation();
                                // Status "0" forces the WORKING mode with amounts 10/8. Otherwise
                                // the server's `vacation` picks 10/8, 4/3 or 1/1. Any other value
                                // keeps the previous amounts.
                                if ("0".equals(objMap.get("status"))) {
                                    AdConfig.vacation = AdConfig.VACATION_WORKING;
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else if (AdConfig.vacation == AdConfig.VACATION_OFF_WORK) {
                                    AdConfig.rewardAmount = 4;
                                    AdConfig.dialogAdAmount = 3;
                                } else if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                                // Numeric overrides are applied after the mode amounts. An
                                // unparsable value is logged and the earlier amount is kept.
                                String meizu = objMap.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = objMap.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // "wandoujia" is checked last, so "1" or "2" overrides everything
                                // above. Example: meizu "6" with wandoujia "2" ends with
                                // `rewardAmount` 1.
                                String wandoujia = objMap.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                            } else {
                                AdConfig.adDisable = config.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = config.getCloseAd() == 1;
                        }
                        // Every successful reply, whatever its code, continues to `showMain`.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors retry through the shared counter. Once it is
                        // exhausted, the flow continues with whatever `AdConfig` already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initAdConfig() {
        // The stored app id is the key here. This reply never changes the ad code ids.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel config) {
                        int code = config.getCode();
                        if (code == 200) {
                            Map<String, String> objMap = config.getObj();
                            if (objMap != null) {
                                String status = objMap.get("status");
                                // Status "0" together with a channel entry of "1.1" disables ads
                                // whatever `closeAd` says. Otherwise the same three-way rule as in
                                // `queryAdMethod` applies.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(objMap.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    //优先读取关闭广告的修改
                                    if (config.getCloseAd() == -1) {
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(objMap.get(channel));
                                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        AdConfig.adDisable = config.getCloseAd() == 1;
                                    } else {
                                        AdConfig.adDisable = "1.1".equalsIgnoreCase(objMap.get(channel));
                                    }
                                }
                                AdConfig.vacation = config.getVacation();
                                if ("0".equals(status)) {
                                    AdConfig.vacation = AdConfig.VACATION_WORKING;
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else if (AdConfig.vacation == AdConfig.VACATION_WORKING) {
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else if (AdConfig.vacation == AdConfig.VACATION_OFF_WORK) {
                                    // The off-work mode gives 3/3 here, while `queryAdMethod`
                                    // gives 4/3.
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                                String meizu = objMap.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = objMap.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String wandoujia = objMap.get("wandoujia");
                                if ("1".equals(wandoujia)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                            } else {
                                AdConfig.adDisable = config.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = config.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        // The express size is in dp and the image size in px. The express height comes from
        // converting the pixel screen height to dp.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imgAcceptedWidth = UIUtils.getScreenWidthInPx(this);
        int imgAcceptedHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, imgAcceptedHeight);

        //此处演示创建临时变量，可对高宽进行调节，方便测试.
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            imgAcceptedHeight = (int) (imgAcceptedHeight * 4 / 5.0f);
        }

        // A new loader is created for each call, bound to this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgAcceptedWidth, imgAcceptedHeight)
                .setDownloadType(AdConfig.vacation == AdConfig.VACATION_WORKING ? 1 : 0)
                .build();
        // Load errors and timeouts both fall through to the main screen, so the launcher never
        // stays open after a failed fetch.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(AdConfig.AD_LOG_TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only when the view exists, the container is bound and
                // the activity is not finishing. Otherwise the flow moves straight on to the main
                // screen.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If ads were switched off in the meantime, the ad stays visible but neither
                    // the container nor the view accepts touches.
                    if (AdConfig.adDisable) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(AdConfig.AD_LOG_TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // A download listener is registered only for ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    final void goToMainActivity() {
        // Starts the main screen and then finishes, so Back from main does not return here. The
        // overridden `finish` also removes the exit animation.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the ad view from the container before teardown.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
