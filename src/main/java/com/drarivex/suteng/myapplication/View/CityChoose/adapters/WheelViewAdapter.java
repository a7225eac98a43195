/*
 * Contract for a wheel's item source: views are built per index with an optional convertView to
 * reuse, and observers learn of data changes.
 */
package com.drarivex.suteng.myapplication.View.CityChoose.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {
	
	// DataSetObserver
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
	
	// Data methods
	int getItemsCount();
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);
}
