/*
 * Hosts the app's main screen. A bottom navigation bar swaps three fragments in one container, and
 * account state loaded from MesystemDAO into Data is re-checked against the server. On create it
 * copies the four stored account values into Data and sends one bs104 re-check through ToHttpPost
 * on a worker thread. It also starts a timer that sends a bs107 device check every 15 seconds;
 * replies are handled back on the main thread, and either check can blank the stored account. A
 * consent dialog appears until the user accepts the current BanBenHao, and back must be pressed
 * twice within two seconds to leave.
 */
package com.example.jkmd;

import EvveVik.Data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.jkmd.ui.dashboard.DashboardFragment;
import com.example.jkmd.ui.home.HomeFragment;
import com.example.jkmd.ui.notifications.NotificationsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    DashboardFragment dashboardFragment;
    /**
     * Created eagerly because setDefaultFragment shows it at startup; the other two fragments are
     * created on first selection and then reused.
     */
    HomeFragment homeFragment = new HomeFragment();
    NotificationsFragment notificationsFragment;
    /**
     * Compared with the stored XieYiYinSi value, so changing it makes the consent dialog appear
     * again for users who accepted an older value.
     */
    private String BanBenHao = "1.0.1";
    String serverIP;
    ToHttpPost toHttpPost;
    MesystemDAO mesystemDAO;

    private AlertDialog dialog;
    private TextView dialog_going_tv1;
    private Button dialog_going_tn1;
    private Button dialog_going_tn2;


    /**
     * Puts homeFragment into the R.id.content container; called once from onCreate before the
     * navigation listener is attached.
     */
    private void setDefaultFragment() {
        fragmentManager = getSupportFragmentManager();
        transaction =fragmentManager.beginTransaction();
        transaction.replace(R.id.content, homeFragment);

        transaction.commit();
    }
    /**
     * Each selection starts a new transaction and replaces the container's fragment. Returning
     * true marks the item selected; any other item id returns false with the transaction left
     * uncommitted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            fragmentManager = getSupportFragmentManager();
            transaction =fragmentManager.beginTransaction();
            switch (item.getItemId()) {


                case R.id.navigation_home:


                    transaction.replace(R.id.content,homeFragment);

                    transaction.commit();
                    return true;
                case R.id.navigation_dashboard:
                    // Created once on first selection, so switching back reuses the same instance
                    // rather than a fresh fragment.
                    if (dashboardFragment == null) {
                        dashboardFragment = new DashboardFragment();
                    }


                    transaction.replace(R.id.content,dashboardFragment);


                    transaction.commit();
                    return true;
                case R.id.navigation_notifications:
                    if (notificationsFragment == null) {
                        notificationsFragment = new NotificationsFragment();
                    }

                    transaction.replace(R.id.content,notificationsFragment);

                    transaction.commit();

                    return true;
            }
            return false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // The DAO must exist before anything below, since Data, serverIP, the dialog check and
        // both server checks read from it.
        mesystemDAO = new MesystemDAO(this);

        // Data is filled from the stored values before any fragment is shown, so fragments start
        // with the saved account; the server checks below may later blank these.
        Data.setaccount(mesystemDAO.get_account());
        Data.setaccountall(mesystemDAO.get_accountall());
        Data.setdaoqitimer(mesystemDAO.get_daoqitimer());
        Data.setpassword(mesystemDAO.get_password());
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xff2196f3);//5.0以上版本设置状态栏颜色
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts the main-thread policy for this thread; the network calls in this
            // class still run on worker threads.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }
        setDefaultFragment();
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        toHttpPost = new ToHttpPost();
        serverIP = mesystemDAO.Get_ServerIP();
        // Reads toHttpPost and serverIP, so both must be set first.
        LaodZhangHao();


        // First device check after 2 seconds; myTimerRun then reschedules itself every 15 seconds
        // until onDestroy removes it.
        TimerHandler.postDelayed(myTimerRun, 2000L );


        // Shows the dialog when the stored XieYiYinSi value differs from BanBenHao, e.g. stored
        // 1.0.0 against 1.0.1; accepting stores 1.0.1, so later starts skip it.
        if (!mesystemDAO.find_str("XieYiYinSi").getZhi().toString().equals(BanBenHao.toString())) {
            LoadAlertDialog(LayoutInflater.from(this));
            dialog.show();
        }





    }

    /**
     * Builds the consent dialog from dialog_item00. Neither back nor an outside touch cancels it,
     * so one of the two buttons must be pressed; both share one MyOnClickCListener that tells them
     * apart by view id.
     */
    private void LoadAlertDialog(LayoutInflater layoutInflater) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = layoutInflater.inflate(R.layout.dialog_item00, null);
        builder.setView(v);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog_going_tv1 = v.findViewById(R.id.dialog0_home_tv2);
        SpannableString clickableSpan = getClickableSpan();
        dialog_going_tv1.setText(clickableSpan);
