/*
 * Shows referral head counts and commission lists for three levels, each with a header row that
 * folds its detail section open or shut. Every constructor inflates generalize_view into this view
 * and binds the widgets. After that, setData fills the head counts, and setDatamoney gives all
 * three lists one shared data list, sums per-level amounts and asks the server for the total
 * income shown in tv_totalSr. Fold state lives in one boolean per level, which onClick flips.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarivex.suteng.myapplication.Adpter.Adapter_Thremoney;
import com.drarivex.suteng.myapplication.Adpter.Adapter_Twomoney;
import com.drarivex.suteng.myapplication.Adpter.Adapter_onemoney;
import com.drarivex.suteng.myapplication.Bean.Response.GetTgrResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetmoneyResponse;
import com.drarivex.suteng.myapplication.MyApplacation;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.MainActivity;
import com.drarivex.suteng.myapplication.Ui.Tuigiangbean;
import com.drarivex.suteng.myapplication.http.OkHttpManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGeneralizeView extends LinearLayout implements View.OnClickListener{
    private TextView tv_GeneralizeLevelOneNums,tv_GeneralizeLevelTwoNums,tv_GeneralizeLevelThreeNums,tv_generalizeTotal,tv_totalSr;//我的推广的实时变化的数据
    private RelativeLayout money_one,money_two,money_three;
    private ImageView yijishou, erji, sanji;
    private LinearLayout  linner_frist,linner_second,linner_three, Rt_tuiger, Rt_tuigsan, Rt_yiji,Re_jine;

    private ListView list_onemoney, list_twomoney, list_threemoney;
    /**
     * A true flag means the level is treated as folded, so the next click on its header unfolds
     * it; all three start true.
     */
    private boolean levelOneisClicked = true;
    private boolean levelTwoisClicked = true;
    private boolean levelThreeisCliced = true;
    /**
     * Running sums filled by the loops in setDatamoney; they start at 0 and each call adds to them
     * rather than reassigning them.
     */
    private float pricetwo,price,pricesan,priceone;
    private Context context;
    private PopupWindow pop;
    private boolean checkclick=false;
    private TextView jiedanticheng,xiangfeiticheng,renzhengticheng,tv_conps,phonetel;//提成

    private View view;
    int[] location = new int[2];
    private String yhid;

    public MyGeneralizeView(Context context) {
        super(context);
        this.context=context;
        inintView();
    }

    public MyGeneralizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inintView();
    }

    public MyGeneralizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inintView();
    }

    /**
     * Inflating with this view as parent makes the layout's views children of this view, so
     * findViewById searches them.
     */
    private void inintView(){
        View v = View.inflate(context, R.layout.generalize_view, this);
        tv_totalSr=(TextView)v.findViewById(R.id.tv_totalSr);
        tv_generalizeTotal  = (TextView) v.findViewById( R.id.tv_generalizeTotal );
        tv_GeneralizeLevelOneNums = (TextView) v.findViewById( R.id.tv_GeneralizeLevelOneNums );
        tv_GeneralizeLevelTwoNums = (TextView) v.findViewById( R.id.tv_GeneralizeLevelTwoNums );
        tv_GeneralizeLevelThreeNums = (TextView) v.findViewById( R.id.tv_GeneralizeLevelThreeNums );
        Rt_yiji = (LinearLayout) v.findViewById( R.id.Rt_yiji );
        Rt_tuiger = (LinearLayout) v.findViewById( R.id.Rt_tuiger );
        Rt_tuigsan = (LinearLayout) v.findViewById( R.id.Rt_tuigsan );
        Re_jine=(LinearLayout) v.findViewById( R.id.Re_jine);

        money_one = (RelativeLayout) v.findViewById( R.id.money_one );
        money_two = (RelativeLayout) v.findViewById( R.id.money_two );
        money_three = (RelativeLayout) v.findViewById( R.id.money_three );
        // Only the three header rows get clicks, and onClick tells them apart by id.
        money_one.setOnClickListener(this);
        money_two.setOnClickListener(this);
        money_three.setOnClickListener(this);

        yijishou = (ImageView) v.findViewById( R.id.yijishou );
        erji= (ImageView) v.findViewById( R.id.erji );
        sanji=(ImageView) v.findViewById( R.id.sanji );

        list_onemoney = (ListView) v.findViewById( R.id.list_onemoney);
        list_twomoney= (ListView) v.findViewById( R.id.list_twomoney );
        list_threemoney= (ListView) v.findViewById( R.id.list_threemoney );

        linner_frist=(LinearLayout) v.findViewById(R.id.linner_frist);
        linner_second=(LinearLayout) v.findViewById(R.id.linner_second);
        linner_three=(LinearLayout) v.findViewById(R.id.linner_three);
    }

    @Override
    public void onClick(View v) {
        // Each case flips the arrow image, the section visibility and the flag together so they
        // stay in step: from the start state the first click shows the up arrow and a VISIBLE
        // section, and the second restores the down arrow and GONE.
        switch (v.getId()){
            case R.id.money_one:
                if (levelOneisClicked) {
                    yijishou.setImageResource(R.mipmap.jiantouup);
                    levelOneisClicked = false;
                    linner_frist.setVisibility(View.VISIBLE);
                } else {
                    yijishou.setImageResource(R.mipmap.jiantoudown);
                    linner_frist.setVisibility(View.GONE);
                    levelOneisClicked = true;
                }

                break;
            case R.id.money_two:
                if (levelTwoisClicked) {
                    erji.setImageResource(R.mipmap.jiantouup);
                    levelTwoisClicked = false;
                    linner_second.setVisibility(View.VISIBLE);
                } else {
                    erji.setImageResource(R.mipmap.jiantoudown);
                    linner_second.setVisibility(View.GONE);
                    levelTwoisClicked = true;
                }

                break;
            case R.id.money_three:
                if (levelThreeisCliced) {
                    sanji.setImageResource(R.mipmap.jiantouup);
                    linner_three.setVisibility(View.VISIBLE);
                    levelThreeisCliced = false;
                } else {
                    sanji.setImageResource(R.mipmap.jiantoudown);
                    linner_three.setVisibility(View.GONE);
                    levelThreeisCliced = true;
                }

                break;
        }
    }

    public void setData(GetTgrResponse response) {
        int totalNum ;
        // A null response leaves the texts untouched. Otherwise only the first data element is
        // read, so an empty list throws IndexOutOfBoundsException and a count that is not an
        // integer string throws NumberFormatException.
        if (response!=null) {
            Log.d("ddd", "------1");
            int   levelOneNum = Integer.parseInt(response.data.get(0).firstCount);
            int    levelTwoNum = Integer.parseInt(response.data.get(0).secondCount);
            int   levelThreeNum = Integer.parseInt(response.data.get(0).thirdCount);
            // The total is the sum of the three levels; for example, counts 4, 2 and 1 give 7.
            totalNum = levelOneNum + levelTwoNum + levelThreeNum;
            tv_generalizeTotal.setText("" + totalNum);
            tv_GeneralizeLevelOneNums.setText("" + levelOneNum);
            tv_GeneralizeLevelTwoNums.setText("" + levelTwoNum);
            tv_GeneralizeLevelThreeNums.setText("" + levelThreeNum);
        }
    }


    public void setDatamoney(GetmoneyResponse response) {
        // Unlike setData there is no null check, so a null response fails on this first line.
        Log.d("ddd","---"+response.toString());
        List<GetmoneyResponse.DataBean> data =response.data;
        list_onemoney.setAdapter(new Adapter_onemoney(context,data));
        list_twomoney.setAdapter(new Adapter_Twomoney(context,data));
        list_threemoney.setAdapter(new Adapter_Thremoney(context, data));

        // Only the first data element's level lists are summed, so an empty data list throws here.
        List<GetmoneyResponse.DataBean.FirstBean>  first=data.get(0).first;
        List<GetmoneyResponse.DataBean.SecondBean> second=data.get(0).second;
        List<GetmoneyResponse.DataBean.ThreadBean> third=data.get(0).third;
        for (int i=0;i<first.size();i++){
            Log.d("---1",first.get(i).auth.split("[(]")[0]);
            // Each entry adds its consum, its send and the number read from the first character of
            // auth. For auth "3(x)", send "2.5" and consum "10", the entry adds 15.5. A first
            // character that is not a digit makes parseDouble throw.
            float chiner= (float) Double.parseDouble(first.get(i).auth.charAt(0)+"") +(float)Double.parseDouble(first.get(i).send);
            priceone=(float)Double.parseDouble(first.get(i).consum)+chiner+priceone;
            Log.d("---2",priceone+"");
        }
        // The second and third levels use the same sum, feeding pricetwo and pricesan.
        for (int i=0;i<second.size();i++){
            float chiner= (float) Double.parseDouble(second.get(i).auth.charAt(0)+"") +(float)Double.parseDouble(second.get(i).send);
            pricetwo=(float)Double.parseDouble(second.get(i).consum)+chiner+pricetwo;
            Log.d("---3",pricetwo+"");
        }
        for (int i=0;i<third.size();i++){
            float chiner= (float) Double.parseDouble(third.get(i).auth.charAt(0)+"") +(float)Double.parseDouble(third.get(i).send);
            pricesan=(float)Double.parseDouble(third.get(i).consum)+chiner+pricesan;
            Log.d("---4",pricesan+"");
        }

        // The total income is fetched separately by posting the current user's id as userId to the
        // joined base URL and path.
        String patn= MyApplacation.newbaseUrl+MyApplacation.Tuiguangjine;
        Map<String,String> map=new HashMap<>();

        map.put("userId", MainActivity.userid);
        OkHttpManager.getinstance().sendComplexFrom(patn,map, new OkHttpManager.Func1() {
            @Override
            public void onRespense(String resule) {
                // The reply is parsed with Gson into Tuigiangbean, and its data string is shown
                // between the yuan sign and the unit; a reply that is not matching JSON makes
                // fromJson throw.
                Gson gson=new Gson();
                Tuigiangbean tuigiangbean=gson.fromJson(resule,Tuigiangbean.class);
                String data=tuigiangbean.data;
                tv_totalSr.setText("￥" + data + "元");
            }
        });
    }

    /**
     * Uses reflection to turn each field declared by the object's own runtime class (inherited
     * ones excluded) into "name,value"; a field holding 5 under the name id gives "id,5". A slot
     * whose read fails stays null.
     */
    private String[] GetclassKey(Object obj) {
        String[] str = null;
        Class clas = obj.getClass();
        Field[] fields = clas.getDeclaredFields();
        str = new String[fields.length];
        for (int i = 0, len=fields.length; i < len; i++) {
            String varName = fields[i].getName();
            try {
                // The old accessibility flag is saved so it can be put back after reading, which
                // lets private fields be read too.
                boolean access = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object o;
                try {
                    o = fields[i].get(obj);
                    str[i] = varName+","+o;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reached even when the read failed, because the inner catch swallows that error,
                // so the flag is always restored.
                fields[i].setAccessible(access);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        return str;
    }

}
