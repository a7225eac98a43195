/*
 * Displays one promoter row: it inflates tgr_item and shows an avatar, a name and a phone number.
 * Three setters take the list-item beans from the level one, two and three responses and copy the
 * same three getters into the same views, so one row type serves every level. A null field is
 * shown as an empty string.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drarivex.suteng.myapplication.Bean.Response.GetLevelThreeResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetLevelTwoTgrResponse;
import com.drarivex.suteng.myapplication.Bean.Response.LevelOneResponse;
import com.drarivex.suteng.myapplication.R;

public class TgrItemView  extends LinearLayout {
    private Context mContext;
    private SimpleDraweeView tgr_headPic;//推广人头像
    private TextView tv_tgrName;//推广人名字
    private TextView tv_tgrTel;//推广人电话

    public TgrItemView(Context context) {
        super(context);
        this.mContext = context;
        inintView();
    }

    public TgrItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inintView();
    }

    public TgrItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inintView();
    }
    private void inintView(){
        View view = View.inflate(mContext, R.layout.tgr_item, this);
        tgr_headPic = (SimpleDraweeView) view.findViewById(R.id.tgr_headPic);
        tv_tgrName = (TextView) view.findViewById(R.id.tv_tgrName);
        tv_tgrTel = (TextView) view.findViewById(R.id.tv_tgrTel);
    }
    /**
     * getStrTx goes to the avatar URI, getStrNc to the name and getStrSjhm to the phone number.
     * Each null field becomes "", so no view receives null. The bean itself must not be null.
     */
    public void setLevelOneData(LevelOneResponse.YjListBean levelOneData){
        tgr_headPic.setImageURI(levelOneData.getStrTx()==null?"":levelOneData.getStrTx());
        tv_tgrName.setText(levelOneData.getStrNc()==null?"":levelOneData.getStrNc());
        tv_tgrTel.setText(levelOneData.getStrSjhm()==null?"":levelOneData.getStrSjhm());
    }
    /**
     * Uses the same mapping as setLevelOneData, for the level two bean.
     */
    public void setLevelTwoData(GetLevelTwoTgrResponse.ListBean levelTwoData){
        tgr_headPic.setImageURI(levelTwoData.getStrTx()==null?"":levelTwoData.getStrTx());
        tv_tgrName.setText(levelTwoData.getStrNc()==null?"":levelTwoData.getStrNc());
        tv_tgrTel.setText(levelTwoData.getStrSjhm()==null?"":levelTwoData.getStrSjhm());
    }
    /**
     * Uses the same mapping as setLevelOneData, for the level three bean.
     */
    public void setLevelThreeData(GetLevelThreeResponse.ListBean levelThreeData){
        tgr_headPic.setImageURI(levelThreeData.getStrTx()==null?"":levelThreeData.getStrTx());
        tv_tgrName.setText(levelThreeData.getStrNc()==null?"":levelThreeData.getStrNc());
        tv_tgrTel.setText(levelThreeData.getStrSjhm()==null?"":levelThreeData.getStrSjhm());
    }
}
