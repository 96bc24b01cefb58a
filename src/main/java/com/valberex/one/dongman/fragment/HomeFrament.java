/*
 * Home screen fragment in which every tap first shows a video ad and acts only after the ad
 * closes. A tap records its target in imgPos, for a grid image, or clickPos, for a horizontal-list
 * position, one of three image view ids, or 10 for the top-bar button, and then calls showVideoAd.
 * When the fragmentAdClose override runs, it opens a full-screen image preview if imgPos is set.
 * Otherwise it maps clickPos to a ShareActivity type or to SettingActivity. Both markers are then
 * reset to -1, so the next ad close does nothing unless a new tap has set one.
 */
package com.valberex.one.dongman.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.activity.SettingActivity;
import com.valberex.one.dongman.activity.ShareActivity;
import com.valberex.one.dongman.ad.AdFragment;
import com.valberex.one.dongman.adapter.HomeAdapter;
import com.valberex.one.dongman.adapter.HomeAdapter2;
import com.valberex.one.dongman.decoration.GridSpaceItemDecoration;
import com.valberex.one.dongman.entity.PicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Arrays;
import java.util.List;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;

    private HomeAdapter adapter1;
    private HomeAdapter2 adapter2;
    /**
     * -1 means no pending action. imgPos is a grid position; clickPos holds either a list
     * position, a view id or 10.
     */
    private int imgPos = -1;
    private int clickPos = -1;
    /**
     * Image list captured at tap time and passed to the preview, so the preview index refers to
     * this exact list.
     */
    private List<String> data;
    /**
     * Icons for the horizontal list; Arrays.asList wraps this array as a fixed-size list, so the
     * adapter cannot add or remove items.
     */
    private Integer[] icons = {R.mipmap.ic_gui, R.mipmap.ic_chu, R.mipmap.ic_huo};
    private Intent intent;

    @Override
    protected void init() {
        // 10 marks the top-bar button; fragmentAdClose maps it to SettingActivity.
        topbar.addLeftImageButton(R.mipmap.ic_mine, R.id.top_bar_left_image).setOnClickListener(v -> {
            clickPos = 10;
            showVideoAd();
        });

        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter1 = new HomeAdapter(Arrays.asList(icons));
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position becomes the ShareActivity type: tapping the second icon gives
                // clickPos 1, and after the ad closes ShareActivity starts with type 1.
                clickPos = position;
                showVideoAd();
            }
        });


        list2.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Both spacing values are 15dp converted to pixels for the current screen density.
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 15), QMUIDisplayHelper.dp2px(mActivity, 15)));

        adapter2 = new HomeAdapter2(PicModel.getDatas());
        list2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only imgPos is set here, and fragmentAdClose checks imgPos before clickPos, so a
                // grid tap always opens the preview.
                imgPos = position;
                data = PicModel.getDatas();
                showVideoAd();
            }
        });

    }


    @OnClick({R.id.img1, R.id.img2, R.id.img3})
    public void onClick(View view) {
        // Stores the tapped view's id rather than a position; fragmentAdClose matches it against
        // R.id.img1 to R.id.img3.
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to the top bar's view queue runs the action on the main thread after the current
        // work, where starting activities and showing the preview are allowed.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // Image preview: index imgPos within data, with close and download buttons shown.
                if (imgPos != -1) {
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            .setIndex(imgPos)
                            .setImageList(data)
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                } else if (clickPos != -1) {
                    // Map from tap marker to destination: positions 0 to 2 give ShareActivity
                    // types 0 to 2, img1 to img3 give types 3 to 5, and 10 gives SettingActivity
                    // with no extra.
                    switch (clickPos) {
                        case 0:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 0);

                            break;
                        case 1:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 1);

                            break;
                        case 2:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 2);
                            break;

                        // Example: a tap on img2 stores R.id.img2 in clickPos, so after the ad
                        // closes ShareActivity starts with type 4.
                        case R.id.img1:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 3);

                            break;
                        case R.id.img2:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 4);

                            break;
                        case R.id.img3:
                            intent = new Intent(getContext(), ShareActivity.class);
                            intent.putExtra("type", 5);
                            break;
                        case 10:
                            intent = new Intent(getContext(), SettingActivity.class);
                            break;
                    }
                    // Each matched case assigns intent before this call.
                    startActivity(intent);
                }
                // Reset after every close, so a later ad close with no new tap takes neither
                // branch.
                clickPos = -1;
                imgPos = -1;
            }
        });
    }
}
