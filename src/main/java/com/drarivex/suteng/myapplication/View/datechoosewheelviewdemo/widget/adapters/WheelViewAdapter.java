/*
 * Interface for wheel item sources: item views by index, reusing convertView, an empty item view,
 * and DataSetObserver registration for change notices.
 */
package com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter
{
	// DataSetObserver
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	// Data methods

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);
}
