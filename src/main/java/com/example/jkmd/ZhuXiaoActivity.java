/*
 * Offers the closing agreement as a separate screen. The button sends the stored hashed account
 * and password under op bs103. Only the reply 注销成功 signs the device out and closes the screen; any
 * other reply leaves everything as it was.
 */
package com.example.jkmd;

import EvveVik.Data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galdeno.Mesystem;

/**
 * Closes the account, from the mine tab: a link to the closing agreement and a button that asks
 * the server to close the stored account.
 */
public class ZhuXiaoActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_zhuxiao, R.id.titlebar_zhuxiao);
        findViewById(R.id.zhuxiao_click_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ZhuXiaoActivity.this, ZhuXiaoXieYiActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.zhuxiao_click_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuXiao();
            }
        });
    }

    //注销账号，成功后清除本机保存的账号（同退出登录）
    private void ZhuXiao() {
        // The call runs synchronously inside the click, so the toast and finish happen before the
        // click returns.
        String FanHui = postYongHu(mesystemDAO.get_account(), mesystemDAO.get_password(), null, "bs103");
        if (FanHui.equals("注销成功")) {
            // Empty strings are written rather than rows deleted, so the rows remain and later
            // reads return "", both in t_system and in the Data copies.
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
            ShowDialog("注销失败！", null);
        }
    }
}
