/*
 * Checks the lengths of the two fields, then adds the account under op bs12, sending the MD5 of
 * the account and of the password with this device's code, and shows the reply.
 */
package com.example.jkmd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Registers a new account, from the sign-in screen.
 */
public class ZhuCeActivity extends ScreenActivity {
    EditText ET1;
    EditText ET2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_zhuce, R.id.titlebar_zhuce);
        ET1 = findViewById(R.id.zhuce_Text_01_01);
        ET2 = findViewById(R.id.zhuce_Text_01_02);
        findViewById(R.id.zhuce_click_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuCe();
            }
        });
    }

    //注册新用户，调用用户表添加
    private void ZhuCe() {
        // Same length rules as the password reset: e.g. "13900000002" (11 characters) and "abcdef"
        // (6) pass.
        if (ET1.getText().length() < 11) {
            ShowDialog("请输入有效的账号！", null);
        } else if (ET2.getText().length() < 6) {
            ShowDialog("请输入有效的密码！", null);
        } else {
            String FanHui = postYongHu(MD5(ET1.getText().toString()), MD5(ET2.getText().toString()), null, "bs12");
            // Any reply but 添加成功, such as for an account already in the table, keeps the screen
            // open for another try.
            if (FanHui.equals("添加成功")) {
                ShowDialog("注册成功，请登录！", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                ShowDialog("注册失败，账号可能已存在！", null);
            }
        }
    }
}
