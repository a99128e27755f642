/*
 * Drives the exam-room home tab: a level and subject picker decides which exam rooms are listed,
 * and tapping a room leads through server lookups to a start box that opens the exam screen. On
 * first view creation the fragment builds the picker and start dialogs, then LoadCengJi fetches
 * the level, subject and room tables on a worker thread and fills the shared lists. Closing its
 * progress dialog triggers LoadShiJuanNameList, which filters rooms by the selection held in
 * XuanZhongJiBie and XuanZhongKeMu. A room tap re-fetches that room, then its paper or template
 * attributes, and the start buttons hand these to the static Data holder before launching
 * KaoShiActivity.
 */
package com.example.jkmd.ui.home;

import IxdaLix.JiBieData;
import IxdaLix.KaoChangData;
import IxdaLix.KeMuData;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.jkmd.Adapter.AdapterHome;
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
import org.json.JSONObject;

/**
 * All loaded tables, the picker boxes and the confirmed selection live in fields of the fragment
 * instance, so they outlast a recreated view; one listener class routes every click by view id.
 */
public class HomeFragment extends Fragment {
    /**
     * Taken from getContext on each onCreateView call and used to build dialogs, adapters and the
     * intent.
     */
    private Context context;
    /**
     * Inflated once on the first onCreateView and returned again on later calls; worker threads
     * post their UI work to it.
     */
    View root;
    /**
     * The level and subject picker, built once in LoadAlertDialog and shown from the header text.
     */
    private AlertDialog dialog;
    /**
     * The start-exam box, built from the same builder as the picker but with its own view; its
     * buttons pick the exam mode.
     */
    private AlertDialog dialog_gokaoshi;
    /**
     * Performs every server call through diaoyongphp, always with serverIP as the target.
     */
    ToHttpPost toHttpPost;
    private LayoutInflater layoutInflater;
    private TextView topName;
    private ImageView mImageView;
    // 定义控件
    private ArrayList<CheckBox> jibie_list;
    /**
     * Sixteen subject boxes filled from slot 0 upward with the subjects of one level; jibie_list
     * holds the twelve level boxes in the same slot order.
     */
    private ArrayList<CheckBox> kemu_list;
    /**
     * Level rows in server order; row i is shown in level box i.
     */
    private ArrayList<JiBieData> jibiedata_list;
    /**
     * Each subject row carries its level name, which is the key used to pick the subjects shown
     * for a level.
     */
    private ArrayList<KeMuData> kemudata_list;
    /**
     * Every room from the room table; LoadShiJuanNameList keeps only those matching the confirmed
     * level and subject.
     */
    private ArrayList<KaoChangData> kaochangdata_list;
    /**
     * Room record from the latest room tap; the start buttons write the chosen mode into it before
     * it goes to Data.
     */
    private KaoChangData MyKaoChangData;
    /**
     * Template attributes loaded for the tapped room when its paper type is not the paper value;
     * passed to Data together with the paper attributes.
     */
    private MoBanShuXingData MyMoBanShuXingData;
    private ShiJuanShuXingData MyShiJuanShuXingData;

    /**
     * Start box text: room name, level-subject pair, minutes plus question count, and total score,
     * in that order of tv1 to tv4.
     */
    private TextView dialog_kaoshi_tv1;
    private TextView dialog_kaoshi_tv2;
    private TextView dialog_kaoshi_tv3;
    private TextView dialog_kaoshi_tv4;

    /**
     * Lists the rooms of the confirmed level and subject; rebuilt whenever the selection or data
     * changes.
     */
    private ListView lv;

    /**
     * Set after the first view is built, so later onCreateView calls skip all setup and return the
     * same root without fetching again.
     */
    private boolean IsLoade = false;
    MesystemDAO mesystemDAO;
    /**
     * Read from the DAO once, on first view creation; a changed server address is picked up only
     * by a new fragment instance.
     */
    String serverIP;
    /**
     * Confirmed level and subject. Both stay empty until the first load fills them with the first
     * level and its first subject; after that only SaveCengJi replaces them, so a reload keeps the
     * user's choice.
     */
    String XuanZhongJiBie = "";
    String XuanZhongKeMu = "";

