package com.drarivex.suteng.myapplication.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivex.suteng.myapplication.R;

/**
 * Page 1 "附近" of Nearbymerchants. The server knows no merchants near the user, so the page only
 * says that there are none yet.
 */
public class NewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.merchants_new_fragment, container, false);
    }
}
