package com.example.jkmd;

import android.os.Bundle;

/**
 * The privacy policy, from the agreement dialog and the mine tab.
 */
public class YinSiActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_yinsi, R.id.titlebar_yinsi);
        showRaw(R.id.yinsi_webview, R.raw.yinsi);
    }
}
