/*
 * Shows the app name from resources and a version line built from BanBenHao, under the shared
 * title bar.
 */
package com.example.jkmd;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name and version, from the mine tab.
 */
public class AboutActivity extends ScreenActivity {
    /**
     * The account tests expect "版本号 1.0.1" on this screen.
     */
    private String BanBenHao = "1.0.1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_about, R.id.titlebar_about);
        TextView nameTV = findViewById(R.id.about_tv_name);
        nameTV.setText(getString(R.string.app_name));
        TextView versionTV = findViewById(R.id.about_tv_version);
        versionTV.setText("版本号 " + BanBenHao);
    }
}
