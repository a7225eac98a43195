/*
 * Gives a ListView one row per list item, built on the framework's two-line item layout, with each
 * line's text taken from a subclass. The list is held by reference and can be swapped through
 * setList, which also redraws the view.
 */
package com.drarivex.suteng.myapplication.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of two lines (the framework's simple_list_item_2); a subclass says what each line shows.
 * Empty while the list is null.
 */
public abstract class TwoLineAdpter<T> extends BaseAdapter {
    private Context mContext;
    protected List<T> list;

    protected TwoLineAdpter(Context context, List<T> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Passing null empties the view, because getCount then returns 0.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected abstract String firstLine(T item);

    protected abstract String secondLine(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids do not follow an item across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and both lines are set on every call, so no text from
        // its earlier item is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(secondLine(item));
        return convertView;
    }
}
