/*
 * Runs the sign-in screen: the button handler checks input lengths, hashes the account, the
 * password and a per-install identifier with MD5, and sends them through ToHttpPost on a worker
 * thread to the server address read in onCreate. The reply is handled back on the UI thread, where
 * the first record of its "posts" array selects either an error dialog or success. On success the
 * account, typed login, expiry and password are written both to MesystemDAO storage and to the
 * static Data fields, then the screen returns RESULT_OK and closes. onCreate must run first
 * because it creates the DAO, the HTTP helper and serverIP that the click handler uses.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * ET1 holds the account and must have at least 11 characters; ET2 holds the password and must
     * have at least 6.
     */
    EditText ET1;
    EditText ET2;
    MesystemDAO mesystemDAO;
    ToHttpPost toHttpPost;
    /**
     * Read once in onCreate, so a server address stored later is not seen until this screen is
     * created again.
     */
    String serverIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        //显示手机状态栏字体为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //自定义标题栏
        CustomTitleBar titleBar = findViewById(R.id.titlebar_login);
        // Closing from the title bar sets no result, so the caller receives the default
        // RESULT_CANCELED.
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView zhuceTV = findViewById(R.id.loading_click_zhuce);
        // One listener class serves all three views and picks its action by comparing the clicked
        // view's id.
        zhuceTV.setOnClickListener(new MyOnClickCListener());
        TextView getpasswordTV = findViewById(R.id.loading_click_getpassword);
        getpasswordTV.setOnClickListener(new MyOnClickCListener());
        Button button = findViewById(R.id.loading_click_button);
        button.setOnClickListener(new MyOnClickCListener());
        ET1 = findViewById(R.id.loading_Text_01_01);
        ET2 = findViewById(R.id.loading_Text_01_02);
        toHttpPost = new ToHttpPost();
        mesystemDAO = new MesystemDAO(this);
        serverIP = mesystemDAO.Get_ServerIP();
    }

    class MyOnClickCListener implements View.OnClickListener {
        public void onClick(View v) {
            if (v.getId() == R.id.loading_click_zhuce) {
                //注册新用户
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ZhuCeActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.loading_click_getpassword) {
                //找回密码
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, GetPasswordActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.loading_click_button) {
                //登录
                if (ET1.getText().length() < 11) {
                    new AlertDialog.Builder(LoginActivity.this).setTitle("请输入有效的账号！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else if (ET2.getText().length() < 6) {
                    new AlertDialog.Builder(LoginActivity.this).setTitle("请输入有效的密码！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    //登录判断账号信息是否和后台数据一致，调用用户表
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException is only printed, and the request is still sent with whatever
                    // keys were added before the failure.
                    try {
                        jsonObject.put("ZhangHao", MD5(ET1.getText().toString()));
                        jsonObject.put("MiMa", MD5(ET2.getText().toString()));
                        // On the first sign-in, getIdentity creates and stores a new identifier,
                        // so later requests send the same hash.
                        jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
                        jsonObject.put("ZhangHaoLeiXing", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The sign-in runs on a worker thread. Its reply is posted to this screen's view,
                    // so it is dropped if the screen has been closed in the meantime.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // diaoyongphp returns the reply as a String, so this worker thread
                            // waits for the server before posting the result.
                            final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", "bs104", serverIP);
                            // Dialogs and finish() must run on the UI thread, which is why the
                            // reply is handled inside a posted Runnable and not here.
                            getWindow().getDecorView().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An empty reply or the text "查询失败" counts as bad
                                        // credentials. A null reply throws at isEmpty and is
                                        // caught below as a general failure.
                                        if (FanHui.isEmpty() || FanHui.equals("") || FanHui.equals("查询失败")) {
                                            new AlertDialog.Builder(LoginActivity.this).setTitle("账号或密码错误！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                        } else {
                                            String zhanghao = "";
                                            String mima = "";
                                            String daoqi = "";
                                            // A reply that is not JSON or has no "posts" array
                                            // throws JSONException, which the catch below turns
                                            // into the "登录失败！" dialog.
                                            JSONObject json = new JSONObject(FanHui);
                                            JSONArray jArray = json.getJSONArray("posts");
                                            //只读取第一条记录
                                            if (jArray.length() > 0) {
                                                JSONObject jsonObj = jArray.getJSONObject(0);
                                                zhanghao = jsonObj.getString("账号").toString();
                                                mima = jsonObj.getString("密码").toString();
                                                daoqi = jsonObj.getString("到期时间").toString();
                                            }
                                            if (zhanghao.isEmpty() || (zhanghao.equals(""))) {
                                                new AlertDialog.Builder(LoginActivity.this).setTitle("账号或密码错误").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).show();
                                                return;
                                            } else {
                                                // The values are saved to storage first, so they
                                                // outlive the process. Data is then updated so
                                                // running code sees them at once. accountall is the
                                                // typed text, while account comes from the server.
                                                mesystemDAO.Up_str(new Mesystem("account", zhanghao.toString()));
                                                mesystemDAO.Up_str(new Mesystem("accountall", ET1.getText().toString()));
                                                mesystemDAO.Up_str(new Mesystem("daoqitimer", daoqi.toString()));
                                                mesystemDAO.Up_str(new Mesystem("password", mima.toString()));
                                                Data.setaccount(zhanghao.toString());// 保存全局帐号
                                                Data.setaccountall(ET1.getText().toString());// 保存全局登录帐号
                                                Data.setdaoqitimer(daoqi.toString());// 保存全局到期时间
                                                Data.setpassword(mima.toString());// 保存全局密码
                                                // The launching intent is reused as the result
                                                // carrier, with a "second" extra added, before
                                                // returning RESULT_OK.
                                                Intent intent = getIntent();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("second", "填写返回内容");
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        new AlertDialog.Builder(LoginActivity.this).setTitle("登录失败！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }

    //读取手机唯一识别码
    public String getIdentity() {
        // Reads the stored identifier. If it is empty, a random UUID is generated and saved, so
        // every later call returns that same value.
        String identity = mesystemDAO.find_str("identity").getZhi().toString();
        if (identity.equals("")) {
            identity = UUID.randomUUID().toString();
            mesystemDAO.Up_str(new Mesystem("identity", identity.toString()));
        }
        return identity;
    }

    //MD5加密
    public String MD5(String sourceStr) {
        // Builds lowercase hex with two digits per byte, giving 32 characters for the 16-byte
        // digest. If anything throws, it prints the error and returns null.
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(sourceStr.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                int tmp = md[i];
                // Java bytes are signed, so a negative byte is shifted into 0..255. For example,
                // -1 becomes 255, which prints as "ff".
                if (tmp < 0) {
                    tmp += 256;
                }
                // Pads one-digit values so every byte takes two characters. For example, 10
                // becomes "0a", not "a".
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
