package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Announcement ticker of the home page: shows the given texts one after another, each sliding in
 * from below every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the shown texts with notices (in their order) and starts cycling; a single text
     * stays still.
     */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(14);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
