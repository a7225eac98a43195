/*
 * A LinearLayout that adds only a stored ChildScrollListen callback; all three constructors pass
 * straight to LinearLayout, so layout behaves exactly as in the parent class.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drarivex.suteng.myapplication.utils.Utils.ChildScrollListen;

public class MyChildLinLayout extends LinearLayout {
    private ChildScrollListen childScrollListen;
    public MyChildLinLayout(Context context) {
        super(context);
    }
    /**
     * Replaces any earlier callback on each call, and null is accepted.
     */
    public void setChildScrollListen(ChildScrollListen childScrollListen) {
        this.childScrollListen = childScrollListen;
    }

    public MyChildLinLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChildLinLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
