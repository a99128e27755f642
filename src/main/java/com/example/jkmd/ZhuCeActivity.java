package com.example.jkmd;

import TitleBar.CustomTitleBar;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class ZhuCeActivity extends AppCompatActivity {
    EditText ET1;
    EditText ET2;
    MesystemDAO mesystemDAO;
    ToHttpPost toHttpPost;
    String serverIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar_zhuce);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toHttpPost = new ToHttpPost();
        mesystemDAO = new MesystemDAO(this);
        serverIP = mesystemDAO.Get_ServerIP();
        ET1 = (EditText) findViewById(R.id.zhuce_Text_01_01);
        ET2 = (EditText) findViewById(R.id.zhuce_Text_01_02);
        Button button = (Button) findViewById(R.id.zhuce_click_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuCe();
            }
        });
    }

    //注册新用户，调用用户表添加
    private void ZhuCe() {
        if (ET1.getText().length() < 11) {
            ShowDialog("请输入有效的账号！");
            return;
        }
        if (ET2.getText().length() < 6) {
            ShowDialog("请输入有效的密码！");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZhangHao", MD5(ET1.getText().toString()));
            jsonObject.put("MiMa", MD5(ET2.getText().toString()));
            jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
            jsonObject.put("ZhangHaoLeiXing", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", "bs12", serverIP);
        if (FanHui.isEmpty() || FanHui.equals("添加失败")) {
            ShowDialog("注册失败，账号可能已存在！");
        } else if (FanHui.equals("添加成功")) {
            new AlertDialog.Builder(this).setTitle("注册成功，请登录！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            ShowDialog("注册失败！");
        }
    }

    private void ShowDialog(String title) {
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    //读取手机唯一识别码
    public String getIdentity() {
        String shijian = mesystemDAO.find_str("identity").getZhi().toString();
        if (shijian.equals("")) {
            shijian = UUID.randomUUID().toString();
            mesystemDAO.Up_str(new Mesystem("identity", shijian));
        }
        return shijian;
    }

    //MD5加密
    public String MD5(String sourceStr) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(sourceStr.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                int tmp = md[i];
                if (tmp < 0) {
                    tmp += 256;
                }
                if (tmp < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(tmp));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
