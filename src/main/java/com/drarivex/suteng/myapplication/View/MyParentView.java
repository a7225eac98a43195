/*
 * A panel holding a list of map places that slides between shown and hidden under a Scroller
 * animation, toggled by the lookMore text. setData copies the places into the adapter and, on its
 * first call only, shows the panel. Tapping a place posts its name, address and coordinates on the
 * default EventBus and then calls the optional ItemClick callback. The hidden offset equals the
 * list height, which is read when the window gains focus.
 */
package com.drarivex.suteng.myapplication.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.drarivex.suteng.myapplication.Adpter.BuyPlaceAdpter;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyParentView extends RelativeLayout {
    private TextView lookMore;
    private ListView ls_content;
    private Context mContext;
    private BuyPlaceAdpter buyPlaceAdpter;
    private TextView tv_fenlei;
    private Scroller scroller;
    private int listHeight = 0;
    /**
     * True means the panel is hidden, so the next tap on lookMore shows it; show and hide set this
     * flag, not the click handler.
     */
    private boolean isClick = true;
    private boolean isFirstShow = true;
    public MyParentView(Context context) {
        super(context);
        mContext = context;
        inintView();
    }
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    public MyParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inintView();
    }

    public MyParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    /**
     * Holds setData's copy; item clicks index into it, so it must be set before any tap.
     */
    private ArrayList<PoiInfo> list;
    private void inintView() {
        scroller = new Scroller(mContext);
        View v = View.inflate(mContext, R.layout.parentview_content, this);
        lookMore = (TextView) v.findViewById(R.id.lookMore);
        lookMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClick) {
                    show();
                    lookMore.setText("点击收回");
                } else {
                    hide();
                    lookMore.setText("展开内容");
                }
            }
        });

        ls_content = (ListView) v.findViewById(R.id.ls_content);
        ls_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into list.
                PoiInfo poiInfo = list.get(i);
                SuggestionAddress suggestionAddress = new SuggestionAddress(poiInfo.name,
                        poiInfo.address, poiInfo.location.latitude, poiInfo.location.longitude);
                MessageEvent messageEvent = new MessageEvent("addressbackfrommap");
                messageEvent.setSuggestionAddress(suggestionAddress);
                EventBus.getDefault().post(messageEvent);
                if(itemClick!=null){
                    itemClick.itemClick();
                }
            }
        });
        buyPlaceAdpter = new BuyPlaceAdpter(mContext);
        ls_content.setAdapter(buyPlaceAdpter);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The list height is known only after layout, so it is read here and the content is moved
        // up by that amount while hidden; a shown list stays shown when the focus comes back.
        if (hasWindowFocus) {
            System.out.println("height = " + ls_content.getHeight());
            listHeight = ls_content.getHeight();
            scrollTo(0, isClick ? 0 - listHeight : 0);
        }
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame moves to the Scroller's current y and asks for
        // another frame; once it ends, computeScrollOffset returns false and the last position
        // stays.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            System.out.println(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void show() {
        isClick = false;
        // Animates scrollY from -listHeight to 0 over 500 ms; while listHeight is still 0 before
        // focus, nothing moves.
        scroller.startScroll(0, -listHeight, 0, listHeight, 500);
        invalidate();
    }

    public void hide() {
        isClick = true;
        // The reverse path, from 0 to -listHeight. Both paths start from fixed points rather than
        // the current offset, so toggling during an animation jumps to the start value.
        scroller.startScroll(0, 0, 0, -listHeight, 500);
        invalidate();
    }

    public void setData(ArrayList<PoiInfo> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        // Only the first call shows the panel; later calls swap the rows and keep the current
        // shown or hidden state. The adapter gets the copy the first time and the caller's list
        // afterwards, while item clicks always read the copy.
        if (isFirstShow) {
            buyPlaceAdpter.setList(this.list);
            lookMore.setVisibility(VISIBLE);
            show();
        } else {
            buyPlaceAdpter.setList(list);
            lookMore.setVisibility(VISIBLE);
        }
        isFirstShow = false;
    }

    public interface ItemClick{
        public void itemClick();
    }


}
