/*
 * Binds each Node to an item_subnav row. It puts cname in tv_title and uses Glide to load the
 * image at RES_HOST plus img_url into iv, center-cropped and then rounded.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.view.GlideRoundTransform;

import java.util.List;

public class TreeAdapter extends BaseQuickAdapter<Node, BaseViewHolder> {
    private Context context;
    private ThreeContract.Presenter mPresenter;

    public TreeAdapter(@Nullable List<Node> data) {
        super(R.layout.item_subnav, data);
    }

    private RequestManager glideRequest;

    @Override
    protected void convert(BaseViewHolder helper, Node item) {
        // Glide's request manager is fetched from the adapter's mContext on every bind and stored
        // in glideRequest.
        glideRequest = Glide.with(mContext);
        helper.setText(R.id.tv_title, item.getCname());
        ImageView iv = helper.getView(R.id.iv);
        // CenterCrop runs before GlideRoundTransform, so the corners, with the 10 passed to it,
        // are cut from the already cropped image.
        glideRequest.load(ApiManager.RES_HOST + item.getImg_url())
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                .into(iv);
    }
}
