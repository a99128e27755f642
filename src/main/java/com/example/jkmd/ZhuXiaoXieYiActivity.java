/*
 * Shows a text document from a raw resource in a WebView under a title bar whose left icon closes
 * the screen. The resource is read line by line into one string and handed to the WebView as HTML,
 * and long presses on the WebView are consumed.
 */
package com.example.jkmd;

import TitleBar.CustomTitleBar;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ZhuXiaoXieYiActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiaoxieyi);
        // getSupportActionBar is dereferenced directly, so the activity's theme has to supply an
        // action bar.
        getSupportActionBar().hide();
        // From API 21 the status bar is painted white, and the light-status-bar flag switches its
        // icons to dark so they stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lets this thread do disk and network work without StrictMode reporting it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        CustomTitleBar titleBar = findViewById(R.id.titlebar_zhuxiaoxieyi);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuXiaoXieYiActivity.this.finish();
            }
        });

        webView = findViewById(R.id.zhuxiaoxieyi_webview);
        // A null base URL and null history URL load the string as standalone HTML, decoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, GetData().toString(), "text/html", "utf-8", null);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // handling, such as starting text selection, does not run.
                return true;
            }
        });
    }

    //读取文件数据
    private String GetData()
    {
        InputStream inputStream = this.getResources().openRawResource(R.raw.zhuxiaoxieyi);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuffer stringBuffer = new StringBuffer();
        // The loop stops when readLine returns null at end of stream, and because readLine strips
        // line terminators, the lines are appended with no separators between them.
        while (true)
        {
            try {
                line = bufferedReader.readLine();
                if (line == null)
                    break;
            } catch (IOException e) {
                e.printStackTrace();
            }
            stringBuffer.append(line);
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
}
