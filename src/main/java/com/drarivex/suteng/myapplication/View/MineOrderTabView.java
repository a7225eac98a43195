/*
 * Custom View that draws a two-option tab: a centred background bitmap, a highlight bitmap slid
 * sideways by left, and two text labels whose colours swap with the highlight. The view is its own
 * OnTouchListener: ACTION_DOWN records the touch point, and ACTION_UP picks a side, calls
 * ChooseCallBack and starts a 100 ms animation. The animation moves left between 0 and the
 * background width minus the highlight width. Each frame updates left and the turnLeft/turnRight
 * flags and calls invalidate, so onDraw repaints from these fields alone.
 */
package com.drarivex.suteng.myapplication.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drarivex.suteng.myapplication.R;

public class MineOrderTabView extends View implements View.OnTouchListener {
    private Context mContext;
    private Bitmap bitmapBackgRound;
    private Bitmap bitmapBechecked;
    private Paint mPaint;
    private float textSize = 20f;
    /**
     * Highlight offset in pixels: 0 puts it under the left label, and background width minus
     * highlight width puts it under the right label; touches act only at these two ends.
     */
    private int left = 0;
    /**
     * Touch point captured on ACTION_DOWN; ACTION_UP uses it, not the release point.
     */
    private int TouchX = 0;
    private int TouchY = 0;
    private Bitmap newBit;
    /**
     * Initial state: turnLeft true and turnRight false draw the left label white and the right one
     * in tab_color, matching left = 0.
     */
    private boolean turnLeft = true;
    private boolean turnRight;
    private ValueAnimator animator;
    private ChooseCallBack chooseCallBack;

    public void setChooseCallBack(ChooseCallBack chooseCallBack) {
        this.chooseCallBack = chooseCallBack;
    }

    public MineOrderTabView(Context context) {
        super(context);
        mContext = context;
        bitmapBackgRound = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tabbackground);
        bitmapBechecked = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.textwaschecked);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(mContext.getResources().getColor(R.color.tab_color));
        this.setOnTouchListener(this);
    }

    public MineOrderTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bitmapBackgRound = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tabbackground);
        bitmapBechecked = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.textwaschecked);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(mContext.getResources().getColor(R.color.tab_color));
        this.setOnTouchListener(this);
    }

    /**
     * Uses the default View measurement, so the size does not follow the bitmaps and the layout
     * must give room for them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(bitmapBackgRound,getWidth() / 2 - bitmapBackgRound.getWidth() / 2, getHeight() / 2 - bitmapBackgRound.getHeight() / 2, mPaint);
        // Example: a view 400 wide with a 300 wide background draws the background at x = 50; the
        // highlight then starts at 45 + left, and with a 150 wide highlight left runs from 0 to
        // 150.
        canvas.drawBitmap(bitmapBechecked, getWidth() / 2 - bitmapBackgRound.getWidth() / 2-5 + left, getHeight() / 2 - bitmapBackgRound.getHeight() / 2 + (bitmapBackgRound.getHeight() - bitmapBechecked.getHeight()) / 2, mPaint);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Centres text vertically: with ascent -16, descent 4 and height 60, baseline = 30 + (16 -
        // 4) / 2 = 36.
        float baseline = getHeight() / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        // One Paint serves both labels, so its colour is set before each drawText; the colour set
        // in the constructor is overwritten on every draw.
        if (turnRight) {
            mPaint.setColor(mContext.getResources().getColor(R.color.tab_color));
            canvas.drawText("发单订单", getWidth() / 2 - bitmapBackgRound.getWidth() / 4-2*textSize, baseline, mPaint);
        }else {
            mPaint.setColor(Color.WHITE);
            canvas.drawText("发单订单", getWidth() / 2 - bitmapBackgRound.getWidth() / 4-2*textSize, baseline, mPaint);
        }
        if (turnLeft) {
            mPaint.setColor(mContext.getResources().getColor(R.color.tab_color));
            canvas.drawText("接单订单", getWidth() - (getWidth() - bitmapBackgRound.getWidth()) / 2 - bitmapBackgRound.getWidth() / 4-textSize, baseline, mPaint);
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawText("接单订单", getWidth() -  (getWidth() - bitmapBackgRound.getWidth()) / 2 - bitmapBackgRound.getWidth() / 4-textSize, baseline, mPaint);
        }

    }

    /**
     * Rounds to the nearest dp: at density 3, 92 px gives 92 / 3 + 0.5 = 31.17, returned as 31.
     */
    public int px2dip(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void startOtherAnimation() {
        // Moves the highlight from the left end to the right end; the flags flip on the first
        // frame, so the label colours swap at once.
        animator = ValueAnimator.ofInt(0, bitmapBackgRound.getWidth() - bitmapBechecked.getWidth());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (int) animation.getAnimatedValue();
                turnLeft=false;
                turnRight=true;
                invalidate();
            }
        });
        animator.start();
    }

    private void startTanslateAnmaiton() {
        animator = ValueAnimator.ofInt(bitmapBackgRound.getWidth() - bitmapBechecked.getWidth(), 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (int) animation.getAnimatedValue();
                turnLeft = true;
                turnRight = false;
                invalidate();

            }
        });
        animator.start();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TouchX = (int) event.getX();
                TouchY = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                // A left-half tap fires published and slides back only when the highlight sits at
                // the right end; a right-half tap fires recived and slides right only when left is
                // 0. Mid-animation left equals neither end, so taps are ignored.
                if (TouchX < getWidth() / 2 && TouchY < getHeight()) {
                    if (left == bitmapBackgRound.getWidth() - bitmapBechecked.getWidth()) {
                        if(chooseCallBack!=null){
                            // The callback runs before the animation starts, so left still holds
                            // the old end while the callback runs.
                            chooseCallBack.published();
                        }
                        startTanslateAnmaiton();
                    }
                } else if (left == 0) {
                    if(chooseCallBack!=null){
                        chooseCallBack.recived();
                    }
                    startOtherAnimation();
                }


                break;
        }
        // Returning true consumes every event, so onTouchEvent and any click listener on this view
        // never see them.
        return true;
    }

    public interface ChooseCallBack{
        void published();
        void recived();
    }
}
