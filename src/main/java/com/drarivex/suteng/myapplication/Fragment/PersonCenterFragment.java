/*
 * Shows the signed-in user's summary on a page of the main pager and opens a screen for each
 * account entry. After inintView has bound the views, showUser copies the avatar, nickname, phone
 * and balance from the "allusermessage" preferences into them and keeps the balance in yue.
 * showUser runs on onResume, and also whenever the pager makes the page visible once the views
 * exist. onClick maps each tapped view id to an activity and passes the kept balance on to the
 * balance screen.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.AboutusActivity;
import com.drarivex.suteng.myapplication.Ui.BalaceActivity;
import com.drarivex.suteng.myapplication.Ui.CommonQuestionsActivity;
import com.drarivex.suteng.myapplication.Ui.ConfigAndSageActivity;
import com.drarivex.suteng.myapplication.Ui.CouponActivity;
import com.drarivex.suteng.myapplication.Ui.FeedBackActivity;
import com.drarivex.suteng.myapplication.Ui.MyInvitedCodeActivity;
import com.drarivex.suteng.myapplication.Ui.PersonDataActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 个人中心, page 2 of MainActivity: the user's avatar, nickname, phone and balance as MainActivity
 * saved them in the "allusermessage" preferences, and the entries of the user's own account. The
 * values are read again each time the page comes to the front, because MainActivity reloads them
 * from the server.
 */
public class PersonCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach; showUser and onClick both need it, so they only work while the fragment is
     * attached.
     */
    private Context mContext;
    private SimpleDraweeView im_personHead;//头像
    private TextView tv_personName, tv_personPhone, tv_personYue;//昵称 手机号 余额
    /**
     * Balance string last read by showUser, possibly empty; it is handed to BalaceActivity as the
     * "yue" extra.
     */
    private String yue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_center_fragment, container, false);
        inintView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * The pager may call this before onCreateView, while the views are still null. The null check
     * then skips showUser, and onResume fills the page later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager creates this page in advance; the user's data may have arrived since.
        if (isVisibleToUser && tv_personName != null) {
            showUser();
        }
    }

    /**
     * Binds the views and routes every entry's click to onClick. This must run before showUser,
     * which writes into these views.
     */
    private void inintView(View view) {
        im_personHead = (SimpleDraweeView) view.findViewById(R.id.im_personHead);
        tv_personName = (TextView) view.findViewById(R.id.tv_personName);
        tv_personPhone = (TextView) view.findViewById(R.id.tv_personPhone);
        tv_personYue = (TextView) view.findViewById(R.id.tv_personYue);
        LinearLayout ll_personInfo = (LinearLayout) view.findViewById(R.id.ll_personInfo);
        ll_personInfo.setOnClickListener(this);//个人资料
        LinearLayout ll_personYue = (LinearLayout) view.findViewById(R.id.ll_personYue);
        ll_personYue.setOnClickListener(this);//余额
        view.findViewById(R.id.tv_personCoupon).setOnClickListener(this);//优惠券
        view.findViewById(R.id.tv_personInvite).setOnClickListener(this);//我的邀请码
        view.findViewById(R.id.tv_personSafe).setOnClickListener(this);//密码设置
        view.findViewById(R.id.tv_personFeedback).setOnClickListener(this);//意见反馈
        view.findViewById(R.id.tv_personQuestions).setOnClickListener(this);//新手教程
        view.findViewById(R.id.tv_personAbout).setOnClickListener(this);//关于我们
    }

    private void showUser() {
        // Each key falls back to "" when it is absent, for example before any user data has been
        // saved.
        SharedPreferences sp = mContext.getSharedPreferences("allusermessage", Context.MODE_PRIVATE);
        String headImg = sp.getString("headImg", "");
        String nickName = sp.getString("nickName", "");
        String phone = sp.getString("phone", "");
        yue = sp.getString("residueMoney", "");
        // An empty address leaves the layout's own avatar in place instead of loading nothing.
        if (!headImg.equals("")) {
            im_personHead.setImageURI(headImg);
        }
        tv_personName.setText(nickName.equals("") ? "未设置昵称" : nickName);
        tv_personPhone.setText(phone);
        // An empty balance shows nothing; a stored "12.5" is shown as "￥12.5".
        tv_personYue.setText(yue.equals("") ? "" : "￥" + yue);
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in inintView reach here; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_personInfo:
                startActivity(new Intent(mContext, PersonDataActivity.class));
                break;
            case R.id.ll_personYue:
                Intent intent = new Intent(mContext, BalaceActivity.class);
                intent.putExtra("yue", yue);//余额
                startActivity(intent);
                break;
            case R.id.tv_personCoupon:
                startActivity(new Intent(mContext, CouponActivity.class));
                break;
            case R.id.tv_personInvite:
                startActivity(new Intent(mContext, MyInvitedCodeActivity.class));
                break;
            case R.id.tv_personSafe:
                startActivity(new Intent(mContext, ConfigAndSageActivity.class));
                break;
            case R.id.tv_personFeedback:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.tv_personQuestions:
                startActivity(new Intent(mContext, CommonQuestionsActivity.class));
                break;
            case R.id.tv_personAbout:
                startActivity(new Intent(mContext, AboutusActivity.class));
                break;
        }
    }
}
