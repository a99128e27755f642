package com.example.jkmd;

import EvveVik.Data;

import TitleBar.CustomTitleBar;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class VipActivity extends AppCompatActivity {
    MesystemDAO mesystemDAO;
    ToHttpPost toHttpPost;
    String serverIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar_vip);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toHttpPost = new ToHttpPost();
        mesystemDAO = new MesystemDAO(this);
        serverIP = mesystemDAO.Get_ServerIP();
        String accountall = Data.getaccountall().equals("") ? mesystemDAO.get_accountall() : Data.getaccountall();
        String daoqi = Data.getdaoqitimer().equals("") ? mesystemDAO.get_daoqitimer() : Data.getdaoqitimer();
        TextView accountTV = (TextView) findViewById(R.id.vip_tv_account);
        accountTV.setText("账号 " + accountall);
        TextView daoqiTV = (TextView) findViewById(R.id.vip_tv_daoqi);
        daoqiTV.setText("会员到期时间 " + daoqi);
        Button button = (Button) findViewById(R.id.vip_click_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GouMai();
            }
        });
    }

    //购买会员，到期时间以服务器为准，未支付时不变
    private void GouMai() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZhangHao", mesystemDAO.get_account().toString());
            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
            jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
            jsonObject.put("ZhangHaoLeiXing", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", "bs109", serverIP);
        if (FanHui.equals("未支付")) {
            ShowDialog("支付未完成，会员未开通！");
        } else {
            ShowDialog("购买失败！");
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
