/*
 * Records the raw screen Y position of a touch: where the finger went down and its latest position
 * while it moves. The scroll state is one static value shared by every instance and caller, while
 * each instance keeps its own parent view, child layout and touch coordinates.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import android.view.MotionEvent;

import com.drarivex.suteng.myapplication.View.MyChildLinLayout;
import com.drarivex.suteng.myapplication.View.MyParentLineaLayout;
import com.drarivex.suteng.myapplication.View.ScrollState;

public class ChildScrollListen {
    /**
     * Static, so a value set through setState is seen by all instances.
     */
    public static ScrollState state;

    public static void setState(ScrollState state) {
        ChildScrollListen.state = state;
    }

    private MyParentLineaLayout parentView;
    private MyChildLinLayout childLinLayout;

    public void setChildLinLayout(MyChildLinLayout childLinLayout) {
        this.childLinLayout = childLinLayout;
    }

    public ChildScrollListen(MyParentLineaLayout parentView) {
        this.parentView = parentView;
    }

    private int distanceSun;
    private int startY;
    private int endY;

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is measured against the screen, not the view, so the two values stay
                // comparable even if the view moves under the finger.
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                endY = (int) event.getRawY();
                // Other actions, such as up or cancel, leave both coordinates as they were.
                break;
        }
    }

}
