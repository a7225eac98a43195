package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;

import com.drarivex.suteng.myapplication.MapUtils.Bean.SuggestionAddress;

/**
 * Place suggestions under InputPlaceActivity's search box: name, then address line, in the order
 * given (the activity reads its own copy of the list by row position).
 */
public class SuggestionAddressAdpter extends TwoLineAdpter<SuggestionAddress> {

    public SuggestionAddressAdpter(Context context) {
        super(context, null);
    }

    @Override
    protected String firstLine(SuggestionAddress address) {
        return address.getName();
    }

    @Override
    protected String secondLine(SuggestionAddress address) {
        return address.getStreetMessage();
    }
}
