package com.example.jkmd;

import android.os.Bundle;

/**
 * How to use the app, from the mine tab.
 */
public class HelpActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_help, R.id.titlebar_help);
        showRaw(R.id.help_webview, R.raw.help);
    }
}
