/*
 * Grid picker for media items that keeps the chosen items in checkModels, in the order they were
 * picked. A tap toggles a row: a checked row is unchecked, a single-choice picker swaps its one
 * pick for the new item, and a full multi-choice picker keeps its selection and calls
 * maxPickerPrompt. Binding reads checkModels to set each checkbox, so every change is followed by
 * notifyItemChanged on the affected rows.
 */
package com.valberex.one.dongman.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valberex.one.dongman.R;
import com.valberex.one.dongman.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选图集器，支持单选
 */

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Holds the chosen items, matched by equals through contains and remove. getCheckModels
     * returns this same list, so a caller that changes it also changes what binding shows.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();
    private final int maxCheckSize;
    private Listener mListener;

    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
    }

    /**
     * Starts with checkedModels already checked; checkedModels must not be null.
     */
    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize, ArrayList<MediaModel> checkedModels) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
        checkModels.clear();
        checkModels.addAll(checkedModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 radiusImageView2 = helper.getView(R.id.qiv2_item);

        // Rows with flag 1 show a fixed audio icon, centred. All other rows load the path through
        // Glide as a cropped thumbnail.
        if (item.getFlag() == 1) {
            radiusImageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            radiusImageView2.setImageResource(R.drawable.icon_audio);
        } else {
            radiusImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(radiusImageView2);
        }

        CheckBox cb_item = helper.getView(R.id.cb_item);
        cb_item.clearFocus();
        cb_item.setChecked(checkModels.contains(item));

        TextView tv_item = helper.getView(R.id.tv_item);
        // Only flag 0 hides the duration text, so rows with flag 1 or any other flag show
        // getDuration.
        if (item.getFlag() == 0) {
            tv_item.setVisibility(View.GONE);
        } else {
            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(item.getDuration());
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        MediaModel model = getItem(position);

        if (checkModels.contains(model)) {
            checkModels.remove(model);
            notifyItemChanged(position);
        } else {

            // Single-choice case. For example, with maxCheckSize 1 and A checked, tapping B clears
            // A and redraws its row unchecked, then adds B and redraws its row checked, with no
            // prompt.
            if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {

                //置空一个
                int oldPosition = getItemPosition(checkModels.get(0));
                checkModels.clear();
                notifyItemChanged(oldPosition);

                checkModels.add(model);
                notifyItemChanged(position);
                return;
            }

            // Reached only when maxCheckSize is not 1. For example, with maxCheckSize 3 and three
            // items checked, a fourth tap adds nothing and calls the prompt only if a listener is
            // set.
            if (checkModels.size() == maxCheckSize) {
                if (mListener != null)
                    mListener.maxPickerPrompt();
                return;
            }

            checkModels.add(model);
            notifyItemChanged(position);
        }
    }


    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void maxPickerPrompt();
    }
}
