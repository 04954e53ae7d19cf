/*
 * Toolbar that replaces its default content with the title_view layout. That layout holds a left
 * icon, a centered title, two right-hand text buttons and a right icon on a RelativeLayout
 * background. The constructor inflates the layout and caches the child views, and the setters then
 * switch each view's visibility and content. A resource id of 0 hides the left or right image, and
 * a null listener is ignored, which leaves any earlier listener in place. The color setters also
 * install an AlphabetReplaceMethod transformation on the text they recolor.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.utils.AlphabetReplaceMethod;

/**
 * 自定义 Toolbar
 */
public class MyToolBar extends Toolbar {
    private ImageView mLeftTextView;            // 左侧图标
    private TextView mCenterTitleView;          // title
    /**
     * Bound to head_right_btn, while mRigthTextView1 below is bound to head_right_btn2. The second
     * can also take a background image through setRightImageview1.
     */
    private TextView mRigthTextView;
    private TextView mRigthTextView1;
    private RelativeLayout titleView;
    private ImageView mRightIv;

    public MyToolBar(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor inflates; the one-argument constructor delegates here, so both paths
     * bind the views.
     */
    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * 加载title_view布局文件到此类中
         */
        LayoutInflater.from(context).inflate(R.layout.title_view, this);

        /**
         * 获取title_view中的控件
         */

        mLeftTextView = (ImageView) findViewById(R.id.head_left_tv);
        // Each lookup relies on title_view holding the id. A missing id leaves the field null, and
        // the matching setter then throws NullPointerException.
        mRigthTextView = (TextView) findViewById(R.id.head_right_btn);
        mRigthTextView1 = (TextView) findViewById(R.id.head_right_btn2);
        mCenterTitleView = (TextView) findViewById(R.id.head_title_tv);


        titleView = (RelativeLayout) findViewById(R.id.title_view);
        mRightIv = (ImageView) findViewById(R.id.head_right_iv);


    }

    /**
     * 设置左侧 {@link ImageView}
     , 如果传入0，则不显示左侧图标
     */
    public void setLeftImageView(int resImageId) {
        // 0 is never a valid resource id, so it serves as the "hide" value. GONE also frees the
        // icon's space in the layout.
        if (resImageId != 0) {
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftTextView.setImageResource(resImageId);
        } else {
            mLeftTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左侧按钮监听事件
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // A null listener is skipped, not cleared, so this method cannot remove a listener once it
        // is set.
        if (listener != null) {
            mLeftTextView.setOnClickListener(listener);
        }
    }

    /**
     * 获得TitleTextView
     */
    public TextView getCenterTextView() {
        // The view itself is returned so callers can style the title beyond what the setters
        // cover.
        return mCenterTitleView;
    }

    /**
     * 设置 TitleTextView 标题
     */

    public void setCenterTitle(String title) {
        mCenterTitleView.setText(title);
    }

    /** 获得右侧 title */

    public TextView getRightTextviewText() {
        return mRigthTextView;
    }

    public TextView getRightTextviewText1() {
        return mRigthTextView1;
    }

    /** 设置右侧 title */

    public void setRightTextviewText(String title) {
        // Forces the view visible, undoing any earlier hiding.
        mRigthTextView.setVisibility(VISIBLE);
        mRigthTextView.setText(title);
    }

    public void setRightTextImg(Context context, String title, int color, int drawable) {
        mRigthTextView.setVisibility(VISIBLE);
        mRigthTextView.setText(title);
        // Unlike setTitleColor and setRightColor, color here is a color resource id that
        // ContextCompat resolves. The drawable goes at the start side, before the text.
        mRigthTextView.setTextColor(ContextCompat.getColor(context, color));
        mRigthTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, drawable), null, null, null);
    }

    public void setRightTextviewText1(String title) {
        mRigthTextView1.setVisibility(VISIBLE);
        mRigthTextView1.setText(title);
    }

    /**
     * 设置右侧图标
     */
    public void setRightImageview(int resId) {
        if (resId != 0) {
            mRightIv.setVisibility(VISIBLE);
            mRightIv.setImageResource(resId);
        } else {
            mRightIv.setVisibility(GONE);
        }
    }

    /** 设置右侧按钮的背景图 */

    public void setRightImageview1(int resId) {
        // Sets a background on the second right text view, so it can act as an image button while
        // still holding text. A value of 0 hides it entirely.
        if (resId != 0) {
            mRigthTextView1.setVisibility(VISIBLE);
            mRigthTextView1.setBackgroundResource(resId);
        } else {
            mRigthTextView1.setVisibility(GONE);
        }
    }

    /**
     * 设置Rigth TextView点击监听事件
     */
    public void setRightOnClickListener(OnClickListener listener) {
        if (listener != null) {
            // One listener serves both the right text and the right icon, so the handler can tell
            // them apart only by its View argument.
            mRigthTextView.setOnClickListener(listener);
            mRightIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置Rigth TextView1 点击监听事件
     */
    public void setRightOnClickListener1(OnClickListener listener) {
        if (listener != null) {
            mRigthTextView1.setOnClickListener(listener);

        }
    }


    // 背景色

    public void setBgColor(int color) {
        // The color goes on the inner RelativeLayout, not on the Toolbar itself.
        titleView.setBackgroundColor(color);
    }

    // 标题色

    public void setTitleColor(int color) {
        mCenterTitleView.setTextColor(color);
        // Each call also installs a new AlphabetReplaceMethod, so from then on the title is shown
        // through that transformation.
        mCenterTitleView.setTransformationMethod(new AlphabetReplaceMethod());
    }

    // 右边文字色

    public void setRightColor(int color) {
        mRigthTextView.setTextColor(color);
        // Same pairing as setTitleColor: recoloring the right text also installs the
        // transformation.
        mRigthTextView.setTransformationMethod(new AlphabetReplaceMethod());
    }

}
