/*
 * Offers three actions, each shown after a video ad and a storage-permission request: opening
 * settings from the top-bar button, opening the picture editor, and building a GIF from picked
 * images. A click stores its id in clickPos and then shows the ad. fragmentAdClose posts a task
 * that requests MANAGE_EXTERNAL_STORAGE. Once permission is granted, that task dispatches on
 * clickPos and resets it to -1.
 */
package com.valberex.one.dongman.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.activity.GifEditorActivity;
import com.valberex.one.dongman.activity.PictureEditorActivity;
import com.valberex.one.dongman.activity.SettingActivity;
import com.valberex.one.dongman.ad.AdFragment;
import com.valberex.one.dongman.entity.MediaModel;
import com.valberex.one.dongman.entity.PickerMediaParameter;
import com.valberex.one.dongman.util.MyPermissionsUtils;
import com.valberex.one.dongman.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;

public class Tab3Frament extends AdFragment {
    private Intent intent;
    /**
     * -1 means nothing is pending, 1 marks the top-bar button, and any other value is the id of
     * the make or gif view.
     */
    private int clickPos = -1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered in onAttach so the launcher exists before the fragment starts, as the
        // Activity Result API requires.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            // Only picker results with request code 1 are handled. Picked entries whose file no
            // longer exists are dropped, so GifEditorActivity may get fewer paths than the
            // picker's minimum of two.
            if (result.isPicker()) {
                if (result.getRequestCode() == 1) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (MediaModel model : result.getResultData()) {
                        File file = new File(model.getPath());
                        if (file.exists()) {
                            paths.add(model.getPath());
                        }
                    }
                    GifEditorActivity.Companion.show(mContext, paths);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        topbar.addLeftImageButton(R.mipmap.ic_mine, R.id.top_bar_left_image).setOnClickListener(v -> {
            clickPos = 1;
            showVideoAd();
        });

    }


    @OnClick({R.id.make, R.id.gif})
    public void onClick(View view) {
        // The clicked view's id is kept so the switch in fragmentAdClose can tell the make button
        // from the gif button.
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        topbar.post(new Runnable() {

            @Override
            public void run() {
// 申请权限
                MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        // The switch runs only after permission is granted. An unmatched or -1
                        // value falls through to the reset.
                        if (clickPos != -1) {
                            switch (clickPos) {
                                case 1:
                                    startActivity(new Intent(getContext(), SettingActivity.class));
                                    break;
                                case R.id.make:
                                    intent = new Intent(getContext(), PictureEditorActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                    break;
                                case R.id.gif:
                                    // Requests between 2 and 100 pictures. Request code 1 is the
                                    // value the result callback in onAttach checks for.
                                    pickerMedia.launch(new PickerMediaParameter().picture().min(2).max(100).requestCode(1));
                                    break;
                            }
                        }
                        // Reset after dispatch so a later ad close without a new click launches
                        // nothing.
                        clickPos = -1;
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            }
        });
    }

}
