/*
 * Lists font asset paths, each shown as sample text in its own typeface, with position 0 standing
 * for the system default. Fonts load on a background thread and are applied on the main thread.
 * The row whose position matches the inherited baseCheckPosition gets the highlighted background
 * and white text.
 */
package com.valberex.one.dongman.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.valberex.one.dongman.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TypefaceAdapter extends BaseCheckPositionAdapter<String,BaseViewHolder> {
    public TypefaceAdapter(List<String> typefaceList) {
        super(R.layout.item_typeface, typefaceList);
    }

    @Override
    protected void convert(BaseViewHolder holder, String assetPath) {
        TextView view = holder.getView(R.id.tv_item);
        int itemPosition = getItemPosition(assetPath);
        // A font loaded for an earlier bind of this view is applied only if the view still shows it.
        view.setTag(assetPath);
        // Position 0 never reads its path as an asset, so that entry only holds the default slot.
        if (itemPosition==0){
            view.setText("系统字体");
            view.setTypeface(Typeface.DEFAULT);
        } else {
            view.setText("示例文字");
            // Load the font off the main thread, then apply it on the main thread
            new Thread(()->{
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
               // The Handler is built on the worker thread but bound to the main looper, so
               // handleMessage runs on the UI thread, which must own every change to the view.
               Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (assetPath.equals(view.getTag())) view.setTypeface(typeface);
                    }
                };
                handler.sendEmptyMessage(0);
            }).start();

        }
        // Styling runs on every bind, so a recycled view drops the highlight from its previous
        // item.
        if (itemPosition==baseCheckPosition){
            view.setBackgroundResource(R.mipmap.ic_txt_style_c);
            view.setTextColor(Color.WHITE);
        }else {
            view.setBackgroundResource(R.mipmap.ic_txt_style);
            view.setTextColor(Color.BLACK);
        }
    }
}
