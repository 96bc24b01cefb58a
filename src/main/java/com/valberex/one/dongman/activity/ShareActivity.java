/*
 * Shows one of several fixed image lists in a two-column grid and opens a full-screen preview when
 * an image is tapped. init picks the list and the title from the "type" intent extra and feeds the
 * list to ShareAdapter. The item click handler reads the same imgs field, so the preview index
 * matches the tapped grid position. The method ends by asking the AdActivity base for its
 * interstitial and bottom banner in bannerView.
 */
package com.valberex.one.dongman.activity;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.ad.AdActivity;
import com.valberex.one.dongman.adapter.ShareAdapter;
import com.valberex.one.dongman.decoration.GridSpaceItemDecoration;
import com.valberex.one.dongman.entity.PicModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ShareActivity extends AdActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    private ShareAdapter shareAdapter;

    /**
     * Kept as a field so the click lambda, which runs later, previews the same list the adapter
     * shows.
     */
    private List<String> imgs;

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // The two spans here must match the span count given to GridSpaceItemDecoration on the
        // next line, which also spaces items 15dp apart both ways, converted to pixels for the
        // device.
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 15), QMUIDisplayHelper.dp2px(mActivity, 15)));

        // A missing extra reads as 0, so it falls into the first case.
        int type = getIntent().getIntExtra("type", 0);
        // The adapter starts empty, and each case adds its list before the adapter is attached.
        shareAdapter = new ShareAdapter(null);
        switch (type) {
            case 0:
                topBar.setTitle("鬼灭之刃");
                imgs = PicModel.getDatas2();
                shareAdapter.addData(imgs);
                break;
            case 1:
                topBar.setTitle("初音未来");
                imgs = PicModel.getDatas3();
                shareAdapter.addData(imgs);
                break;
            case 2:
                topBar.setTitle("火影忍者");
                imgs = PicModel.getDatas4();
                shareAdapter.addData(imgs);
                break;
            case 3:
                topBar.setTitle("每次更新");
                imgs = PicModel.getDatas5();
                shareAdapter.addData(imgs);
                break;
            case 4:
                topBar.setTitle("热门排行");
                imgs = PicModel.getDatas6();
                shareAdapter.addData(imgs);
                break;
            case 5:
                topBar.setTitle("精选");
                imgs = PicModel.getDatas7();
                shareAdapter.addData(imgs);
                break;
            // An unknown type leaves the adapter empty, the title unset and imgs null; with no
            // items there is nothing to tap.
            default:
                break;
        }
        list.setAdapter(shareAdapter);

        // The position comes straight from the adapter: tapping the third cell passes index 2, so
        // the preview opens on that image of imgs, with close and download buttons.
        shareAdapter.setOnItemClickListener((adapter, view, position) ->
                ImagePreview
                        .getInstance()
                        .setContext(mActivity)
                        .setIndex(position)
                        .setImageList(imgs)
                        .setShowCloseButton(true)
                        .setShowDownButton(true)
                        .start());

        // Shows nothing when ads are disabled; the checks live in AdActivity.
        showSecondPage_SmallBanner(bannerView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share;
    }
}
