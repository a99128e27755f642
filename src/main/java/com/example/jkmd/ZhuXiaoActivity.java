package com.example.jkmd;

import EvveVik.Data;

import TitleBar.CustomTitleBar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class ZhuXiaoActivity extends AppCompatActivity {
    MesystemDAO mesystemDAO;
    ToHttpPost toHttpPost;
    String serverIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar_zhuxiao);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toHttpPost = new ToHttpPost();
        mesystemDAO = new MesystemDAO(this);
        serverIP = mesystemDAO.Get_ServerIP();
        TextView xieyiTV = (TextView) findViewById(R.id.zhuxiao_click_xieyi);
        xieyiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ZhuXiaoActivity.this, ZhuXiaoXieYiActivity.class);
                startActivity(intent);
            }
        });
        Button button = (Button) findViewById(R.id.zhuxiao_click_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuXiao();
            }
        });
    }

    //注销账号，成功后清除本机保存的账号（同退出登录）
    private void ZhuXiao() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZhangHao", mesystemDAO.get_account().toString());
            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
            jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
            jsonObject.put("ZhangHaoLeiXing", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", "bs103", serverIP);
        if (FanHui.equals("注销成功")) {
            mesystemDAO.Up_str(new Mesystem("account", ""));
            mesystemDAO.Up_str(new Mesystem("accountall", ""));
            mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
            mesystemDAO.Up_str(new Mesystem("password", ""));
            Data.setaccount("");
            Data.setaccountall("");
            Data.setdaoqitimer("");
            Data.setpassword("");
            Toast.makeText(this, "注销成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ShowDialog("注销失败！");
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
