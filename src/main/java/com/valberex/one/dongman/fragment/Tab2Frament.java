/*
 * Shows a looping cover-flow carousel of DataModel entries from SQLdm.queryManHua3, shows the
 * selected entry's title, and routes taps through a video ad. A tap first records its target:
 * clickPos for the top-bar button, or model for a carousel item. It then calls showVideoAd. When
 * the ad closes, fragmentAdClose reads that state to open the detail page or the settings page,
 * then clears it.
 */
package com.valberex.one.dongman.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.activity.ArticleDetailActivity;
import com.valberex.one.dongman.activity.SettingActivity;
import com.valberex.one.dongman.ad.AdFragment;
import com.valberex.one.dongman.adapter.Tab2Adapter;
import com.valberex.one.dongman.entity.DataModel;
import com.valberex.one.dongman.util.SQLdm;
import com.valberex.one.dongman.view.CoverFlowLayoutManger;
import com.valberex.one.dongman.view.RecyclerCoverFlow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.vrclow)
    RecyclerCoverFlow coverFlow;
    /**
     * Loaded when the fragment instance is constructed. The carousel only shows indexes 50 to 99,
     * so the list must hold at least 100 entries or the subList calls throw.
     */
    private List<DataModel> models = SQLdm.queryManHua3();
    private Tab2Adapter tab2Adapter;
    @BindView(R.id.title)
    TextView filmName;

    /**
     * A value of 1 marks the top-bar button. fragmentAdClose resets it to -1 after each ad, and
     * only 1 leads anywhere.
     */
    private int clickPos = 0;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    private DataModel model;

    @Override
    protected void init() {


        topbar.addLeftImageButton(R.mipmap.ic_mine, R.id.top_bar_left_image).setOnClickListener(v -> {
            clickPos = 1;
            showVideoAd();
        });

        // subList(50, 100) is a view of indexes 50 to 99, so adapter position 0 is models index
        // 50.
        tab2Adapter = new Tab2Adapter(models.subList(50, 100));
        coverFlow.setAdapter(tab2Adapter);
        coverFlow.setGreyItem(true);
        //设置循环滚动
        coverFlow.setLoop();


        coverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {

            @Override
            public void onItemSelected(int position) {
                // The selected position is relative to the same 50..99 view, so position 3 shows
                // the title of models.get(53).
                updateText(models.subList(50, 100), position);
            }
        });
        // Index 50 of the full list is the same entry as carousel position 0, so the first title
        // matches the first item before any selection event.
        updateText(models, 50);
        tab2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A non-null model makes fragmentAdClose open the detail page instead of settings.
                model = (DataModel) adapter.getItem(position);
                showVideoAd();
            }
        });
    }

    private void updateText(List<DataModel> models, int position) {
        DataModel model = models.get(position);
        filmName.setText("《" + model.getTitle() + "》");
    }


    @Override
    protected void fragmentAdClose() {
        // Posted to the view's message queue, so navigation runs on the UI thread after the
        // ad-close callback has returned.
        coverFlow.post(new Runnable() {
            @Override
            public void run() {
                // A pending model wins over clickPos, so an item tap opens the detail page
                // whatever clickPos holds.
                if (model != null) {
                    ArticleDetailActivity.showDetail(getContext(), model);
                } else {
                    if (clickPos == 1) {
                        startActivity(new Intent(getContext(), SettingActivity.class));
                    }
                }
                // Both are cleared so a later ad close with no fresh tap opens nothing.
                clickPos = -1;
                model = null;
            }
        });
    }
}
