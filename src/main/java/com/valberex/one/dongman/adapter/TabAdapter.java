/*
 * A single-select tab strip in which each title is a button styled as selected or not by comparing
 * its position with checkPosition. Clicks change checkPosition, refresh the old and new rows so
 * they restyle, and report the result through the optional Listener set by setBtnListener.
 */
package com.valberex.one.dongman.adapter;

import android.graphics.Color;
import android.widget.Button;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is shown selected before any click.
     */
    private int checkPosition=0;
    public TabAdapter(List<String> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String model) {
        holder.setText(R.id.btn,model);
        Button button = holder.getView(R.id.btn);
        // The position is found by looking up the title value, so two equal titles would both
        // resolve to the first one's position.
        int itemPosition = getItemPosition(model);
        if (checkPosition==itemPosition){
            button.setTextColor(Color.parseColor("#000000"));
            button.setBackgroundResource(R.mipmap.bg_t);
        }
        else {
            button.setTextColor(Color.parseColor("#666666"));
            button.setBackgroundResource(R.mipmap.bg_f);
        }
        // Tapping the selected tab reports null; tapping another tab selects it and reports its title
        button.setOnClickListener(view ->{
            if (checkPosition==itemPosition){
                if (mListener!=null){
                    mListener.click(null);
                }
            }else {
                // For example, with tab 0 selected a tap on tab 2 stores 2, then rebinds rows 0
                // and 2 so row 0 turns grey and row 2 turns black.
                int oldPosition=checkPosition;
                checkPosition=itemPosition;
                notifyItemChanged(oldPosition);
                notifyItemChanged(checkPosition);
                if (mListener!=null){
                    mListener.click(model);
                }
            }

        });
    }

    public Listener mListener;

    public void setBtnListener(Listener listener) {
        mListener = listener;
    }


    public interface Listener {
        void click(String type);
    }
}
