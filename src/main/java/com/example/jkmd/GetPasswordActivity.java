/*
 * Checks the lengths of the two fields, then sends the MD5 of the account and of the new password,
 * with this device's code, under op bs106, and shows the reply in a dialog.
 */
package com.example.jkmd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Sets a forgotten password, from the sign-in screen. The server sets it only from the device
 * that last signed in to the account.
 */
public class GetPasswordActivity extends ScreenActivity {
    EditText ET1;
    EditText ET2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_getpassword, R.id.titlebar_getpassword);
        ET1 = findViewById(R.id.getpassword_Text_01_01);
        ET2 = findViewById(R.id.getpassword_Text_01_02);
        findViewById(R.id.getpassword_click_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPassword();
            }
        });
    }

    //找回密码：只有本机是该账号最后登录的设备时服务器才修改
    private void GetPassword() {
        // Only lengths are checked: a 10-character account is refused and 11 characters pass, with
        // no digit check; the password needs 6 or more.
        if (ET1.getText().length() < 11) {
            ShowDialog("请输入有效的账号！", null);
        } else if (ET2.getText().length() < 6) {
            ShowDialog("请输入有效的密码！", null);
        } else {
            // MiMa is null, so no old password goes into the JSON.
            String FanHui = postYongHu(MD5(ET1.getText().toString()), null, MD5(ET2.getText().toString()), "bs106");
            if (FanHui.equals("修改成功")) {
                // The success dialog has an OK action, so it can't be cancelled and the screen
                // finishes only through 确定.
                ShowDialog("密码已重置，请登录！", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                ShowDialog("找回失败，请在最后登录该账号的手机上操作！", null);
            }
        }
    }
}
