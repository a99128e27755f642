/*
 * Shows the service agreement opened from the consent dialog's first link in MainActivity. The raw
 * resource shiyongxieyi is read into one string and rendered as HTML in a WebView, with long
 * presses disabled and the title bar's left icon closing the screen.
 */
package com.example.jkmd;

import TitleBar.CustomTitleBar;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UseXieYiActivity extends AppCompatActivity {
      WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usexieyi);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);//5.0以上版本设置状态栏为白色
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            //设置状态栏中子文字及图标为深色显示
            decorView.setSystemUiVisibility(option);        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();

            StrictMode.setThreadPolicy(policy);

       }
       CustomTitleBar titlebar = findViewById(R.id.titlebar_xieyi);
        titlebar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.usexieyi_webview);


        // With a null base URL the page loads as about:blank, so relative links and resources in
        // the HTML do not resolve against any site.
        webView. loadDataWithBaseURL(null, GetData().toString(), "text/html", "utf-8",null);

// Returning true consumes the long press, so the WebView opens no text selection or context menu.
webView. setOnLongClickListener(new View.OnLongClickListener(){

    @Override

    public boolean onLongClick(View view) {

        return true;    //禁用WebView长按事件

    }

});

}
    /**
     * Reads the resource line by line with the platform default charset and joins lines with no
     * separator, so words split across a line break run together.
     */
    private String GetData() {

        InputStream in = getResources().openRawResource(R.raw.shiyongxieyi);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String line = null;
        StringBuffer buffer = new StringBuffer();
        while (true) {
            try {
                if ((line = bufferedReader.readLine()) == null) break;
            } catch (IOException e) {
                e.printStackTrace();
            }
            buffer.append(line);
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  buffer.toString() ;
    }

}
