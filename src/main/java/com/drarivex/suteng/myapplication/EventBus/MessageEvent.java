/*
 * Carries a message string plus optional payloads of several types between parts of the app. Only
 * the message is set at construction, and every payload stays null until its setter runs. A reader
 * must therefore null-check whichever payload it expects. suggestionAddress and resultBean are
 * public, so they can be read or written directly as well as through their accessors.
 */
package com.drarivex.suteng.myapplication.EventBus;

import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.trace.api.entity.EntityListResponse;
import com.drarivex.suteng.myapplication.Bean.NetWorkState;
import com.drarivex.suteng.myapplication.Bean.Response.GetReciverResponse;
import com.drarivex.suteng.myapplication.Bean.Response.GetWeatherResponse;
import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;
import com.drarivex.suteng.myapplication.Ui.addressinfoBean;

public class MessageEvent {
    /**
     * This is the only value the constructor requires; all other fields may be null.
     */
    private String message;
    /**
     * Because this field is public, a direct assignment bypasses setSuggestionAddress and has the
     * same effect.
     */
    public SuggestionAddress suggestionAddress;
    /**
     * Also public, like suggestionAddress, and typed as the nested DataBean of addressinfoBean.
     */
    public addressinfoBean.DataBean resultBean;
    private GetWeatherResponse response;
    private EntityListResponse entityListResponse;
    private GetReciverResponse getReciverResponse;
    private PoiResult poiResult;
    private NetWorkState netWorkState;

    public SuggestionAddress getSuggestionAddress() {
        return suggestionAddress;
    }

    public NetWorkState getNetWorkState() {
        return netWorkState;
    }

    public void setNetWorkState(NetWorkState netWorkState) {
        this.netWorkState = netWorkState;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public GetReciverResponse getGetReciverResponse() {
        return getReciverResponse;
    }

    public void setGetReciverResponse(GetReciverResponse getReciverResponse) {
        this.getReciverResponse = getReciverResponse;
    }

    public EntityListResponse getEntityListResponse() {
        return entityListResponse;
    }

    public void setEntityListResponse(EntityListResponse entityListResponse) {
        this.entityListResponse = entityListResponse;
    }

    public GetWeatherResponse getResponse() {
        return response;
    }

    public void setResponse(GetWeatherResponse response) {
        this.response = response;
    }

    public void setSuggestionAddress(SuggestionAddress suggestionAddress) {
        this.suggestionAddress = suggestionAddress;
    }

    public addressinfoBean.DataBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(addressinfoBean.DataBean resultBean) {
        this.resultBean = resultBean;
    }

    /**
     * The class has no no-argument constructor, so every instance starts with a message, which may
     * still be null if null is passed.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
