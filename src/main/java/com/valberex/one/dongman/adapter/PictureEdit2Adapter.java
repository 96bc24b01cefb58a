package com.valberex.one.dongman.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Objects;

public class PictureEdit2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int checkPosition = 0;

    public PictureEdit2Adapter(List<String> data) {
        super(R.layout.item_picture_edit2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String assetPath) {

        TextView tv_item = holder.getView(R.id.tv_item);

        if (checkPosition == getItemPosition(assetPath)) {
            tv_item.setBackgroundResource(R.drawable.bg_picture_edit_item_select2);
        } else {
            tv_item.setBackgroundResource(R.drawable.bg_picture_edit_item_select1);
        }

        // Loading the font from assets runs off the main thread; setTypeface is posted back to the
        // view's thread. Each bind starts a new thread, and only the view's latest bind sets the font.
        tv_item.setTag(assetPath);
        new Thread(() -> {
            Typeface typeface = TextUtils.isEmpty(assetPath) ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), assetPath);
            tv_item.post(() -> {
                if (Objects.equals(assetPath, tv_item.getTag())) tv_item.setTypeface(typeface);
            });
        }).start();
    }

    /**
     * The old and the new row are both rebound so only one shows the selected background.
     */
    public void setCheckPosition(int position) {

        int oldPosition = checkPosition;
        checkPosition = position;

        notifyItemChanged(oldPosition);
        notifyItemChanged(checkPosition);
    }
}
