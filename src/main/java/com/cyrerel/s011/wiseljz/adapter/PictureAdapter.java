/*
 * Backs a ViewPager with one page per Node of the list given to setData. instantiateItem builds an
 * ImageView, starts Glide loading RES_HOST plus the node's img_url into it, adds it to the
 * container and returns the view itself as the page key. isViewFromObject then matches pages by
 * identity, and destroyItem removes that same view.
 */
package com.cyrerel.s011.wiseljz.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

/**
 * One ViewPager page per node: an ImageView showing RES_HOST + img_url.
 */
public class PictureAdapter extends PagerAdapter {

    private Context mContext;
    private List<Node> mData;

    public PictureAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Node> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the pager has no pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        Glide.with(mContext).load(ApiManager.RES_HOST + mData.get(position).getImg_url()).into(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
