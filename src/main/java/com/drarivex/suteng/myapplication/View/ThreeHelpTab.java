/*
 * Builds a title bar with middle text, right-side text and a back icon. setText and
 * setImageResource change only what they are given as non-empty text or a nonzero resource id, so
 * empty values keep whatever the layout already shows. Clicks on the icon are forwarded to the
 * OnClick callback set through setOnClick, and they are ignored if no callback is set.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

public class ThreeHelpTab extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView tv_content;
    private TextView tv_rightContent;
    private ImageView im_back;
    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Callback for icon clicks; it receives the clicked icon view.
     */
    public interface  OnClick{
        void imageClick(View v);
    }
    public ThreeHelpTab(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public ThreeHelpTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    private void inintView() {
        // This is the inherited View.inflate, which attaches three_help_tab_layout to this view
        // and returns it.
        View inflate = inflate(mContext, R.layout.three_help_tab_layout, this);

        tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_rightContent = (TextView) inflate.findViewById(R.id.tv_rightContent);
        im_back = (ImageView) inflate.findViewById(R.id.im_back);
        im_back.setOnClickListener(this);
        // The layout also holds the home page's share row; a title bar doesn't show it.
        ((View) inflate.findViewById(R.id.wh_bwb_contentNeed).getParent()).setVisibility(GONE);
        inflate.findViewById(R.id.wh_bwb_confirmSubmit).setVisibility(GONE);
    }

    /**
     * Each argument is handled separately. For example, setText("订单", null) changes only the
     * middle text and leaves the right text as it was.
     */
    public void setText(String middleText, String rightText) {
        if (!TextUtils.isEmpty(middleText)) {
            if (tv_content!= null) {
                tv_content.setText(middleText);
            }
        }
        if (!TextUtils.isEmpty(rightText)) {
            if (tv_rightContent != null) {
                tv_rightContent.setText(rightText);
            }
        }
    }
    public void setImageResource(int imgId){
        // A value of 0 is never a valid resource id, so here it means "leave the icon unchanged".
        if (imgId!= 0) {
            if (im_back!=null){
                im_back.setImageResource(imgId);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                if (onClick!= null){
                    onClick.imageClick(v);
                }
                break;
            default:
                break;
        }
    }
}
