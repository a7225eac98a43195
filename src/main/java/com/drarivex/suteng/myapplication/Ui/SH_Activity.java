package com.drarivex.suteng.myapplication.Ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.ThreeHelpTab;

/**
 * The page behind a home-page banner: FirstPageFragment passes its address in the extra "url",
 * and it is shown here in a WebView. Links followed on the page open in the same WebView, and
 * the back key goes back through them before it closes the screen.
 */
public class SH_Activity extends AppCompatActivity {
    private ThreeHelpTab sh_tab;
    private WebView wv_sh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh);
        sh_tab = (ThreeHelpTab) findViewById(R.id.sh_tab);
        sh_tab.setText("详情", "");
        sh_tab.setImageResource(R.drawable.binding);
        sh_tab.setOnClick(new ThreeHelpTab.OnClick() {
            @Override
            public void imageClick(View view) {
                finish();
            }
        });
        wv_sh = (WebView) findViewById(R.id.wv_sh);
        wv_sh.getSettings().setJavaScriptEnabled(true);
        wv_sh.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            wv_sh.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_sh.canGoBack()) {
            wv_sh.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
