/*
 * Fragment whose view is just the upgrade_dialog layout, inflated with attachToRoot false so the
 * fragment manager adds it; it keeps no state and sets no listeners.
 */
package com.drarivex.suteng.myapplication.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivex.suteng.myapplication.R;

public class WodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upgrade_dialog,container,false);
    }
}