    /**
     * Lists are created here, before any view exists, so the loaders and click helpers can clear
     * and fill them without null checks.
     */
    public HomeFragment() {
        jibie_list = new ArrayList<CheckBox>();
        kemu_list = new ArrayList<CheckBox>();
        jibiedata_list = new ArrayList<JiBieData>();
        kemudata_list = new ArrayList<KeMuData>();
        kaochangdata_list = new ArrayList<KaoChangData>();
    }

    /**
     * Holds no state, so the separate instances created for each view all behave the same; the
     * branch is chosen only by the clicked view's id.
     */
    class MyOnClickCListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The picker is resynced with the saved selection first, so boxes toggled earlier
            // without pressing OK are reset before it is shown.
            if (v.getId() == R.id.home_click_button) {
                UpCengJiXianShi();
                dialog.show();
            } else if (v.getId() == R.id.home_click_button1) {
                // LoadCengJi disables this icon until its load ends, so a tap during a load does
                // nothing.
                LoadCengJi();
            } else if (v.getId() == R.id.dialog_jibiekemu_buttonok) {
                // SaveCengJi reads the box states into the selection before the picker closes.
                SaveCengJi();
                dialog.dismiss();
            } else {
                // Level and subject boxes are handled first; a true result means the id was one of
                // those boxes and none of the start buttons below can match.
                if (Click_IsCheckBox(v.getId()) == true) return;

                if(v.getId() == R.id.dialog2_home_button1)
                {
                    dialog_gokaoshi.dismiss();
                    // Normal mode: the mode text is written into the room record, then the room
                    // record and both attribute objects go to Data before KaoShiActivity is
                    // started.
                    MyKaoChangData.setKaoShiShiMoShi("正常模式");
                    Data.setKaoChangData(MyKaoChangData);
                    Data.setShiJuanShuXingData(MyShiJuanShuXingData);
                    Data.setMoBanShuXingData(MyMoBanShuXingData);
                    Intent intent = new Intent();
                    intent.setClass(context, KaoShiActivity.class);
                    startActivity(intent);
                }
                else if(v.getId() == R.id.dialog2_home_button2)
                {
                    // Practice mode follows the same hand-off as normal mode, differing only in
                    // the mode text.
                    dialog_gokaoshi.dismiss();
                    MyKaoChangData.setKaoShiShiMoShi("练习模式");
                    Data.setKaoChangData(MyKaoChangData);
                    Data.setShiJuanShuXingData(MyShiJuanShuXingData);
                    Data.setMoBanShuXingData(MyMoBanShuXingData);
                    Intent intent = new Intent();
                    intent.setClass(context, KaoShiActivity.class);
                    startActivity(intent);
                }
                else if(v.getId() == R.id.dialog2_home_button3)
                {
                    // The third start-box button only closes the box, leaving the loaded room and
                    // attributes in place for the next tap.
                    dialog_gokaoshi.dismiss();
                }
            }
        }
    }

    //onCreateView在进入该Fragment时加载执行
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Refreshed on every call, since the fragment may be attached to a new host after
        // recreation.
        context = getContext();
        layoutInflater = inflater;
        // One-time setup: everything below runs only for the first view this instance creates.
        if (IsLoade == false) {

            // StrictMode exists from API 9 onward. permitAll lifts its checks for the UI thread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // The policy permits all operations on the calling thread, which is the main
                // thread here.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // The DAO is created here rather than in the constructor because it needs the context,
            // which exists only once the fragment is attached.
            toHttpPost = new ToHttpPost();
            mesystemDAO = new MesystemDAO(context);
            serverIP = mesystemDAO.Get_ServerIP();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(R.layout.fragment_home, container, false);
            topName = root.findViewById(R.id.home_click_button);
            // Placeholder header until the first load posts the default level and subject.
            topName.setText("级别·科目 ﹀");
            topName.setOnClickListener(new MyOnClickCListener());
            mImageView = root.findViewById(R.id.home_click_button1);
            mImageView.setOnClickListener(new MyOnClickCListener());
            // Dialogs must exist before LoadCengJi runs, since its worker writes into their check
            // boxes.
            LoadAlertDialog(inflater);

            IsLoade = true;

            lv = root.findViewById(R.id.home_item_lv);

            // Starts the first fetch; the room list appears only when that fetch closes its
            // spinner.
            LoadCengJi();
        }

        return root;
    }

    /**
     * Fetches the level, subject and room tables in sequence on a worker thread, refreshes the
     * picker boxes, then closes a non-cancellable spinner whose dismiss listener rebuilds the room
     * list. Called on first view creation and from the refresh icon.
     */
    public void LoadCengJi() {
        // Disabled while loading and re-enabled just before the spinner closes, so loads never
        // overlap from this icon.
        mImageView.setEnabled(false);
        final ProgressDialog mdialog = new ProgressDialog(context);
        mdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With both flags false neither the back key nor a touch outside closes the spinner; only
        // the posted cancel at the end of the worker does.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);

        // 设置ProgressDialog 标题
        mdialog.setTitle("加载数据");
        // Dialog.cancel also dismisses, so this listener fires when the worker finishes and
        // rebuilds the room list from the fresh data on the main thread.
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        LoadShiJuanNameList();
                    }
                });
            }
        });
        // Returning false leaves every key to the dialog's default handling, which with
        // setCancelable(false) does not close it.
        mdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        // 设置ProgressDialog 提示信息
        mdialog.setMessage("加载数据中...");
        // Shown before the worker starts, so the posted cancel at the end always finds it showing.
        mdialog.show();

        // Each table is parsed in its own try block: a failed or unreadable reply leaves that list
        // cleared or partly filled and the next request still runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Name of the first level returned; stays empty when the level table fails, and
                // then every subject box stays hidden.
                String jiaodianjibie = "";
                // 级别表
                JSONObject jsonObject = new JSONObject();
                // Account and password form the request body, passed as both the first and third
                // argument of every call in this method.
                try {
                    jsonObject.put("ZhangHao", mesystemDAO.get_account().toString());
                    jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A usable reply is a JSON object whose posts array holds one object per level.
                String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "JiBieBiao", "bs16", serverIP);
                try {
                    // Cleared before parsing, so a failed parse leaves the list empty or holding
                    // only the rows read before the failure.
                    jibiedata_list.clear();
                    JSONObject json = new JSONObject(FanHui);
                    JSONArray jArray = json.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject item = jArray.getJSONObject(i);
                        jibiedata_list.add(new JiBieData(item.getString("级别名称").toString()));
                    }

                    // All twelve level boxes are hidden and unchecked first, then one per row is
                    // shown; with three levels, boxes 0 to 2 show and 3 to 11 stay hidden.
                    for (int i = 0; i < jibie_list.size(); i++) {
                        jibie_list.get(i).setChecked(false);
                        jibie_list.get(i).setVisibility(View.INVISIBLE);
                    }

                    for (int i = 0; i < jibiedata_list.size(); i++) {
                        jibie_list.get(i).setVisibility(View.VISIBLE);
                        jibie_list.get(i).setText(jibiedata_list.get(i).getJiBie().toString());
                    }

                    // The first level is checked as the picker's default and becomes the level
                    // used for the subject boxes below.
                    if (jibiedata_list.size() > 0) {
                        jibie_list.get(0).setChecked(true);
                        jiaodianjibie = jibie_list.get(0).getText().toString();
                    }
                } catch (Exception e) {
                }

                // 科目表
                String FanHui1 = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "KeMuBiao", "bs161", serverIP);
                try {
                    // Subject rows are kept for all levels; only those matching a level are shown,
                    // here and when the user picks another level.
                    kemudata_list.clear();
                    JSONObject json = new JSONObject(FanHui1);
                    JSONArray jArray = json.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject item = jArray.getJSONObject(i);
                        kemudata_list.add(new KeMuData(item.getString("级别名称").toString(),
                                item.getString("科目名称").toString()));
                    }

                    for (int i = 0; i < kemu_list.size(); i++) {
                        kemu_list.get(i).setChecked(false);
                        kemu_list.get(i).setVisibility(View.INVISIBLE);
                    }

                    // kk is the next free subject slot, counted only over subjects of the default
                    // level. For example, if that level matches entries 0, 2 and 5, they land in
                    // slots 0, 1 and 2.
                    int kk = -1;
                    // With no default level no subject is shown and the selection is not filled
                    // in.
                    for (int i = 0; i < kemudata_list.size(); i++) {
                        if (jiaodianjibie.equals("")) continue;

                        if (kemudata_list.get(i).getJiBie().equals(jiaodianjibie)) {
                            kk++;

                            // kk counts only matching rows, so it indexes the next free slot, not
                            // the row position.
                            kemu_list.get(kk).setVisibility(View.VISIBLE);
                            kemu_list.get(kk).setText(kemudata_list.get(i).getKeMu().toString());
                            if (kk == 0) {
                                kemu_list.get(0).setChecked(true);
                                // Only when nothing was confirmed yet, so a reload keeps the
                                // user's earlier choice even though the picker boxes show the
                                // defaults again.
                                if (TextUtils.isEmpty(XuanZhongJiBie)) {
                                    XuanZhongJiBie = jiaodianjibie.toString();
                                    XuanZhongKeMu = kemu_list.get(0).getText().toString();
                                    // topName is a view, so its text is set on the main thread.
                                    root.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            topName.setText(XuanZhongJiBie.toString() + "·" + XuanZhongKeMu.toString() + " ﹀");
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // 考场表
                String FanHui2 = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "KaoChangBiao", "bs161", serverIP);
                try {
                    // Rooms for every level and subject are kept; filtering happens in
                    // LoadShiJuanNameList.
                    kaochangdata_list.clear();
                    JSONObject json = new JSONObject(FanHui2);
                    JSONArray jArray = json.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject item = jArray.getJSONObject(i);
                        // The trailing empty string fills the record's last field, which this
                        // table does not carry.
                        kaochangdata_list.add(new KaoChangData(item.getString("考场名称").toString(),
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
                                ""));
                    }
                } catch (Exception e) {
                }

                try {
                    // A short pause of 300 ms before the spinner is closed, after all three
                    // requests have returned.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Closing the dialog on the UI thread fires the dismiss listener, which rebuilds
                // the room list. Posted to the tab's view, it is dropped once the screen is gone.
                root.post(new Runnable() {
                    @Override
                    public void run() {

                        // Re-enabled before the cancel, so the icon works again by the time the
                        // room list is rebuilt.
                        mImageView.setEnabled(true);
                        mdialog.cancel();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the room list for the confirmed level and subject and installs a tap handler that
     * runs the multi-step room lookup. Called after each load and after the picker's OK button.
     */
    private void LoadShiJuanNameList() {
        List<String> list_name = new ArrayList<String>();
        List<String> list_shuoming = new ArrayList<String>();
        // Both names must match exactly; while either selection is empty, a room is listed only if
        // its own name field is empty too.
        for (int i = 0; i < kaochangdata_list.size(); i++) {
            if (kaochangdata_list.get(i).getJiBieMingCheng().equals(XuanZhongJiBie) &&
                    kaochangdata_list.get(i).getKeMuMingCheng().equals(XuanZhongKeMu)) {
                list_name.add(kaochangdata_list.get(i).getKaoChangMingCheng());
                list_shuoming.add(kaochangdata_list.get(i).getShuoMing());
            }
        }
        // The old adapter is detached before the new one with the parallel name and description
        // lists is set.
        lv.setAdapter(null);
        AdapterHome adapter = new AdapterHome(context, list_name, list_shuoming);
        lv.setAdapter(adapter);
        // Tapping a room fetches it again from the server and then loads either its paper or its
        // template attributes before the start-exam dialog is shown.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A new listener replaces the previous one on every rebuild, so only the latest lists'
            // items are handled.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position为 item 的索引
                Object listItem = lv.getItemAtPosition(position);

                // Without a stored account, only a login prompt is shown and no request is sent.
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    new AlertDialog.Builder(context).setTitle("请先登录账号！")// 设置对话框标题
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    return;
                                }
                            }).show();//在按键响应事件中显示此对话框
                    return;
                }

                // 参数
                JSONObject jsonObject = new JSONObject();
                // Credentials plus the MD5 hex of this device's stored identity form the body of
                // every request made for this tap.
                try {
                    jsonObject.put("ZhangHao", mesystemDAO.get_account().toString());
                    jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                    jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 请求值
                JSONObject jsonObject1 = new JSONObject();
                // The item's string form is sent as the room name, with the confirmed level and
                // subject; the same object is later extended for the attribute lookups.
                try {
                    jsonObject1.put("JiBieMingCheng", XuanZhongJiBie.toString());
                    jsonObject1.put("KeMuMingCheng", XuanZhongKeMu.toString());
                    jsonObject1.put("KaoChangMingCheng", listItem.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The requests run on worker threads. Each reply is handled on the main thread, posted
                // to this tab's view: it waits while the tab is away and is dropped once the screen is gone.
                new Thread(new Runnable() {
                    // The room lookup runs on its own thread; its reply is handled on the main
                    // thread through root.post.
                    @Override
                    public void run() {
                        final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoChangBiao", "bs131", serverIP);
                        root.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reply "103" shows the re-login dialog and ends the handling.
                                if (FanHui.equals("103")) {
                                    new AlertDialog.Builder(context).setTitle("请重新登录有效的账号！")// 设置对话框标题
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                    return;
                                                }
                                            }).show();//在按键响应事件中显示此对话框
                                    return;
                                }
                                // Reply "104" or an empty reply shows the retry message, "105"
                                // shows the VIP prompt, and anything else is parsed as room data.
                                if (FanHui.equals("104") || FanHui.equals("")) {
                                    new AlertDialog.Builder(context).setTitle("获取数据失败，请重试！")// 设置对话框标题
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                    return;
                                                }
                                            }).show();//在按键响应事件中显示此对话框
                                } else if (FanHui.equals("105")) {
                                    new AlertDialog.Builder(context).setTitle("请先开通VIP！")// 设置对话框标题
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                    return;
                                                }
                                            }).show();//在按键响应事件中显示此对话框
                                } else {
                                    String s = "获取数据失败，请重试！";
                                    try {
                                        // Any parse failure in this block, including a room record
                                        // that stays null because posts is empty, lands in the
                                        // catch that shows the retry message.
                                        JSONObject json = new JSONObject(FanHui);
                                        JSONArray jArray = json.getJSONArray("posts");
                                        // Cleared first so a record from an earlier tap is never
                                        // used for this room.
                                        MyKaoChangData = null;
                                        // 只取第一条考场记录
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

                                        // Paper type "试卷" loads paper attributes from
                                        // ShiJuanShuXingBiao; any other value loads template
                                        // attributes from MoBanShuXingBiao.
                                        if (MyKaoChangData.getChuJuanLeiXing().toString().equals("试卷")) {
                                            try {
                                                // put replaces the level and subject with the room's
                                                // own values and adds the paper name; the room name
                                                // key from the first request stays in the object.
                                                jsonObject1.put("JiBieMingCheng", MyKaoChangData.getJiBieMingCheng().toString());
                                                jsonObject1.put("KeMuMingCheng", MyKaoChangData.getKeMuMingCheng().toString());
                                                jsonObject1.put("ShiJuanMingCheng", MyKaoChangData.getShiJuanMingCheng().toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // A second worker thread is used because this is
                                            // another network call, started from the main thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Same credentials body as the room lookup, with the
                                                    // extended request values.
                                                    final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "ShiJuanShuXingBiao", "bs131", serverIP);
                                                    root.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String s = "获取数据失败，请重试！";
                                                            // Both "104" and an empty reply keep the default
                                                            // retry message; any other reply is parsed.
                                                            if (FanHui.equals("104")) {
                                                                s = "获取数据失败，请重试！";
                                                            } else if (FanHui.equals("")) {
                                                                s = "获取数据失败，请重试！";
                                                            } else {
                                                                try {
                                                                    JSONObject json1 = new JSONObject(FanHui);
                                                                    JSONArray jArray1 = json1.getJSONArray("posts");
                                                                    // Reset first, so an empty posts array leaves it
                                                                    // null and the setText below throws into the retry
                                                                    // path.
                                                                    MyShiJuanShuXingData = null;
                                                                    if (jArray1.length() > 0) {
                                                                        JSONObject item = jArray1.getJSONObject(0);
                                                                        MyShiJuanShuXingData = new ShiJuanShuXingData(
                                                                                item.getString("试卷名称").toString(),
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
                                                                    // Start box shows the tapped item's text, then the
                                                                    // level and subject from the paper attributes.
                                                                    dialog_kaoshi_tv1.setText(listItem.toString());
                                                                    dialog_kaoshi_tv2.setText(MyShiJuanShuXingData.getJiBieMingCheng().toString() + "-" + MyShiJuanShuXingData.getKeMuMingCheng().toString());
                                                                    // Duration is divided by 60 for the minutes label:
                                                                    // "5400" gives 90 分钟, "150" gives 2, and a
                                                                    // non-numeric value leaves cs at 0, shown as 0 分钟.
                                                                    int cs = 0;
                                                                    try {
                                                                        cs = Integer.parseInt(MyShiJuanShuXingData.getZongShiChang().toString());
                                                                    } catch (Exception e) {
                                                                    }
                                                                    try {
                                                                        int fen = cs / 60;
                                                                        dialog_kaoshi_tv3.setText(String.valueOf(fen) + "分钟 " + MyShiJuanShuXingData.getXiaoTiShu().toString() + "题");
                                                                        dialog_kaoshi_tv4.setText(MyShiJuanShuXingData.getZongFenShu().toString() + "分");
                                                                        // The return skips the error dialog below, which is
                                                                        // reached only when a step above failed.
                                                                        dialog_gokaoshi.show();
                                                                        return;
                                                                    } catch (Exception e) {
                                                                        s = "获取数据失败，请重试！";
                                                                    }
                                                                } catch (Exception e) {
                                                                    s = "获取数据失败，请重试！";
                                                                }
                                                            }

                                                            // Shown with the default or a caught-failure
                                                            // message; every failure in this lookup ends here.
                                                            new AlertDialog.Builder(context).setTitle(s)// 设置对话框标题
                                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                                            return;
                                                                        }
                                                                    }).show();//在按键响应事件中显示此对话框
                                                        }
                                                    });
                                                }
                                            }).start();

                                        } else {
                                            // Template branch: the same steps as the paper branch,
                                            // but with the template name key and the template
                                            // attribute table.
                                            try {
                                                jsonObject1.put("JiBieMingCheng", MyKaoChangData.getJiBieMingCheng().toString());
                                                jsonObject1.put("KeMuMingCheng", MyKaoChangData.getKeMuMingCheng().toString());
                                                jsonObject1.put("MoBanMingCheng", MyKaoChangData.getMoBanMingCheng().toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Started from the main thread like the paper lookup,
                                            // with the template name in the request values.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "MoBanShuXingBiao", "bs131", serverIP);
                                                    root.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String s = "获取数据失败，请重试！";
                                                            // As in the paper branch, "104" and an empty reply
                                                            // fall through to the retry dialog without parsing.
                                                            if (FanHui.equals("104")) {
                                                                s = "获取数据失败，请重试！";
                                                            } else if (FanHui.equals("")) {
                                                                s = "获取数据失败，请重试！";
                                                            } else {
                                                                try {
                                                                    JSONObject json1 = new JSONObject(FanHui);
                                                                    JSONArray jArray1 = json1.getJSONArray("posts");
                                                                    MyMoBanShuXingData = null;
                                                                    if (jArray1.length() > 0) {
                                                                        JSONObject item = jArray1.getJSONObject(0);
                                                                        MyMoBanShuXingData = new MoBanShuXingData(
                                                                                item.getString("模板名称").toString(),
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
                                                                    // The template attributes fill the start box the
                                                                    // same way the paper attributes do.
                                                                    dialog_kaoshi_tv1.setText(listItem.toString());
                                                                    dialog_kaoshi_tv2.setText(MyMoBanShuXingData.getJiBieMingCheng().toString() + "-" + MyMoBanShuXingData.getKeMuMingCheng().toString());
                                                                    int cs = 0;
                                                                    try {
                                                                        cs = Integer.parseInt(MyMoBanShuXingData.getZongShiChang().toString());
                                                                    } catch (Exception e) {
                                                                    }
                                                                    try {
                                                                        // Same conversion as the paper branch: integer
                                                                        // division by 60, so the minutes are rounded down.
                                                                        int fen = cs / 60;
                                                                        dialog_kaoshi_tv3.setText(String.valueOf(fen) + "分钟 " + MyMoBanShuXingData.getXiaoTiShu().toString() + "题");
                                                                        dialog_kaoshi_tv4.setText(MyMoBanShuXingData.getZongFenShu().toString() + "分");
                                                                        // Showing the start box and returning is the only
                                                                        // way this callback avoids the error dialog.
                                                                        dialog_gokaoshi.show();
                                                                        return;
                                                                    } catch (Exception e) {
                                                                        s = "获取数据失败，请重试！";
                                                                    }
                                                                } catch (Exception e) {
                                                                    s = "获取数据失败，请重试！";
                                                                }
                                                            }

                                                            new AlertDialog.Builder(context).setTitle(s)// 设置对话框标题
                                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                                            return;
                                                                        }
                                                                    }).show();//在按键响应事件中显示此对话框
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    } catch (Exception e) {
                                        // Covers parse failures of the room reply and a null room
                                        // record.
                                        s = "获取数据失败，请重试！";
                                        new AlertDialog.Builder(context).setTitle(s)// 设置对话框标题
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                        return;
                                                    }
                                                }).show();//在按键响应事件中显示此对话框
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        onResume();
    }

    /**
     * Builds both dialogs from one builder and registers the level boxes, subject boxes and all
     * buttons with the shared click listener. Called once, from the first onCreateView.
     */
    private void LoadAlertDialog(LayoutInflater inflater) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Inflated without a parent because the dialog supplies its own window.
        View view = inflater.inflate(R.layout.dialog_item01, null);
        builder.setView(view);
        // create uses the view set at that moment, so the later setView for the start box does not
        // affect this dialog.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Gravity is written into the window's own layout parameters: bottom for the picker,
        // centre for the start box.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;

        // Cleared so the box lists hold exactly one entry per box, in the fixed slot order of the
        // adds below.
        jibie_list.clear();
        // Twelve level boxes; the loaders index them by level row, so slot i shows level i.
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button01));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button02));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button03));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button04));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button05));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button06));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button07));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button08));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button09));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button10));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button11));
        jibie_list.add(view.findViewById(R.id.dialog_jibie_button12));
        for (int i = 0; i < jibie_list.size(); i++) {
            jibie_list.get(i).setOnClickListener(new MyOnClickCListener());
        }

        // Sixteen subject boxes, filled from slot 0 for whichever level is checked.
        kemu_list.clear();
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button01));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button02));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button03));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button04));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button05));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button06));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button07));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button08));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button09));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button10));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button11));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button12));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button13));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button14));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button15));
        kemu_list.add(view.findViewById(R.id.dialog_kemu_button16));
        for (int i = 0; i < kemu_list.size(); i++) {
            kemu_list.get(i).setOnClickListener(new MyOnClickCListener());
        }

        // The OK button confirms the picker choice through SaveCengJi.
        Button button = view.findViewById(R.id.dialog_jibiekemu_buttonok);
        button.setOnClickListener(new MyOnClickCListener());

        // 开始考试小框
        View view2 = inflater.inflate(R.layout.dialog_item02, null);
        // The builder still holds the picker's settings; only the view changes for the start box.
        builder.setView(view2);
        dialog_gokaoshi = builder.create();
        dialog_gokaoshi.setCancelable(true);
        dialog_gokaoshi.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes1 = dialog_gokaoshi.getWindow().getAttributes();
        attributes1.gravity = Gravity.CENTER;

        // Four text views filled by the attribute lookups before the start box is shown.
        dialog_kaoshi_tv1 = view2.findViewById(R.id.dialog2_home_tv1);
        dialog_kaoshi_tv2 = view2.findViewById(R.id.dialog2_home_tv2);
        dialog_kaoshi_tv3 = view2.findViewById(R.id.dialog2_home_tv3);
        dialog_kaoshi_tv4 = view2.findViewById(R.id.dialog2_home_tv4);

        // Three start-box buttons: normal mode, practice mode, and close.
        Button button2 = view2.findViewById(R.id.dialog2_home_button1);
        button2.setOnClickListener(new MyOnClickCListener());
        Button button3 = view2.findViewById(R.id.dialog2_home_button2);
        button3.setOnClickListener(new MyOnClickCListener());
        Button button4 = view2.findViewById(R.id.dialog2_home_button3);
        button4.setOnClickListener(new MyOnClickCListener());
    }

    /**
     * Makes the picker match the confirmed selection: checks the saved level, refills the subject
     * slots for it, and checks only the saved subject. If no subject matches, none is checked.
     */
    private void UpCengJiXianShi() {
        for (int i = 0; i < jibie_list.size(); i++) {
            if (jibie_list.get(i).getText().toString().equals(XuanZhongJiBie)) {
                jibie_list.get(i).setChecked(true);
            } else jibie_list.get(i).setChecked(false);
        }
        for (int i = 0; i < kemu_list.size(); i++) {
            kemu_list.get(i).setChecked(false);
            kemu_list.get(i).setVisibility(View.INVISIBLE);
        }
        // Same slot filling as in LoadCengJi, but the saved subject is checked instead of the
        // first one.
        int kk = -1;
        for (int i = 0; i < kemudata_list.size(); i++) {
            if (kemudata_list.get(i).getJiBie().equals(XuanZhongJiBie.toString())) {
                kk++;
                kemu_list.get(kk).setVisibility(View.VISIBLE);
                kemu_list.get(kk).setText(kemudata_list.get(i).getKeMu().toString());
                if (kemu_list.get(kk).getText().toString().equals(XuanZhongKeMu.toString())) {
                    kemu_list.get(kk).setChecked(true);
                }
            }
        }
    }

    /**
     * Takes the first checked level and the first checked subject as the new selection, shows it
     * in the header and rebuilds the room list. With nothing checked, the selection becomes empty
     * strings.
     */
    private void SaveCengJi() {
        XuanZhongJiBie = "";
        XuanZhongKeMu = "";
        // The break keeps the lowest checked slot if more than one box is checked.
        for (int i = 0; i < jibie_list.size(); i++) {
            if (jibie_list.get(i).isChecked()) {
                XuanZhongJiBie = jibie_list.get(i).getText().toString();
                break;
            }
        }

        for (int i = 0; i < kemu_list.size(); i++) {
            if (kemu_list.get(i).isChecked()) {
                XuanZhongKeMu = kemu_list.get(i).getText().toString();
                break;
            }
        }
        //更新选中按钮级别科目
        topName.setText(XuanZhongJiBie.toString() + "·" + XuanZhongKeMu.toString() + " ﹀");
        // Rebuilt right away from the already loaded rooms; no server call is made.
        LoadShiJuanNameList();
    }

    /**
     * Makes the clicked level box the only checked level, then refills the subject slots for that
     * level with the first subject checked.
     */
    private void Setjibie_CheckBox(CheckBox checkBox) {
        for (int i = 0; i < jibie_list.size(); i++) {
            if (jibie_list.get(i).equals(checkBox) == false)
                jibie_list.get(i).setChecked(false);
        }
        // A click has already toggled the box, possibly to unchecked; setting it here keeps
        // exactly one level checked.
        checkBox.setChecked(true);
        // All subject slots are hidden first so slots left over from a level with more subjects
        // disappear.
        for (int i = 0; i < kemu_list.size(); i++) {
            kemu_list.get(i).setChecked(false);
            kemu_list.get(i).setVisibility(View.INVISIBLE);
        }
        int kk = -1;
        for (int i = 0; i < kemudata_list.size(); i++) {
            if (kemudata_list.get(i).getJiBie().equals(checkBox.getText().toString())) {
                kk++;
                kemu_list.get(kk).setVisibility(View.VISIBLE);
                kemu_list.get(kk).setText(kemudata_list.get(i).getKeMu().toString());
                if (kk == 0) {
                    kemu_list.get(0).setChecked(true);
                }
            }
        }
    }

    /**
     * Keeps exactly one subject checked, re-checking the clicked box in case the click turned it
     * off.
     */
    private void Setkemu_CheckBox(CheckBox checkBox) {
        for (int i = 0; i < kemu_list.size(); i++) {
            if (kemu_list.get(i).equals(checkBox) == false)
                kemu_list.get(i).setChecked(false);
        }
        checkBox.setChecked(true);
    }

    /**
     * Returns true when the id belongs to a level or subject box, after applying the one-checked
     * rule to that group; false sends the click on to the start-box buttons.
     */
    private Boolean Click_IsCheckBox(Integer mID) {
        for (int i = 0; i < jibie_list.size(); i++) {
            if (jibie_list.get(i).getId() == mID) {
                Setjibie_CheckBox(jibie_list.get(i));
                return true;
            }
        }

        for (int i = 0; i < kemu_list.size(); i++) {
            if (kemu_list.get(i).getId() == mID) {
                Setkemu_CheckBox(kemu_list.get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a per-install id kept in the DAO under identity; when the stored value is empty a
     * random UUID is generated and stored, so later calls return the same value.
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
     * Returns the lowercase hex MD5 of the string's default-charset bytes, 32 characters long, or
     * null when hashing throws.
     */
    public String MD5(String sourceStr) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(sourceStr.getBytes());
            byte[] md = mdInst.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                int tmp = md[i];
                // Java bytes are signed; adding 256 maps them to 0..255, so byte -1 becomes 255
                // and is written as ff.
                if (tmp < 0) tmp += 256;
                // Values below 16 get a leading zero, so byte 10 becomes 0a and every byte yields
                // exactly two hex digits.
                if (tmp < 16) buf.append("0");
                buf.append(Integer.toHexString(tmp));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
