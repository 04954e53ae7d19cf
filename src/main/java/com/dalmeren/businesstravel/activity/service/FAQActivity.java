/*
 * Shows one FAQ image chosen by comparing the integer "id" extra from the starting Intent against
 * known view ids. initView maps each matching id to its mipmap image in the layout's ImageView.
 * initToolBar sets the title and status bar colour, and getContentResId supplies the layout that
 * holds that ImageView.
 */
package com.dalmeren.businesstravel.activity.service;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class FAQActivity extends BaseActivity {

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("常见问题");
        // The third argument is the status bar alpha given to StatusBarUtil, so 0 lays no dimming
        // over color_208cff.
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext,R.color.color_208cff),0);
    }

    @Override
    public void initView() {
        // A missing extra yields 0, which matches no branch, so setImageResource is never called
        // and iv keeps whatever the layout gave it.
        int id = getIntent().getIntExtra("id",0);
        ImageView iv = findViewById(R.id.iv);
        // the bank card ids come from another module's R and are not switch constants
        if (id == com.nortenex.niubi.R.id.bind_tv) {
            iv.setImageResource(R.mipmap.bankcard_faq1);
        } else if (id == com.nortenex.niubi.R.id.unbind_tv) {
            iv.setImageResource(R.mipmap.bankcard_faq2);
        } else {
            // There is no default case: any id outside these twelve plus the two bank card ids
            // leaves the image unchanged.
            switch (id){
                case R.id.flight_faq1:
                    iv.setImageResource(R.mipmap.flight_faq1);
                    break;

                case R.id.flight_faq2:
                    iv.setImageResource(R.mipmap.flight_faq2);
                    break;

                case R.id.flight_faq3:
                    iv.setImageResource(R.mipmap.flight_faq3);
                    break;

                case R.id.flight_faq4:
                    iv.setImageResource(R.mipmap.flight_faq4);
                    break;

                case R.id.hotel_faq1:
                    iv.setImageResource(R.mipmap.hotel_faq1);
                    break;

                case R.id.hotel_faq2:
                    iv.setImageResource(R.mipmap.hotel_faq2);
                    break;

                case R.id.hotel_faq3:
                    iv.setImageResource(R.mipmap.hotel_faq3);
                    break;

                case R.id.hotel_faq4:
                    iv.setImageResource(R.mipmap.hotel_faq4);
                    break;

                case R.id.train_faq1:
                    iv.setImageResource(R.mipmap.train_faq1);
                    break;

                case R.id.train_faq2:
                    iv.setImageResource(R.mipmap.train_faq2);
                    break;

                case R.id.train_faq3:
                    iv.setImageResource(R.mipmap.train_faq3);
                    break;

                case R.id.train_faq4:
                    iv.setImageResource(R.mipmap.train_faq4);
                    break;
            }
        }
    }

    @Override
    protected int getContentResId() {
        // initView looks up R.id.iv, so this layout must contain a view with that id.
        return R.layout.activity_faq;
    }
}
