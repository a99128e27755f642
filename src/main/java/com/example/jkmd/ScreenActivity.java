/*
 * Shared base for the secondary screens. setScreen must run right after super.onCreate, because
 * besides laying out the screen it creates the HTTP helper, the settings DAO and the server
 * address that postYongHu and getIdentity use. Server calls go out synchronously from click
 * handlers, carrying the hashed account fields and this device's hashed identity, and callers
 * compare the reply string.
 */
package com.example.jkmd;

import TitleBar.CustomTitleBar;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The screens that the sign-in screen and the mine tab start (agreements, help, about, register,
 * password, VIP, closing the account): a CustomTitleBar whose back icon finishes, the action bar
 * hidden, a white status bar, and calls to the user table on the server.
 */
public abstract class ScreenActivity extends AppCompatActivity {
    MesystemDAO mesystemDAO;
    ToHttpPost toHttpPost;
    String serverIP;

    protected void setScreen(int layoutId, int titleBarId) {
        setContentView(layoutId);
        // getSupportActionBar assumes the theme has an action bar; the light-status-bar flag turns
        // the status icons dark so they show on white.
        getSupportActionBar().hide();
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Permitting everything keeps StrictMode from flagging the network calls postYongHu makes
        // on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        CustomTitleBar titleBar = findViewById(titleBarId);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toHttpPost = new ToHttpPost();
        mesystemDAO = new MesystemDAO(this);
        serverIP = mesystemDAO.Get_ServerIP();
    }

    //显示raw中的HTML
    protected void showRaw(int webViewId, int rawId) {
        InputStream in = getResources().openRawResource(rawId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            // readLine drops line breaks, so lines are joined directly; after an IOException,
            // whatever was already read is still shown.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        WebView webView = findViewById(webViewId);
        webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
        // Returning true consumes each long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    //调用用户表：账号信息同时作为 bsmystr1 和 bsmystr3
    protected String postYongHu(String zhangHao, String miMa, String newMiMa, String op) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZhangHao", zhangHao);
            if (miMa != null) jsonObject.put("MiMa", miMa);
            // The device code is the MD5 of getIdentity; the server keeps it as the account's 硬件码.
            jsonObject.put("YingJianMa", MD5(getIdentity()));
            if (newMiMa != null) jsonObject.put("NewMiMa", newMiMa);
            jsonObject.put("ZhangHaoLeiXing", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", op, serverIP);
    }

    protected void ShowDialog(String title, DialogInterface.OnClickListener onOk) {
        // With an OK action the dialog can't be cancelled by back or an outside tap, so the user
        // leaves it only through 确定.
        new AlertDialog.Builder(this).setTitle(title).setCancelable(onOk == null).setPositiveButton("确定", onOk).show();
    }

    //读取手机唯一识别码
    public String getIdentity() {
        String identity = mesystemDAO.find_str("identity").getZhi().toString();
        // A missing key reads as an empty value, so the first call stores a random UUID and later
        // calls return that one.
        if (identity.equals("")) {
            identity = UUID.randomUUID().toString();
            mesystemDAO.Up_str(new Mesystem("identity", identity));
        }
        return identity;
    }

    //MD5加密
    public String MD5(String sourceStr) {
        try {
            StringBuffer buf = new StringBuffer();
            for (byte b : MessageDigest.getInstance("MD5").digest(sourceStr.getBytes())) {
                // Masking to 0–255 gives two lowercase hex digits per byte, so -1 becomes "ff" and
                // results are 32 characters; getBytes uses the platform charset, and any failure
                // returns null.
                buf.append(String.format("%02x", b & 0xff));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
