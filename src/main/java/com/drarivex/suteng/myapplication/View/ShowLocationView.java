/*
 * Builds a collapsible live-location panel. An arrow image toggles a View2 section between height
 * 0 and the height measured in the last layout pass, using a 100 ms animation, and rotates the
 * arrow 180° up or back. Tapping the inner content opens MapActivity, passing the id given to
 * setReciverId. isShow starts true, so the first tap expands the section and the next tap
 * collapses it.
 */
package com.drarivex.suteng.myapplication.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MapActivity;

/**
 * @Description: 显示实时位置
 */

public class ShowLocationView extends LinearLayout {
    private boolean isShow = true;
    private Context mContext;
    /**
     * setState recognises only these two codes. They are static and not final, so reassigning
     * either one changes it for every instance.
     */
    public static int roateState = 1;
    public static int backState = 2;
    private View2 view2;
    private int height;
    private ImageView up;
    private LinearLayout content1;
    private LinearLayout content;
    /**
     * Holds the last value passed to setState. Any value other than the two codes is stored
     * without animating the arrow.
     */
    private int state;
    private String reciverId;

    // 旋转动画时长
    private final int ROTATE_ANIM_DURATION = 180;
    //箭头旋转动画
    private Animation mRotateUpAnim;
    private Animation mRotateBackAnim;

    public int getState() {
        return state;
    }

    /**
     * With roateState the arrow turns from 0° to 180°, and with backState it turns from 180° back
     * to 0°. up is assigned in inintView, which every constructor runs, so the arrow exists before
     * any later call.
     */
    public void setState(int state) {
        this.state = state;
        if (state == roateState) {
            up.startAnimation(mRotateUpAnim);
        }

        if (state == backState) {
            up.startAnimation(mRotateBackAnim);
        }
    }

    /**
     * Read only when the content is tapped, so it must be set before that tap to be passed on;
     * otherwise a null extra is sent.
     */
    public void setReciverId(String id) {
        this.reciverId = id;
    }

    public ShowLocationView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public ShowLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public ShowLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    private void inintView() {
        //往上的动画
        mRotateUpAnim = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // fillAfter keeps the arrow at its end angle after the 180 ms rotation, so it stays
        // flipped while the section is open.
        mRotateUpAnim.setFillAfter(true);
        //往下的动画
        mRotateBackAnim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        mRotateBackAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateBackAnim.setFillAfter(true);
        // view1 is inflated into this view; its lin2 container later receives View2 at index 0,
        // which places it before lin2's other children.
        View view = View.inflate(mContext, R.layout.view1, this);
        content1 = (LinearLayout) view.findViewById(R.id.lin2);
        up = (ImageView) view.findViewById(R.id.im_up);
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isShow is true the tap expands the section, and when it is false the tap
                // collapses it. The listener runs synchronously, so whether the flag flips before
                // or after the animation starts does not change the outcome.
                if (isShow) {
                    isShow = false;
                    setState(ShowLocationView.roateState);
                    updateHeight();
                } else {
                    setState(ShowLocationView.backState);
                    resetHeight();
                    isShow = true;

                }
            }
        });
        view2 = new View2(mContext);
        content1.addView(view2, 0);
        // lin1 comes from the view2 layout that View2 inflated, so it is looked up through view2.
        content = (LinearLayout) view2.findViewById(R.id.lin1);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startActivity = new Intent(mContext, MapActivity.class);
                startActivity.putExtra("reciverId", reciverId);
                mContext.startActivity(startActivity);
            }
        });

        // The listener is never removed, so height is re-read on every layout pass, including the
        // passes caused by the height animation itself.
        view2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = content.getHeight();
                System.out.println(height);
            }
        });
    }

    /**
     * 定义属性动画，代替原生Animation来实现高度变换
     */
    public void updateHeight() {
        // For example, if height was last measured as 300, values run linearly from 0 to 300 over
        // 100 ms and each one is passed to view2.updateHeight. The local height inside the
        // listener shadows the field.
        ValueAnimator anim = ValueAnimator.ofInt(0, height);//从0开始，加到指定高度
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                System.out.println(height);
                view2.updateHeight(height);
            }
        });
        anim.start();
    }


    public void resetHeight() {
        // Runs the reverse of updateHeight, from the stored height down to 0. If a later layout
        // changed height, the collapse starts from that newer value.
        ValueAnimator anim = ValueAnimator.ofInt(height, 0);
        anim.setDuration(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                System.out.println(height);
                view2.updateHeight(height);

            }
        });
        anim.start();
    }
}
