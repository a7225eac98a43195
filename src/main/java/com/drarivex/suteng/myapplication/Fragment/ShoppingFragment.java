package com.drarivex.suteng.myapplication.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivex.suteng.myapplication.R;

/**
 * Third tab "购物订单" of MineOlderFragment. The app has no shop and the server no shopping orders,
 * so the page only says that there are none.
 */
public class ShoppingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_fragment, container, false);
    }
}
