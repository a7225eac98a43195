/*
 * Displays a weather card: it inflates weatherdialog and fills the temperature-range and
 * weather-text views from a weather response. The response must be set through setData after
 * construction.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.Bean.Response.GetWeatherResponse;
import com.drarivex.suteng.myapplication.R;

public class WeathDialog extends RelativeLayout {
    private Context mContext;
    private ImageView im_weather;//天气图片
    private TextView tv_temp;//温度范围
    private TextView tv_date;//日期
    private TextView tv_week;//周几
    private TextView tv_weather;//天气
    private TextView tv_weathercity;//天气所在的城市名


    public WeathDialog(Context context) {
        super(context);
        mContext = context;
        inintView();
    }

    public WeathDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public WeathDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }
    private void inintView(){
        View view =View.inflate(mContext, R.layout.weatherdialog,this);
        tv_temp = (TextView) view.findViewById(R.id.tv_temp);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
    }
    public void setData(GetWeatherResponse re){
        // For example, a low of 3 and a high of 12 produce "3º～12º". Both the response and its
        // result must be non-null.
        tv_temp.setText(re.getResult().getTemplow()+"º～"+re.getResult().getTemphigh()+"º");
        tv_weather.setText(re.getResult().getWeather());
    }
}
