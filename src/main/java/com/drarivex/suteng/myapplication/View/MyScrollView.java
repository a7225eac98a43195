/*
 * A ScrollView with a pull-to-refresh header placed first in its LinearLayout child. At the top,
 * dragging down sets the header's visible height to the drag distance, capped at the header
 * content's height. On release, a Scroller shrinks the header back to zero over one second, and a
 * fully pulled header is marked refreshing. Touches inside a registered MyListView are left to
 * that list, and OnScroll receives the scroll offset on each computeScroll.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.xlistview.XListViewHeader;

public class MyScrollView extends ScrollView {

    private XListViewHeader xListViewHeader;
    private Scroller mScroller;
    private Context mContext;
    private LinearLayout child;
    private float actionY;
    private MyListView myListView;
    private boolean isRefrshing = false;
    private RelativeLayout content;
    /**
     * Height of the header content, set by a global-layout listener; it stays 0 until that layout
     * happens.
     */
    private int contentHeight;
    private IXScrollViewListener ixScrollViewListener;
    private OnScrollListener onScrollListener;
    private OnScroll onScroll;

    public MyScrollView(Context context) {
        super(context);
        mContext = context;
        inintWithContext();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintWithContext();
    }

    public void setIxScrollViewListener(IXScrollViewListener ixScrollViewListener) {
        this.ixScrollViewListener = ixScrollViewListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }
    public void setMyListView(MyListView myListView) {
        this.myListView = myListView;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets a registered MyListView keep gestures that start inside it, so the
        // list scrolls instead of this view.
        if (myListView != null && checkArea(myListView, ev)) {
            return false;
        } else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges excluded: a view
     * at x 100 with width 200 accepts only 100 < x < 300.
     */
    private boolean checkArea(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] locate = new int[2];
        v.getLocationOnScreen(locate);
        int l = locate[0];
        int r = locate[0] + v.getWidth();
        int t = locate[1];
        int b = locate[1] + v.getHeight();
        return l < x && x < r && t < y && y < b;
    }

    private void inintWithContext() {
        mScroller = new Scroller(mContext);
        xListViewHeader = new XListViewHeader(mContext);
        content = (RelativeLayout) xListViewHeader.findViewById(R.id.xlistview_header_content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = content.getHeight();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Case order does not affect matching: ACTION_DOWN and ACTION_MOVE go to their own labels,
        // and every other action, such as lift or cancel, runs the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("scrollView Down");
                actionY = ev.getY();
                break;
            default:
                System.out.println("ActionDown");
                // Release handling applies only at the top: a header pulled at least to its
                // content height is marked refreshing, then any visible header height is animated
                // away.
                if (getScrollY() == 0) {
                    if (xListViewHeader.getVisiableHeight() >= contentHeight) {
                        xListViewHeader.setState(XListViewHeader.STATE_REFRESHING);
                        if (ixScrollViewListener != null) {
                        }
                    }
                    resetHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("scrollView Move");
                // The pull distance is measured from where the finger went down.
                float distance = ev.getY() - actionY;
                // Only a downward drag from the top grows the header, and the same distance goes
                // to OnScrollListener as a positive value.
                if (distance > 0 && getScrollY() == 0) {
                    if (onScrollListener != null) {
                        onScrollListener.scroll(Math.abs(distance));
                    }
                    updateHeight(distance);
                }
                break;
        }
        return super.onTouchEvent(ev);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While resetHeight's animation runs, the Scroller's current y becomes the header height.
        if (mScroller.computeScrollOffset()) {
            xListViewHeader.setVisiableHeight(mScroller.getCurrY());

        }
        if (onScroll != null) {
            onScroll.onScroll(getScrollY());
        }
        // Calling postInvalidate on every call keeps computeScroll running each frame, so OnScroll
        // is fed the offset continuously.
        postInvalidate();
    }

    private void updateHeight(float height) {
        if (height != 0) {
            // With contentHeight 150, a 200 px pull is capped at 150 and set READY, while an 80 px
            // pull shows 80 px in state NORMAL. Before layout, contentHeight is 0, so any pull is
            // capped at 0.
            if (height > contentHeight && !isRefrshing) {
                height = contentHeight;
                xListViewHeader.setState(XListViewHeader.STATE_READY);
            } else {
                xListViewHeader.setState(XListViewHeader.STATE_NORMAL);
            }
            xListViewHeader.setVisiableHeight((int) height);
            System.out.println("VisiableHeight =" + xListViewHeader.getVisiableHeight());
        }
    }

    private void resetHeight() {
        if (xListViewHeader.getVisiableHeight() != 0) {
            // Animates from the current visible height down to 0 over 1000 ms, with computeScroll
            // applying each value.
            mScroller.startScroll(0, xListViewHeader.getVisiableHeight(), 0, -xListViewHeader.getVisiableHeight(), 1000);
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a LinearLayout or the cast throws; the header is inserted as its
        // first row.
        child = (LinearLayout) getChildAt(0);
        child.addView(xListViewHeader, 0);
    }

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnScrollListener {
        public void scroll(float distance);
    }
    public interface OnScroll {
        public void onScroll(int distance);
    }
}
