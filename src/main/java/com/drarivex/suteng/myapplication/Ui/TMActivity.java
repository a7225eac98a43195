package com.drarivex.suteng.myapplication.Ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by MainActivity's "个人中心" tab right after its pager has turned to page 2, which is the
 * user's centre (PersonCenterFragment). The centre is shown there, so this screen shows nothing of
 * its own and closes at once; MainActivity, and with it the centre, comes back to the front.
 */
public class TMActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
