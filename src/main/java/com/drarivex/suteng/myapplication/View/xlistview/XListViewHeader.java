package com.drarivex.suteng.myapplication.View.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

/**
 * Pull-down header of XListView, also used by MyScrollView. Its visible height is the height of
 * the inflated container, whose content (xlistview_header_content) sticks to the bottom, so a
 * partly pulled header shows the lower part of the arrow and hint.
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        // Starts fully hidden: height 0.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mArrowImageView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // The arrow points up while a release would start the refresh.
        mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
        if (state == STATE_NORMAL) {
            mHintTextView.setText("下拉刷新");
        } else if (state == STATE_READY) {
            mHintTextView.setText("松开刷新数据");
        } else {
            mHintTextView.setText("正在加载...");
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Returns the height last set, even before a layout pass has applied it.
     */
    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }
}
