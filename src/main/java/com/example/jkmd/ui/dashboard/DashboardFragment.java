/*
 * Shows the signed-in account's exam records in a list and lets the user open a record's exam
 * room, then start it or reset it. On the first view creation, the fragment reads the server
 * address, builds one reusable details dialog and calls LoadShiJuanNameList. That method fetches
 * the records on a background thread and fills the ListView through posts to the root view.
 * Tapping a record calls Showdialog, which makes two blocking diaoyongphp queries on the UI thread
 * and keeps the first exam-room record and the first paper record in fields. The dialog buttons
 * and the refresh image read those fields and dispatch through MyOnClickCListener.
 */
package com.example.jkmd.ui.dashboard;

import IxdaLix.KaoChangData;
import IxdaLix.KaoShiJiLuData;
import IxdaLix.MoBanShuXingData;
import IxdaLix.ShiJuanShuXingData;

import EvveVik.Data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.jkmd.Adapter.AdapterShiJuan;
import com.example.jkmd.KaoShiActivity;
import com.example.jkmd.R;
import com.example.jkmd.ToHttpPost;
import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    /**
     * Captured once in onCreateView and used afterwards for every dialog, the adapter and the
     * activity intent.
     */
    private Context context;
    MesystemDAO mesystemDAO;
    private ListView lv;
    private AlertDialog dialog;
    private TextView dialog_shijuan_tv1,dialog_shijuan_tv2,dialog_shijuan_tv3,dialog_shijuan_tv4;
    private ImageView mImageView;
    ToHttpPost toHttpPost;
    private  ProgressDialog mdialog;
    private  LayoutInflater layoutInflater;
    /**
     * Filled by Showdialog from the first exam-room record. The start and reset buttons read it,
     * so they depend on Showdialog having run before the details dialog opens.
     */
    private KaoChangData MyKaoChangData;
    private ShiJuanShuXingData MyShiJuanShuXingData;
    private MoBanShuXingData MyMoBanShuXingData;
    View root;
    String serverIP;
    /**
     * Set true after the first build, so later onCreateView calls on the same instance return the
     * cached root without inflating again or reloading.
     */
    private  boolean IsLoade=false;
    /**
     * Mode of the last tapped record. It is set in the item click before Showdialog and copied
     * into MyKaoChangData when either start button is pressed.
     */
    private String mKaoShiMoShi="";
    /**
     * Cleared and filled by the loader thread, then read inside its posted UI runnable. The
     * refresh image stays disabled while a load runs, so taps on it cannot start a second thread
     * on this list.
     */
    private ArrayList<KaoShiJiLuData> mKaoShiJiLuData_list = new ArrayList<>();
    String XuanZhongJiBie="";
    String XuanZhongKeMu="";
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
         context=getContext();
        layoutInflater=inflater;
        if(IsLoade==false)
        {
            // Permitting everything on the calling thread lets Showdialog and the reset
            // confirmation run their diaoyongphp network calls on the main thread without
            // strict-mode network checks.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            toHttpPost = new ToHttpPost();
            mesystemDAO =new MesystemDAO(context);
            // The only assignment of serverIP, so every query in this instance uses the address
            // read here.
            serverIP=mesystemDAO.Get_ServerIP();
            root = inflater.inflate(R.layout.fragment_dashboard, container, false);
            final TextView textView = root.findViewById(R.id.shijuan_click_button);
            mImageView = root.findViewById(R.id.shijuan_click_button1);
            mImageView.setOnClickListener(new MyOnClickCListener());
            // The image stays disabled until the load's final post re-enables it, so it cannot
            // start a second load meanwhile.
            mImageView.setEnabled(false);
            textView.setText("考试记录");
            IsLoade=true;
            lv= root.findViewById(R.id.shijuan_item_lv);
            // The details dialog is built before any record can be tapped, so its text view fields
            // exist when Showdialog fills them.
            LoadAlertDialog(inflater);
            LoadShiJuanNameList(context);
        }
        // On repeat calls this is the view built on the first call.
        return root;

    }

    private  void LoadShiJuanNameList(Context mContext)
    {

        // A new spinner is created on every load. Because it cannot be cancelled by the user, it
        // stays open until the worker thread's final post cancels it.
        mdialog=new ProgressDialog(mContext);
        mdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setTitle("加载数据");
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Returning false leaves key handling to the default, which with setCancelable(false) does
        // not close the spinner on back.
        mdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        mdialog.setMessage("加载数据中...");
        mdialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared before the query. After a failed query it stays empty, while
                // the ListView keeps whatever adapter it already had.
                mKaoShiJiLuData_list.clear();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                    jsonObject.put("MiMa",mesystemDAO.get_password().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The credential JSON goes out as both bsmystr1 and bsmystr3 for this query.
                final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "KaoShiJiLu", "bs16",serverIP );
                // An empty response or the text "查询失败" skips parsing and goes straight to the
                // final post.
                if ((FanHui.equals("") == true) || (FanHui.equals("查询失败") == true)) { } else {
                    try {
                        JSONObject json1 = new JSONObject(FanHui);
                        // Expects an object whose "posts" array holds records keyed by Chinese
                        // column names. A missing key makes getString throw, which ends the loop
                        // and skips the adapter update, and the outer catch swallows the error.
                        JSONArray jArray1 = json1.getJSONArray("posts");
                        for (int i = 0; i < jArray1.length(); i++) {
                            JSONObject item = jArray1.getJSONObject(i);
                            mKaoShiJiLuData_list.add(new KaoShiJiLuData(item.getString("添加日期").toString(),
                                    item.getString("用户账号").toString(),
                                    item.getString("级别").toString(),
                                    item.getString("科目").toString(),
                                    item.getString("考场名称").toString(),
                                    item.getString("出卷类型").toString(),
                                    item.getString("试卷名称").toString(),
                                    item.getString("模板名称").toString(),
                                    item.getString("考试模式").toString(),
                                    item.getString("限制类型").toString(),
                                    item.getString("重置次数").toString(),
                                    item.getString("已考时长").toString(),
                                    item.getString("总题数").toString(),
                                    item.getString("已作题数").toString(),
                                    item.getString("正确题数").toString(),
                                    item.getString("错误题数").toString(),
                                    item.getString("总得分").toString(),
                                    item.getString("当前状态").toString()));
                        }
                        try {
                            // A fixed 300 ms pause before the UI post. It is only a delay, not
                            // synchronisation with anything.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The adapter work is posted to root so the ListView is touched only on
                        // the main thread.
                        root.post(new Runnable() {
                            @Override
                            public void run() {
                                // Six parallel lists: index i in each describes record i, and they
                                // go to AdapterShiJuan in this order.
                                List<String> list_name = new ArrayList<>();
                                List<String> list_shuoming = new ArrayList<>();
                                List<String> list_shuoming2 = new ArrayList<>();
                                List<String> list_jibie = new ArrayList<>();
                                List<String> list_kemu = new ArrayList<>();
                                List<String> list_KaoShiMoShi = new ArrayList<>();
                                for (int i = 0; i < mKaoShiJiLuData_list.size(); i++) {
                                    list_name.add(mKaoShiJiLuData_list.get(i).getKaoChangMingCheng().toString());
                                    // Only records whose status is "已完成" show a score. For
                                    // example, 50 questions, 30 done and a score of 80 give "题数:50
                                    // 已做:30 得分:80 " followed by the mode; unfinished records drop
                                    // the score part.
                                    if(mKaoShiJiLuData_list.get(i).getDangQianZhuangTai().equals("已完成"))
                                    {
                                        list_shuoming.add("题数:" + mKaoShiJiLuData_list.get(i).getZongTiShu()+" 已做:"+ mKaoShiJiLuData_list.get(i).getYiZuoTiShu()+" 得分:"+ mKaoShiJiLuData_list.get(i).getZongDeFen()+ " " + mKaoShiJiLuData_list.get(i).getKaoShiMoShi());
                                    }else
                                    {
                                        list_shuoming.add("题数:" + mKaoShiJiLuData_list.get(i).getZongTiShu()+" 已做:"+ mKaoShiJiLuData_list.get(i).getYiZuoTiShu()+" "+ mKaoShiJiLuData_list.get(i).getKaoShiMoShi());
                                    }

                                    // Second text line: the added date and the status, separated
                                    // by three spaces.
                                    list_shuoming2.add(mKaoShiJiLuData_list.get(i).getTianJiaRiQi().toString()+"   "+ mKaoShiJiLuData_list.get(i).getDangQianZhuangTai().toString());
                                    list_jibie.add(mKaoShiJiLuData_list.get(i).getJiBie().toString());
                                    list_kemu.add(mKaoShiJiLuData_list.get(i).getKeMu().toString());
                                    list_KaoShiMoShi.add(mKaoShiJiLuData_list.get(i).getKaoShiMoShi().toString());

                                }
                                AdapterShiJuan adapter = new AdapterShiJuan(context, list_name, list_shuoming, list_shuoming2, list_jibie, list_kemu,list_KaoShiMoShi);
                                lv.setAdapter(adapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores the record's mode before Showdialog, so a later
                                        // start button copies this record's mode into the
                                        // exam-room data.
                                        KaoShiJiLuData MKSJLData= (KaoShiJiLuData)  lv.getItemAtPosition(position);
                                        mKaoShiMoShi=MKSJLData.getKaoShiMoShi().toString();
                                        Showdialog(MKSJLData);
                                    }
                                });

                            }
                        });

                    } catch (Exception e) {

                    }
                }
                // This runs whether the query succeeded, returned nothing or failed to parse. It
                // is the only place the refresh image is re-enabled, so it must stay outside the
                // parse branch. Posted to the tab's view, it is dropped once the screen is gone.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                       // Closes the spinner on every outcome of the load.
                       mdialog.cancel();
                        mImageView.setEnabled(true);
                    }
                });
            }
        }).start();

    }
    /**
     * Runs on the UI thread and blocks it through up to two network calls. Every failure path
     * shows a one-button alert and returns before the details dialog is shown.
     */
    private void Showdialog(KaoShiJiLuData mKaoShiJiLuData)
    {

        // An empty value from get_accountall is treated as not logged in; the user is prompted and
        // no request is sent.
        if((mesystemDAO.get_accountall().toString().equals("")==true))
        {
            new AlertDialog.Builder(context)
                    .setTitle("请先登录账号！")

                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
            jsonObject.put("MiMa",mesystemDAO.get_password().toString());
            // Adds the 32-character MD5 hex of this install's identity string to the credentials.
            jsonObject.put("YingJianMa",MD5(getIdentity().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("JiBieMingCheng", mKaoShiJiLuData.getJiBie().toString());
            jsonObject1.put("KeMuMingCheng", mKaoShiJiLuData.getKeMu().toString());
            jsonObject1.put("KaoChangMingCheng", mKaoShiJiLuData.getKaoChangMingCheng().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks up the exam room by level, subject and room name. "103", "105", and "104" or empty
        // each get their own alert; any other text is parsed as JSON.
        final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoChangBiao", "bs131",serverIP);
        if(FanHui.equals("103")){

            new AlertDialog.Builder(context)
                    .setTitle("请重新登录有效的账号！")

                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }
        if(FanHui.equals("104")||FanHui.equals("")){
            new AlertDialog.Builder(context)
                    .setTitle("获取数据失败，请重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }
        if(FanHui.equals("105")){
            new AlertDialog.Builder(context)
                    .setTitle("请先开通VIP！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }


        try {
            JSONObject json = new JSONObject(FanHui);
            JSONArray jArray = json.getJSONArray("posts");
            // Reset to null so an empty "posts" array does not leave the previous room in place.
            // In that case the type check below throws NullPointerException, and the catch shows
            // the failure alert.
            MyKaoChangData = null;
            // only the first record is used
            if (jArray.length() > 0) {
                JSONObject item = jArray.getJSONObject(0);
                MyKaoChangData = new KaoChangData(item.getString("考场名称").toString(),
                        item.getString("级别名称").toString(),
                        item.getString("科目名称").toString(),
                        item.getString("状态").toString(),
                        item.getString("说明").toString(),
                        item.getString("出卷类型").toString(),
                        item.getString("试卷名称").toString(),
                        item.getString("模板名称").toString(),
                        item.getString("限制类型").toString(),
                        item.getString("考试时长").toString(),
                        item.getString("排序").toString(),
                        "");
            }
            // Only rooms whose 出卷类型 is exactly "试卷" continue; any other type shows the failure
            // alert.
            if ((MyKaoChangData.getChuJuanLeiXing().toString().equals("试卷") == true)) {
            } else {
                new AlertDialog.Builder(context)
                        .setTitle("获取数据失败，请重试！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                return;
            }
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setTitle("获取数据失败，请重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }


        try {
            // Reuses the first request body: level and subject are overwritten with the server's
            // values, the paper name is added, and KaoChangMingCheng from the tapped record stays
            // in the body.
            jsonObject1.put("JiBieMingCheng", MyKaoChangData.getJiBieMingCheng().toString());
            jsonObject1.put("KeMuMingCheng",  MyKaoChangData.getKeMuMingCheng().toString());
            jsonObject1.put("ShiJuanMingCheng", MyKaoChangData.getShiJuanMingCheng().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only "104" and an empty reply are checked here. Other codes fall through to JSON parsing
        // and end in its catch.
        final String FanHui1 = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "ShiJuanShuXingBiao", "bs131",serverIP );
        if(FanHui1.equals("104")||FanHui1.equals("")){
            new AlertDialog.Builder(context)
                    .setTitle("获取数据失败，请重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }
        try {

            JSONObject json1 = new JSONObject(FanHui1);
            JSONArray jArray1 = json1.getJSONArray("posts");

            // Reset to null as above. With an empty paper list, the call at tv2 throws after tv1
            // has already been set, and the failure alert is shown.
            MyShiJuanShuXingData = null;
            // only the first record is used
            if (jArray1.length() > 0) {

                JSONObject item = jArray1.getJSONObject(0);
                MyShiJuanShuXingData = new ShiJuanShuXingData(item.getString("试卷名称").toString(),
                        item.getString("级别名称").toString(),
                        item.getString("科目名称").toString(),
                        item.getString("大题数").toString(),
                        item.getString("小题数").toString(),
                        item.getString("总分数").toString(),
                        item.getString("总时长").toString(),
                        item.getString("重置次数").toString(),
                        item.getString("限制类型").toString(),
                        item.getString("备注").toString());

            }

            // The room name comes from the tapped record, not from the server's exam-room record.
            dialog_shijuan_tv1.setText(mKaoShiJiLuData.getKaoChangMingCheng());//考场名称
            dialog_shijuan_tv2.setText(MyShiJuanShuXingData.getJiBieMingCheng().toString()+"-"+MyShiJuanShuXingData.getKeMuMingCheng().toString());//级别科目
            int shichang=0;
            try
            {
                shichang=Integer.parseInt(MyShiJuanShuXingData.getZongShiChang().toString());
            }catch (Exception e)
            {

            }

            // Integer division of the parsed total, shown as minutes: 5400 gives 90, 5430 also
            // gives 90, and 59 gives 0. A value that fails to parse stays 0 and shows "0分钟".
            int zongshichang=shichang/60;
            dialog_shijuan_tv3.setText(String.valueOf(zongshichang)+"分钟 "+MyShiJuanShuXingData.getXiaoTiShu().toString() + "题"  );//时长
            dialog_shijuan_tv4.setText(MyShiJuanShuXingData.getZongFenShu().toString() + "分");//总分数
            // The dialog is shown only after all four text views have been filled from the current
            // record.
            dialog.show();
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setTitle("获取数据失败，请重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }
    }
    /**
     * Builds the details dialog once. It keeps its four text views in fields that Showdialog
     * overwrites each time, and gives each of the four buttons its own MyOnClickCListener, which
     * holds no state.
     */
    private void LoadAlertDialog(LayoutInflater mlayoutInflater)
    {
        AlertDialog.Builder builder  = new AlertDialog.Builder(context);
        View view = mlayoutInflater.inflate(R.layout.dialog_item03,null);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Sets centre gravity on the attributes object of the dialog's window.
        android.view.WindowManager.LayoutParams layoutparams =  dialog.getWindow().getAttributes();
        layoutparams.gravity= Gravity.CENTER;
        dialog_shijuan_tv1=view.findViewById(R.id.dialog3_shijuan_tv1);
        dialog_shijuan_tv2=view.findViewById(R.id.dialog3_shijuan_tv2);
        dialog_shijuan_tv3=view.findViewById(R.id.dialog3_shijuan_tv3);
        dialog_shijuan_tv4=view.findViewById(R.id.dialog3_shijuan_tv4);

        Button dialog_shijuan_tn1 = view.findViewById(R.id.dialog3_shijuan_button1);
        dialog_shijuan_tn1.setOnClickListener(new MyOnClickCListener());
        Button dialog_shijuan_tn2 = view.findViewById(R.id.dialog3_shijuan_button2);
        dialog_shijuan_tn2.setOnClickListener(new MyOnClickCListener());
        Button dialog_shijuan_tn3 = view.findViewById(R.id.dialog3_shijuan_button3);
        dialog_shijuan_tn3.setOnClickListener(new MyOnClickCListener());

        Button dialog_shijuan_tn4 = view.findViewById(R.id.dialog3_shijuan_button4);
        dialog_shijuan_tn4.setOnClickListener(new MyOnClickCListener());
    }
    /**
     * One handler class serves the dialog buttons and the refresh image, choosing the action by
     * view id.
     */
    class MyOnClickCListener implements View.OnClickListener {
        @Override
        public  void onClick(final View v)
        {

            // Buttons 1 and 2 do the same thing: close the dialog, stamp the chosen mode, hand the
            // three data objects to Data, then launch KaoShiActivity after they are set.
            if(v.getId()==R.id.dialog3_shijuan_button1)
            {
                dialog.dismiss();
                MyKaoChangData.setKaoShiShiMoShi(mKaoShiMoShi);
                Data.setKaoChangData(MyKaoChangData);
                Data.setShiJuanShuXingData(MyShiJuanShuXingData);
                Data.setMoBanShuXingData(MyMoBanShuXingData);
                Intent intent = new Intent();
                intent.setClass(context, KaoShiActivity.class);
                startActivity(intent);
            }else if(v.getId()==R.id.dialog3_shijuan_button2)
            {
                dialog.dismiss();
                MyKaoChangData.setKaoShiShiMoShi(mKaoShiMoShi);
                Data.setKaoChangData(MyKaoChangData);
                Data.setShiJuanShuXingData(MyShiJuanShuXingData);
                Data.setMoBanShuXingData(MyMoBanShuXingData);
                Intent intent = new Intent();
                intent.setClass(context, KaoShiActivity.class);
                startActivity(intent);
            }else if(v.getId()==R.id.dialog3_shijuan_button3)
            {
                // Asks for confirmation. The reset request itself runs on the main thread inside
                // the positive button's handler.
                new AlertDialog.Builder(context)
                        .setTitle("确认进行重置？")
                        .setIcon(R.drawable.wenti64)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                                    jsonObject.put("MiMa",mesystemDAO.get_password().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    // Identifies the record to reset by the stored account plus
                                    // level, subject and room name taken from the server's
                                    // exam-room record.
                                    jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
                                    jsonObject1.put("JiBie",MyKaoChangData.getJiBieMingCheng().toString());
                                    jsonObject1.put("KeMu", MyKaoChangData.getKeMuMingCheng().toString());
                                    jsonObject1.put("KaoChangMingCheng", MyKaoChangData.getKaoChangMingCheng().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sends the reset as "KaoShiJiLu" with "bs102". An empty reply or
                                // "修改失败" counts as failure, and any other reply counts as success.
                                final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoShiJiLu", "bs102",serverIP );
                                if ((FanHui.equals("") == true) || (FanHui.equals("修改失败")==true)) {
                                    new AlertDialog.Builder(context)
                                            .setTitle("重置失败！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .show();
                                } else {
                                    new AlertDialog.Builder(context)
                                            .setTitle("重置成功！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .show();
                                    // Here dialog is the confirmation click's DialogInterface
                                    // parameter, which shadows the details dialog field.
                                    dialog.dismiss();
                                }

                            }

                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消按钮事件
                            }
                        })
                        .show();
            }else if(v.getId()==R.id.dialog3_shijuan_button4)
            {
                // Closes the details dialog without sending any request.
                dialog.dismiss();
            }else if(v.getId()==R.id.shijuan_click_button1)
            {

                // Disabled before reloading so that repeated taps cannot start overlapping threads
                // on the shared record list. The load's final post re-enables it.
                mImageView.setEnabled(false);
                LoadShiJuanNameList(context);
            }
        }
    }

    /**
     * Returns the stored "identity" value. When that value is empty, it generates a random UUID
     * string and writes it back under the same key that this lookup reads.
     */
    public String getIdentity()
    {
        String mshuxing_zhi= mesystemDAO.find_str("identity").getZhi().toString();

        if((mshuxing_zhi.equals(""))==true)
        {
            mshuxing_zhi=  UUID.randomUUID().toString();
            mesystemDAO.Up_str(new Mesystem("identity", mshuxing_zhi.toString()));

        }

        return mshuxing_zhi;
    }
    /**
     * Returns the lowercase hex MD5 of the string, two characters per digest byte, so 32
     * characters for MD5's 16 bytes.
     */
    public String MD5(String sourceStr) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; the UUID strings passed in by
            // getIdentity are plain ASCII.
            mdInst.update(sourceStr.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                // Maps the signed byte to 0..255: a byte of -1 becomes 255 and is written "ff".
                int tmp = md[i];
                if (tmp < 0)
                    tmp += 256;
                // Pads single-digit values, so 10 becomes "0a" rather than "a" and every byte
                // takes two characters.
                if (tmp < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(tmp));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive null when the digest cannot be computed.
            return null;
        }
    }


}
