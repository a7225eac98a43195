/*
 * Plugs a date wheel into the city chooser's wheel. setAdapter wraps the given adapter in an
 * anonymous CityChoose WheelAdapter whose three methods forward to it, so scrolling and drawing
 * all stay in the parent class.
 */
package com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the date dialog: the city chooser's wheel, fed from this package's WheelAdapter.
 */
public class WheelView extends com.drarivex.suteng.myapplication.View.CityChoose.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelAdapter adapter) {
        // The wrapper keeps no copy of the items; it asks adapter on every call, so the parent
        // always sees the adapter's current count and items.
        super.setAdapter(new com.drarivex.suteng.myapplication.View.CityChoose.WheelAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public String getItem(int index) {
                return adapter.getItem(index);
            }

            @Override
            public int getMaximumLength() {
                return adapter.getMaximumLength();
            }
        });
    }
}
