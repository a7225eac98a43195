/*
 * A compound view that inflates weightchoose_layout and lets the user pick one weight: four preset
 * checkboxes act as a single choice, and an "other" checkbox reveals a row for typing a custom
 * value. Each preset click clears the rest, hides the custom row and reports the box's label, or
 * "0" if the box was just unchecked. The "other" box reports nothing itself; the typed value is
 * sent only when tv_makeSureWeight is clicked. All results go through the optional WeightCallBack,
 * which the listeners read at click time.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

public class WeightChooseView extends LinearLayout
{

    /**
     * Custom weight text, read only when the confirm control is clicked.
     */
    private EditText et_otherWeight;
    private TextView tv_makeSureWeight;
    /**
     * Row holding the custom entry; any preset click hides it and ck_other shows it.
     */
    private LinearLayout ll_otherWeight;
    private CheckBox ck_other;
    private CheckBox ck_one;
    private CheckBox ck_two;
    private CheckBox ck_three;
    private CheckBox ck_four;
    private Context mContext;
    /**
     * May stay null; the checkboxes still update, but nothing is reported.
     */
    private WeightCallBack weightCallBack;

    /**
     * Can be called at any time after construction, because the listeners look up this field on
     * each click rather than capturing it.
     */
    public void setWeightCallBack(WeightCallBack weightCallBack){
        this.weightCallBack = weightCallBack;
    }
    public WeightChooseView(Context context)
    {
        super(context);
        mContext = context;
        // mContext is assigned first because inflation uses it.
        inintView();
    }

    public WeightChooseView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public WeightChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    /**
     * Finds the child views and wires their click listeners; the single-choice behaviour of the
     * checkboxes comes entirely from these listeners.
     */
    private void inintView()
    {
        // With this view as root the layout is attached and inflate returns this view, so the
        // lookups below search its children.
        View v = inflate(mContext, R.layout.weightchoose_layout, this);
        et_otherWeight = v.findViewById(R.id.et_otherWeight);
        tv_makeSureWeight = v.findViewById(R.id.tv_makeSureWeight);
        tv_makeSureWeight.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Typed "12" gives getWeight("12", true); blank text gives getWeight("0", false);
                // with no callback nothing happens.
                if((!TextUtils.isEmpty(et_otherWeight.getText().toString()) && weightCallBack != null)) {
                    String s = et_otherWeight.getText().toString();
                    Log.d("11111",s);
                    // The text is passed on as typed, without parsing.
                    weightCallBack.getWeight(s,true);
                }else if (weightCallBack != null) {
                    weightCallBack.getWeight("0",false);
                }
            }
        });
        ll_otherWeight = v.findViewById(R.id.ll_otherWeight);
        ck_other = v.findViewById(R.id.ck_other);
        ck_one = v.findViewById(R.id.ck_one);
        ck_two = v.findViewById(R.id.ck_two);
        ck_three = v.findViewById(R.id.ck_three);
        ck_four = v.findViewById(R.id.ck_four);
        
        // Clearing the other boxes before reporting keeps at most one preset checked.
        ck_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_two.setChecked(false);
                ck_three.setChecked(false);
                ck_four.setChecked(false);
                ck_other.setChecked(false);
                ll_otherWeight.setVisibility(GONE);
                if (weightCallBack != null){
                    // The checkbox has already toggled when onClick runs, so a second click on a
                    // checked box unchecks it and reports "0" with false.
                    if (ck_one.isChecked()){
                        // The box's label text itself is the reported weight.
                        weightCallBack.getWeight(ck_one.getText().toString(),true);
                    }else {
                        weightCallBack.getWeight("0",false);
                    }
                }
            }
        });
        
        ck_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_one.setChecked(false);
                ck_three.setChecked(false);
                ck_four.setChecked(false);
                ck_other.setChecked(false);
                ll_otherWeight.setVisibility(GONE);
                if (weightCallBack != null){
                    if (ck_two.isChecked()){
                        weightCallBack.getWeight(ck_two.getText().toString(),true);
                    }else {
                        weightCallBack.getWeight("0",false);
                    }
                }
            }
        });

        ck_three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_one.setChecked(false);
                ck_two.setChecked(false);
                ck_four.setChecked(false);
                ck_other.setChecked(false);
                ll_otherWeight.setVisibility(GONE);
                if (weightCallBack != null){
                    if (ck_three.isChecked()){
                        weightCallBack.getWeight(ck_three.getText().toString(),true);
                    }else {
                        weightCallBack.getWeight("0",false);
                    }
                }
            }
        });

        ck_four.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_one.setChecked(false);
                ck_three.setChecked(false);
                ck_two.setChecked(false);
                ck_other.setChecked(false);
                ll_otherWeight.setVisibility(GONE);
                if (weightCallBack != null){
                    if (ck_four.isChecked()){
                        weightCallBack.getWeight(ck_four.getText().toString(),true);
                    }else {
                        weightCallBack.getWeight("0",false);
                    }
                }
            }
        });
        
        // Unchecks the presets and shows the entry row whether this click checked or unchecked
        // ck_other, and reports no weight.
        ck_other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_one.setChecked(false);
                ck_two.setChecked(false);
                ck_four.setChecked(false);
                ck_three.setChecked(false);
                ll_otherWeight.setVisibility(VISIBLE);
            }
        });
        

    }


    /**
     * A false flag is always paired with "0" in this view, and true with the selected or typed
     * text.
     */
    public interface WeightCallBack{
        void getWeight(String weight,boolean isChecked);

    }
}
