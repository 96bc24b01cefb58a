/*
 * Shows one image chosen by the caller, with a small banner below it. Pressing download plays a
 * video ad. When `AdActivity` reports that the ad closed, storage permission is requested, the
 * image view is drawn into a bitmap, saved as a JPEG, and the screen closes. The image is saved
 * only after the ad closes and permission is fully granted.
 */
package com.valberex.one.dongman.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.valberex.one.dongman.util.ImageUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class PciDownActivity extends AdActivity {

    @BindView(R.id.img)
    QMUIRadiusImageView2 img;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    @Override
    protected void init() {
        topbar.setTitle("表情包");
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        // The "path" extra holds a drawable resource id. Without it the launcher icon is shown.
        int path = getIntent().getIntExtra("path", R.mipmap.ic_launcher);
        img.setImageResource(path);
        showSecondPage_SmallBanner(bannerView);
    }


    /**
     * The download button only starts the ad. The save itself happens in `adCloseCallBack`.
     */
    @OnClick(R.id.downBtn)
    public void onClick() {
        showVideoAd();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pic_down;
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Requests all-files storage access through XXPermissions.
        XXPermissions.with(mActivity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The image is saved only when every requested permission was granted. A
                        // partial grant does nothing and shows no message.
                        if (all) {
                            Bitmap bitmap = getViewBitmap(img);
                            ImageUtils.saveBitmapJPG(mActivity, bitmap);
                            Toast.makeText(mActivity, "下载成功", Toast.LENGTH_LONG).show();
                            PciDownActivity.this.finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Toast.makeText(mActivity, "权限未开启，下载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Makes a bitmap of what the view shows on screen. It turns on the drawing cache with a
     * transparent background, copies the cache, then restores the view's cache settings.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // If the cache was built with another background color, it is thrown away so the rebuild
        // uses the transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // Copied so the result stays valid after the cache bitmap is released on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
}
