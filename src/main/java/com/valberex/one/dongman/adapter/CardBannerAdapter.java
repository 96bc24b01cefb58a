/*
 * Feeds a banner carousel with image strings such as URLs or paths. Each page is a full-size
 * ImageView built in code rather than inflated, and Glide loads the string into it with a
 * placeholder, a center crop and rounded corners.
 */
package com.valberex.one.dongman.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valberex.one.dongman.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CardBannerAdapter extends BannerAdapter<String, CardBannerAdapter.BannerViewHolder> {
    private List<String> data;

    public CardBannerAdapter(List<String> datas) {
        super(datas);
    }


    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The center-crop transform already sizes the bitmap to the view, so stretching it with
        // FIT_XY fills the page without leaving bars.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    /**
     * Runs for each page as it is shown. The 20 passed to RoundedCorners is a corner radius in
     * pixels, and it is applied after the crop so the rounded corners stay visible.
     */
    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //这里的holder其实就是Banner真正的Viewholder
        Glide.with(holder.itemView)
                .load(data)
                .placeholder(R.mipmap.ic_empty)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(20)))
                .into(holder.imageView);
    }


    /**
     * Holds the single ImageView that is also the item view, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
