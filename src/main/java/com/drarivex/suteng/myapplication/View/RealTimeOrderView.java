/*
 * A card for a real-time order that inflates its layout, keeps references to its avatar and text
 * fields, and reports taps on the grab image to an optional callback. The private image and text
 * setters skip null or empty input, so earlier content stays on screen.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

public class RealTimeOrderView extends RelativeLayout implements View.OnClickListener{
    private ImageView im_realTime_GrabASingle, im_userHeadPic;
    private TextView tv_realTimeOrder_type;
    private TextView tv_userNickName;//用户昵称
    private TextView tv_rt_startAddress;
    private TextView tv_rt_endAddress;
    private Context mContext;

    /**
     * Registers the single receiver of grab-image taps; a later call replaces the earlier one, and
     * null turns the callback off.
     */
    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private ImageClickListener imageClickListener;

    public RealTimeOrderView(Context context) {
        super(context);
        this.mContext=context;
        inintView();
    }

    public RealTimeOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        inintView();
    }

    private void inintView() {
        View view=inflate(mContext, R.layout.realtimeorder_layout,this);
        im_userHeadPic=(ImageView)view.findViewById(R.id.im_userHeadPic);
        im_realTime_GrabASingle =(ImageView) view.findViewById(R.id.im_realTime_GrabASingle);
        // The view itself handles this click and dispatches by id in onClick.
        im_realTime_GrabASingle.setOnClickListener(this);
        tv_realTimeOrder_type =(TextView)view.findViewById(R.id.tv_realTimeOrder_type);
        tv_userNickName=(TextView)view.findViewById(R.id.tv_userNickName);
        tv_rt_startAddress=(TextView)view.findViewById(R.id.tv_rt_startAddress);
        tv_rt_endAddress=(TextView)view.findViewById(R.id.tv_rt_endAddress);
    }
    /**
     * 设置图片
     * */
    private void setImageResource(Uri userHeadPic) {
       // A null uri, or an avatar view that was not found, leaves the current image in place.
       if(im_userHeadPic!=null){
           if(userHeadPic!=null)
           im_userHeadPic.setImageURI(userHeadPic);
       }
    }

    /**
     * 设置文字
     * */
    private void setTextContent(String userNickName,String startAddress,String endAddress,String type){
        // Each field is set only when its value is non-empty and its view exists; null or empty
        // text keeps the earlier content.
        if(!TextUtils.isEmpty(userNickName)){
            if(tv_userNickName!=null){
                tv_userNickName.setText(userNickName);
            }
        }
        if(!TextUtils.isEmpty(startAddress)){
            if(tv_rt_startAddress!=null){
                tv_rt_startAddress.setText(startAddress);
            }
        }
        if(!TextUtils.isEmpty(endAddress)){
            if(tv_rt_endAddress!=null){
                tv_rt_endAddress.setText(endAddress);
            }
        }
        if(!TextUtils.isEmpty(type)){
            if(tv_realTimeOrder_type!=null){
                tv_realTimeOrder_type.setText(type);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only the grab image id is handled, and its taps are dropped until a listener is set.
        switch (v.getId()){
            case R.id.im_realTime_GrabASingle:
                if(imageClickListener!=null){
                    imageClickListener.imageClick(v);
                }
        }
    }

    /**
     * Callback for grab-image taps; it receives the tapped view.
     */
    public  interface ImageClickListener {
        public void imageClick(View v);
    }
}
