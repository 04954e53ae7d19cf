/*
 * Shows a carousel of home-page banner entries, building one view per entry whose image is fetched
 * from the entry's imageUrl through Glide. The base banner class holds the entry list in mDatas
 * and calls onCreateItemView for a position to get that page's view.
 */
package com.nortenex.niubi.idea;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.nortenex.niubi.R;
import com.nortenex.niubi.entity.TtHomeBannerEntity;

public class MainAdBanner extends BaseIndicatorBanner<TtHomeBannerEntity, MainAdBanner> {

    public MainAdBanner(Context context) {
        super(context);
    }

    public MainAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        // Each call inflates a fresh layout, and position must index an existing entry in mDatas;
        // the placeholder drawable shows until the image loads.
        View content = View.inflate(mContext, R.layout.view_home_ad_banner, null);
        ImageView ivBanner = content.findViewById(R.id.iv_banner);
        RequestBuilder<Drawable> load = Glide.with(mContext).load(mDatas.get(position).imageUrl);
        load.apply(new RequestOptions().placeholder(R.drawable.icon_home_header_bg));
        load.into(ivBanner);
        return content;
    }
}
