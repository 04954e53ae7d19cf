/*
 * Builds the guide pages from image resource ids, one inflated view per position, and routes the
 * button clicks to one listener. Each page shows either the start button, on the last position, or
 * the jump button, on every other one, and only the visible button gets a click handler.
 */
package com.nortenex.niubi.idea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.nortenex.niubi.R;

/**
 * 描述：引导页
 */
public class GuideImageBanner extends BaseIndicatorBanner<Integer, GuideImageBanner> {
    public GuideImageBanner(Context context) {
        super(context);
    }

    public GuideImageBanner(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public GuideImageBanner(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    private OnChildItemClickListener listener;

    @Override
    public View a(final int position) {
        View item = View.inflate(c, R.layout.view_guide_banner, null);
        ImageView ivPic = (ImageView) item.findViewById(R.id.iv_banner);
        View startView = item.findViewById(R.id.tv_start);
        View jump = item.findViewById(R.id.tv_jump);
        // With f.size() of 3, positions 0 and 1 show jump and position 2 shows start.
        startView.setVisibility(position == f.size() - 1 ? VISIBLE : GONE);
        jump.setVisibility(position == f.size() - 1 ? GONE : VISIBLE);
        if (position == f.size() - 1){
            // The listener is read at click time, so setting it after the pages are built still
            // works; both buttons report the same page position.
            startView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
        }
        if (position != f.size() - 1){
            jump.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
        }
        ivPic.setImageResource(f.get(position));
        return item;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildItemClickListener {
        void onItemClick(View view, int position);
    }
}