//        设置事件监听
        dialog_going_tv1.setMovementMethod(LinkMovementMethod.getInstance());

        dialog_going_tn1 = v.findViewById(R.id.dialog0_home_button1);
        dialog_going_tn1.setOnClickListener(new MyOnClickCListener());
        dialog_going_tn2 = v.findViewById(R.id.dialog0_home_button2);
        dialog_going_tn2.setOnClickListener(new MyOnClickCListener());
    }

    /**
     * button1 ends the whole process after dismissing; button2 records BanBenHao under XieYiYinSi
     * so the dialog is not shown again for this value.
     */
    class MyOnClickCListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog0_home_button1) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());//结束进程
            } else if (v.getId() == R.id.dialog0_home_button2) {
                dialog.dismiss();
                mesystemDAO.Up_str(new Mesystem("XieYiYinSi", BanBenHao.toString()));
            }
        }
    }


    /**
     * Each linked range gets an underline, a click handler and blue colour; the clicks only work
     * because LoadAlertDialog sets LinkMovementMethod on the TextView.
     */
    private SpannableString getClickableSpan() {
        //    创建一个 SpannableString对象
        String xietiao1 = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，你可以阅读《服务协议》、《隐私政策》了解详细信息。如果你同意，请点击“同意”开始接受我们的服务。";
        // Offsets below index into xietiao1 with exclusive ends: 35 to 41 covers the first
        // bracketed title and 42 to 48 the second, so editing the text means recounting them.
        SpannableString sp = new SpannableString(xietiao1);
//        设置下划线文字
        sp.setSpan(new UnderlineSpan(), 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //        设置文字的单击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent();
                intent.setClass(MainActivity.this, UseXieYiActivity.class);
                startActivity(intent);

            }
        }, 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //        设置颜色
        sp.setSpan(new ForegroundColorSpan(Color.BLUE), 35, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //        设置下划线文字
        sp.setSpan(new UnderlineSpan(), 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //        设置文字的单击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent();
                intent.setClass(MainActivity.this, YinSiActivity.class);
                startActivity(intent);

            }
        }, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //        设置颜色
        sp.setSpan(new ForegroundColorSpan(Color.BLUE), 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Re-checks the saved login with the server once at startup; nothing is sent when no account
     * is stored. The payload carries account, password and the MD5 of getIdentity, and the same
     * JSON string is passed as both bsmystr1 and bsmystr3 under code bs104.
     */
    private void LaodZhangHao() {
        if (mesystemDAO.get_account().toString().equals("")) return;
        JSONObject json = new JSONObject();
        try {
            json.put("ZhangHao", mesystemDAO.get_account().toString());
            json.put("MiMa", mesystemDAO.get_password().toString());
            json.put("YingJianMa", MD5(getIdentity().toString()));
            json.put("ZhangHaoLeiXing", "");

        } catch (JSONException e) {

            // A put failure is only logged, so the request still goes out with whatever fields
            // were set.
            e.printStackTrace();

        }

        // The re-check runs on a worker thread; its reply is handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // diaoyongphp blocks until a reply arrives or its timeouts expire, which is why it
                // runs off the main thread; on failure it returns the exception text instead of
                // throwing.
                final String fanhui = toHttpPost.diaoyongphp(json.toString(), "0", json.toString(), "YongHuBiao", "bs104", serverIP);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A network failure arrives as exception text, not empty, so it skips
                            // this branch, fails the JSON parse below and is cleared by the catch;
                            // the outcome is the same.
                            if (fanhui.isEmpty() || fanhui.equals("")||fanhui.equals("查询失败")) {
                                mesystemDAO.Up_str(new Mesystem("account", ""));
                                mesystemDAO.Up_str(new Mesystem("accountall", ""));
                                mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
                                mesystemDAO.Up_str(new Mesystem("password", ""));
                                Data.setaccount("");
                                Data.setaccountall("");
                                Data.setdaoqitimer("");
                                Data.setpassword("");
                                return;
                            }


                            String zhanghao = "";
                            String mima = "";
                            String daoqi = "";


                            JSONObject jsonObject1 = new JSONObject(fanhui);
                            // Expects an object holding a posts array; a missing key throws and
                            // clears the account.
                            JSONArray jsonArray = jsonObject1.getJSONArray("posts");

                            // 只读取第一条记录
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                                zhanghao = jsonObject2.getString("账号").toString();

                                mima = jsonObject2.getString("密码").toString();
                                daoqi = jsonObject2.getString("到期时间").toString();

                            }


                            // On success only account, daoqitimer and password are refreshed, and
                            // accountall keeps its stored value. An empty posts array leaves
                            // zhanghao empty and clears everything.
                            if (!zhanghao.isEmpty() && !zhanghao.equals("")) {
                                mesystemDAO.Up_str(new Mesystem("account", zhanghao.toString()));
                                mesystemDAO.Up_str(new Mesystem("daoqitimer", daoqi.toString()));
                                mesystemDAO.Up_str(new Mesystem("password", mima.toString()));
                                Data.setaccount(zhanghao.toString());
                                Data.setdaoqitimer(daoqi.toString());
                                Data.setpassword(mima.toString());
                            } else {
                                mesystemDAO.Up_str(new Mesystem("account", ""));
                                mesystemDAO.Up_str(new Mesystem("accountall", ""));
                                mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
                                mesystemDAO.Up_str(new Mesystem("password", ""));
                                Data.setaccount("");
                                Data.setaccountall("");
                                Data.setdaoqitimer("");
                                Data.setpassword("");
                            }


                        } catch (Exception e) {
                            mesystemDAO.Up_str(new Mesystem("account", ""));
                            mesystemDAO.Up_str(new Mesystem("accountall", ""));
                            mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
                            mesystemDAO.Up_str(new Mesystem("password", ""));
                            Data.setaccount("");
                            Data.setaccountall("");
                            Data.setdaoqitimer("");
                            Data.setpassword("");
                        }
                    }
                });
            }
        }).start();


    }


    /**
     * Created on the main thread, so myTimerRun runs there; only the network call moves to a
     * worker.
     */
    Handler TimerHandler = new Handler();//要调用handler的postDelayed，首先要创建handler对象
    /**
     * Device check: asks the server (code bs107) for the hardware code recorded for this account,
     * and clears the local account if it differs from this device's MD5 identity. Unlike the
     * startup check, a failed or unparsable reply changes nothing.
     */
    Runnable myTimerRun = new Runnable() {
        @Override
        public void run() {       //在这里处理需要周期性的处理的逻辑
            //处理周期性业务
            JSONObject json = new JSONObject();
            try {
                json.put("ZhangHao", mesystemDAO.get_account().toString());
                json.put("MiMa", mesystemDAO.get_password().toString());
                json.put("YingJianMa", MD5(getIdentity().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The device check runs on a worker thread; its reply is handled on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String fanhui = toHttpPost.diaoyongphp(json.toString(), "0", json.toString(), "YongHuBiao", "bs107", serverIP);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!fanhui.isEmpty() && !fanhui.equals("")) {
                                String yingjianma = "";
                                try {
                                    JSONObject jsonObject1 = new JSONObject(fanhui);
                                    JSONArray jsonArray = jsonObject1.getJSONArray("posts");
                                    // 只读取第一条记录
                                    if (jsonArray.length() > 0) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                                        yingjianma = jsonObject2.getString("硬件码").toString();
                                    }

                                    // An empty or missing hardware code counts as no conflict;
                                    // only a non-empty mismatch shows the toast and clears the
                                    // four account values.
                                    if (!yingjianma.toString().equals(""))
                                        if (!MD5(getIdentity().toString()).toString().equals(yingjianma.toString())) {
                                            Toast.makeText(MainActivity.this, "账号在其他设备登录！", Toast.LENGTH_SHORT).show();
                                            mesystemDAO.Up_str(new Mesystem("account", ""));
                                            mesystemDAO.Up_str(new Mesystem("accountall", ""));
                                            mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
                                            mesystemDAO.Up_str(new Mesystem("password", ""));
                                            Data.setaccount("");
                                            Data.setaccountall("");
                                            Data.setdaoqitimer("");
                                            Data.setpassword("");
                                        }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }).start();
            // Rescheduled without waiting for the worker, so checks keep a 15 second cadence and
            // can overlap when a request takes longer than that.
            TimerHandler.postDelayed(this, 15000);//每15秒检查一次账号是否在其他设备登录
        }
    };


    @Override
    protected void onDestroy() {

        // Stops the repeating check; without this the handler keeps running it after the activity
        // is gone.
        TimerHandler.removeCallbacks(myTimerRun);
        super.onDestroy();

    }

    /**
     * Returns a per-install id: when the stored value is empty, a random UUID is made and saved,
     * so later calls, and the MD5 sent to the server, stay the same.
     */
    public String getIdentity() {
        String identity = mesystemDAO.find_str("identity").getZhi().toString();
        if (identity.equals("")) {
            identity = UUID.randomUUID().toString();
            mesystemDAO.Up_str(new Mesystem("identity", identity.toString()));
        }
        return identity;
    }
    /**
     * Hex-encodes the MD5 digest as two lowercase characters per byte; returns null if hashing
     * throws.
     */
    public String MD5(String sourceStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that encoding.
            md.update(sourceStr.getBytes());

            byte[] md5 = md.digest();
            // 将摘要字节数组转成十六进制字符串
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                // Bytes are signed, so negatives are shifted into 0..255: byte -1 becomes 255 and
                // prints as ff.
                int tmp = md5[i];
                if (tmp < 0)
                    tmp = tmp + 256;
                // Pads small values so each byte takes two characters: 5 prints as 05.
                if (tmp < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(tmp));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key are ignored. Example: with exitTime 0, a press at 10000 ms shows
        // the toast and stores 10000; a press at 11500 is 1500 ms later, so finish() runs, while
        // one at 12500 would toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次返回键退出！", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                onResume();
            } else {
                 finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key up events are consumed here, so only the down event reaches onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
