/*
 * A ScrollView that reports its vertical scroll offset to an OnScrollListener while touched and,
 * after the finger lifts, for as long as it keeps moving. Every touch event reports the current
 * offset. On ACTION_UP a Handler polls the offset until two reads match, so a fling is reported up
 * to its end.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyParentLineaLayout extends ScrollView {
    private int lastScrollY;

    private OnScrollListener onScrollListener;

    public MyParentLineaLayout(Context context) {
        super(context);
    }

    public MyParentLineaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyParentLineaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Each message reads the offset and, while it still differs from the last read, schedules
     * another check 5 ms later; it reports on every check, including the final unchanged one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MyParentLineaLayout.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }


    };


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true claims every touch from the start, so children get no touch events and
        // all of them reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        System.out.println("onTouch");
        if (onScrollListener != null) {
            lastScrollY = getScrollY();

            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                // Polling starts only on lift; during the drag, the report above covers each
                // event.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);


                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    //自定义接口，记录滚动的距离。
    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }
}
