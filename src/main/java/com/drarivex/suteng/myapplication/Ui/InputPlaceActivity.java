/*
 * Lets the user pick an address by typing. Each non-empty edit asks POISearchUtils for suggestions
 * in the stored city. Each returned suggestion keyword is then searched within that city, and the
 * resulting SuggestionAddress list fills the ListView. Tapping an entry returns it both as the
 * activity result under suggestionaddress and as an EventBus MessageEvent tagged
 * addressbackfrommap, then closes the screen. The back image just closes without setting a result.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.drarivex.suteng.myapplication.Adpter.SuggestionAddressAdpter;
import com.drarivex.suteng.myapplication.EventBus.MessageEvent;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.MapUtils.POISearchUtils;
import com.drarivex.suteng.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InputPlaceActivity extends BaseActivityT implements POISearchUtils.SuggestionAddressCallBack, AdapterView.OnItemClickListener, View
        .OnClickListener
{

    /**
     * Search helper from a static accessor; this activity registers itself as its callback in
     * setContentView.
     */
    private POISearchUtils searchUtils = POISearchUtils.getSearchUtilsInstance();
    private ListView mListView;
    private SuggestionAddressAdpter addressAdpter;
    private EditText et_address;
    private ImageView im_mapBack;
    private String city;
    private String address;
    private ArrayList<SuggestionAddress> list;
    private TextView addressSearch;
    private Button sousuo;
    private GeoCoder geoCoder = GeoCoder.newInstance();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void setContentView() {
        setContentView(R.layout.activity_inputactivity);
        searchUtils.inint();
        searchUtils.setSuggestionAddressCallBack(this);
        // City comes from the city preferences file, with an empty string when none was saved;
        // every search passes it.
        city = getSharedPreferences("city", 0).getString("city",
                "");
    }

    @Override
    protected void inintView() {
        im_mapBack = (ImageView) findViewById(R.id.im_mapBack);
        im_mapBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.suggestionAddress);
        mListView.setOnItemClickListener(this);
        addressAdpter = new SuggestionAddressAdpter(this);
        mListView.setAdapter(addressAdpter);
        et_address = (EditText) findViewById(R.id.et_address);
        address = getIntent().getStringExtra("address");
        // A passed-in address pre-fills the field; this happens before the watcher is attached, so
        // the pre-fill starts no search.
        if(address!=null)
        {
            et_address.setText(address);
        }
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends no request and leaves the current list as it is.
                if(s.length()>0)
                {
                    searchUtils.searchSuggestion(city,s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void address(List<SuggestionResult.SuggestionInfo>
                                suggestionInfoList) {
        // Null or empty suggestions hide the list; otherwise it is shown and one in-city search is
        // started per suggestion key, whose results come back through suggestionAddressCallBack.
        if(suggestionInfoList!=null)
        {
            if(suggestionInfoList.size()>0)
            {
                mListView.setVisibility(View.VISIBLE);
                for(SuggestionResult.SuggestionInfo suggestionInfo:suggestionInfoList)
                {
                    searchUtils.startSearchInCity(city.toString(),suggestionInfo.key);
                }
            }else
            {
                mListView.setVisibility(View.GONE);
            }

        }
        else
        {
            mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void suggestionAddressCallBack(ArrayList<SuggestionAddress>
                                                  suggestionAddressArrayList) {
        // Each callback replaces list with a new copy of the results; onItemClick reads the tapped
        // position from it, so it has to hold the same items the adapter shows.
        list = new ArrayList<>();
        if(suggestionAddressArrayList!=null){
            list.addAll(suggestionAddressArrayList);
            addressAdpter.setList(suggestionAddressArrayList);}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same SuggestionAddress goes out twice, as a result extra and inside the posted
        // event, before the screen closes.
        SuggestionAddress address = list.get(position);
        Intent backAddress = new Intent();
        backAddress.putExtra("suggestionaddress",address);
        setResult(RESULT_OK,backAddress);
        MessageEvent messageEvent = new MessageEvent("addressbackfrommap");
        messageEvent.setSuggestionAddress(address);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_mapBack:
                finish();
                break;
        }

    }


}
