package com.example.jkmd;

import TitleBar.CustomTitleBar;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    private String BanBenHao = "1.0.1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar_about);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView nameTV = (TextView) findViewById(R.id.about_tv_name);
        nameTV.setText(getString(R.string.app_name));
        TextView versionTV = (TextView) findViewById(R.id.about_tv_version);
        versionTV.setText("版本号 " + BanBenHao);
    }
}
