/*
 * Wraps the view2 layout in a child whose height starts at 0 and can be set directly. Callers
 * reveal or hide it by calling updateHeight repeatedly, as ShowLocationView's animators do.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drarivex.suteng.myapplication.R;

public class View2 extends LinearLayout {

    private Context mContext;
    private LinearLayout content;
    private LinearLayout lin1;

    public View2(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public View2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public View2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }
    private void inintView(){
        content = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view2, null);
        // The child is inflated with a null root, so it has no layout params of its own. These
        // LinearLayout params, with height 0, start it collapsed, and updateHeight later edits
        // them.
        addView(content,new LayoutParams(LayoutParams.MATCH_PARENT,0));
    }
    public void updateHeight(int height){
        // The cast holds because content was added here with LinearLayout.LayoutParams. Calling
        // setLayoutParams triggers a new layout with the new height.
        LayoutParams p = (LayoutParams) content.getLayoutParams();
        p.height=height;
        content.setLayoutParams(p);
    }
}
