/*
 * Compound LinearLayout that inflates goodchoose_layout into itself and makes its seven CheckBoxes
 * behave as a single-choice group. Each constructor stores the context and then runs inintView, so
 * the boxes are wired however the view is built. A click on any box first reports that box's label
 * text to the ContentCheckedCallBack, if one is set, and then unchecks the other six. Because the
 * listeners are click listeners, the setChecked(false) calls in code raise no further clicks or
 * callbacks.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;

public class GoodChooseView extends LinearLayout {
    /**
     * Kept so inintView can inflate the layout; every constructor sets it before inintView runs.
     */
    private Context mContext;
    private CheckBox ck_dg;
    private CheckBox ck_dzcp;
    private CheckBox ck_flower;
    private CheckBox ck_food;
    private CheckBox ck_shyp;
    private CheckBox ck_qt;
    private CheckBox ck_wt;

    private ArrayList<CheckBox> list;

    /**
     * May be null until set; clicks before then report nothing.
     */
    private ContentCheckedCallBack contentCheckedCallBack;

    /**
     * Can be replaced or cleared at any time; each click reads the value current at that moment.
     */
    public void setContentCheckedCallBack(ContentCheckedCallBack contentCheckedCallBack) {
        this.contentCheckedCallBack = contentCheckedCallBack;
    }

    public GoodChooseView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public GoodChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public GoodChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    /**
     * inflate with this as root attaches the layout to this view and returns it, so v.findViewById
     * searches the inflated children; an id missing from the layout would leave a null field that
     * fails when its listener is set.
     */
    private void inintView() {
        View v = inflate(mContext, R.layout.goodchoose_layout,this);
        ck_dg = (CheckBox) v.findViewById(R.id.ck_dg);
        ck_dzcp = (CheckBox) v.findViewById(R.id.ck_dzcp);
        ck_flower = (CheckBox) v.findViewById(R.id.ck_flower);
        ck_food = (CheckBox) v.findViewById(R.id.ck_food);
        ck_shyp = (CheckBox) v.findViewById(R.id.ck_shyp);
        ck_qt = (CheckBox) v.findViewById(R.id.ck_qt);
        ck_wt = (CheckBox) v.findViewById(R.id.ck_wt);

        // A CheckBox toggles itself before onClick runs, so the clicked box already shows its new
        // state here. Example: with ck_food checked, tapping ck_dg checks ck_dg, reports its text
        // with true, then clears ck_food. Tapping an already checked box unchecks it, still
        // reports true, and leaves all seven unchecked.
        ck_dg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a click only changes the boxes.
                if(contentCheckedCallBack!=null){
                    // The callback runs before the others are cleared, so inside it the previously
                    // chosen box still reads as checked.
                    contentCheckedCallBack.goodType(ck_dg.getText().toString(),true);
                }

                ck_dzcp.setChecked(false);
                ck_flower.setChecked(false);
                ck_food.setChecked(false);
                ck_shyp.setChecked(false);
                ck_qt.setChecked(false);
                ck_wt.setChecked(false);
            }
        });

        // Same pattern as ck_dg: report this box's text, then uncheck every other box.
        ck_food.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_food.getText().toString(),true);
                }

                ck_dzcp.setChecked(false);
                ck_flower.setChecked(false);
                ck_dg.setChecked(false);
                ck_shyp.setChecked(false);
                ck_qt.setChecked(false);
                ck_wt.setChecked(false);
            }
        });

        ck_dzcp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_dzcp.getText().toString(),true);
                }

                ck_food.setChecked(false);
                ck_flower.setChecked(false);
                ck_dg.setChecked(false);
                ck_shyp.setChecked(false);
                ck_qt.setChecked(false);
                ck_wt.setChecked(false);
            }
        });
        ck_flower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_flower.getText().toString(),true);
                }

                ck_food.setChecked(false);
                ck_dzcp.setChecked(false);
                ck_dg.setChecked(false);
                ck_shyp.setChecked(false);
                ck_qt.setChecked(false);
                ck_wt.setChecked(false);
            }
        });
        ck_shyp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_shyp.getText().toString(),true);
                }

                ck_food.setChecked(false);
                ck_dzcp.setChecked(false);
                ck_dg.setChecked(false);
                ck_flower.setChecked(false);
                ck_qt.setChecked(false);
                ck_wt.setChecked(false);
            }
        });

        ck_qt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_qt.getText().toString(),true);
                }

                ck_food.setChecked(false);
                ck_dzcp.setChecked(false);
                ck_dg.setChecked(false);
                ck_flower.setChecked(false);
                ck_shyp.setChecked(false);
                ck_wt.setChecked(false);
            }
        });

        ck_wt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentCheckedCallBack!=null){
                    contentCheckedCallBack.goodType(ck_wt.getText().toString(),true);
                }

                ck_food.setChecked(false);
                ck_dzcp.setChecked(false);
                ck_dg.setChecked(false);
                ck_flower.setChecked(false);
                ck_shyp.setChecked(false);
                ck_qt.setChecked(false);
            }
        });

    }

    /**
     * content is the clicked box's label text; choose is passed as true on every click, whatever
     * the box's state afterwards.
     */
    public interface ContentCheckedCallBack{
        void goodType(String content,boolean choose);
    }
}
