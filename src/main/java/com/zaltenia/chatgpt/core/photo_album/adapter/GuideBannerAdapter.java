/*
 * Supplies the pages of a banner carousel. Each page inflates item_photo_guide_banner, and Glide
 * loads the bean's getImg() value into its iv_banner image. The holder looks up the image view
 * once, so binding a page only starts an image load.
 */
package com.zaltenia.chatgpt.core.photo_album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenia.chatgpt.core.photo_album.bean.PhotoGuideBannerBean;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import sw.app.R;

public class GuideBannerAdapter extends BannerAdapter<PhotoGuideBannerBean, GuideBannerAdapter.BannerViewHolder> {

    public GuideBannerAdapter(List<PhotoGuideBannerBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_guide_banner, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, PhotoGuideBannerBean data, int position, int size) {
        // Glide.with on the item view ties the request to that view's lifecycle. into() replaces
        // any earlier load on a reused holder.
        Glide.with(holder.itemView)
                .load(data.getImg())
                .into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner);
        }
    }

}
