/*
 * Abstract base for screens that work on one image file passed in by path and save a result.
 * Subclasses call initTopBar, loadImagePath and loadAd during setup and implement doSave. The save
 * button passes doSave to MyPermissionsUtils along with the storage permission group.
 */
package com.valberex.one.dongman.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.valberex.one.dongman.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;

public abstract class BaseFunActivity extends AdActivity {
    protected static final String IMAGE_PATH = "imagePath";

    protected String imagePath;

    protected void initTopBar(QMUITopBarLayout topbar, String title) {
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topbar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(view -> save());
    }

    /**
     * Returns false after finishing when the "imagePath" extra is empty or names no existing file.
     * finish does not stop the caller, so callers must check the result and skip the rest of their
     * setup.
     */
    protected boolean loadImagePath() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected void loadAd(FrameLayout bannerView){
        showSecondPage_SmallBanner(bannerView);
    }

    protected void save() {
        MyPermissionsUtils.requestPermissionsTurn(this, this::doSave, Permission.Group.STORAGE);
    }

    protected abstract void doSave();
}
