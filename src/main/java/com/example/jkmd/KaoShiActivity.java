/*
 * Runs one exam session on screen. It fetches the exam record and the question list on a
 * background thread, taking questions from the local cache when it can and from the server when it
 * cannot, and restores any answers already saved. The current question sits on the middle page of
 * a three-page ViewPager. After each swipe the pager jumps back to the middle page and all three
 * pages are refilled from `count`. Option clicks rebuild the written answer, score it and upload
 * it. A one-second timer tracks elapsed time and posts it every ten ticks. `JiaoJuan` totals the
 * results, and the status string in `mKaoShiJiLuData` then decides what the user may still do.
 */
package com.example.jkmd;

import BSCheckLinearLayout.CheckableLinearLayout;

import IxdaLix.KaoShiJiLuData;
import IxdaLix.MoBanMingXiData;
import IxdaLix.ShiJuanMingXiData;
import IxdaLix.TiMuData;
import IxdaLix.XieRuDaAnData;

import EvveVik.Data;
import EvveVik.MyTagHandler;
import EvveVik.URLImageParse;

import TitleBar.CustomTitleBar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galdeno.MesystemDAO;
import com.galdeno.TiMuDataDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All session state lives in fields of this activity. It is shared by the UI thread, the loader
 * thread, the timer's per-tick threads and the upload executor. `mKaoShiJiLuData` and `myTiMuData`
 * stay null until the background load in `LoadTiMuData` assigns them. The non-cancelable progress
 * dialog stays up until that load ends.
 */
public class KaoShiActivity extends AppCompatActivity {
    /**
     * Every server exchange goes through `diaoyongphp`. It takes a credentials JSON, the literal
     * "0", a payload JSON, a table name, an action code and `serverIP`. Its reply is a string that
     * callers compare against literals such as "" or "查询失败" to detect failure.
     */
    ToHttpPost toHttpPost;
    MesystemDAO mesystemDAO;
    /**
     * Read once in `onCreate` from `MesystemDAO` and passed unchanged to every `diaoyongphp` call.
     */
    String serverIP;
    /**
     * Spinner dialog shown while questions load. It is not cancelable by the back key or by
     * touching outside. The loader thread updates its message with a "k/n" progress count through
     * `runOnUiThread` and cancels it when loading ends or fails.
     */
    private ProgressDialog mdialog;
    /**
     * Loop index for both fetch loops in `GetTiMuData`. It is a field rather than a local, and the
     * loops decrement it after a failed server fetch so the same question is tried again.
     */
    private int mii=0;
    // Answers are uploaded off the main thread, one after another in the order they were given.
    final ExecutorService answerUpload = Executors.newSingleThreadExecutor();
    /**
     * Local question cache. `GetTiMuData` treats a `find_ID` result whose ID is the empty string
     * as a miss, and stores each question fetched from the server with `Add_str` so later sessions
     * can skip the download.
     */
    TiMuDataDAO mTiMuDataDAO;
    DefaultEncryptor defaultEncryptor;
    /**
     * The exam record for this user and exam. Its status string is either "进行中" or "已完成". The
     * status decides whether options can still be changed, whether answers may be revealed,
     * whether the timer runs and whether hand-in is accepted. `JiaoJuan` flips it to "已完成" locally
     * after a successful hand-in.
     */
    private KaoShiJiLuData mKaoShiJiLuData;
    /**
     * Questions in display order. Question n (1-based, as in `count`) is at index n-1. Each
     * `TiMuData` is changed in place: its written answer by `SetXuanZheDanAn` and
     * `GetWriteAnswer`, and its show-answer flag ("1" or "0") by the reveal button, hand-in and
     * loading of a completed record.
     */
    private List<TiMuData> myTiMuData;
    private List<XieRuDaAnData> mXieRuDaAnData;

    /**
     * Score dialog, built once by `LoadAlertDialog`. `JiaoJuan` fills its text views before each
     * `show()`, and only its close button dismisses it from code.
     */
    private AlertDialog dialog;
    private TextView dialog_defen_tv1;
    private TextView dialog_defen_tv2;
    private TextView dialog_defen_tv3;
    private TextView dialog_defen_tv4;
    private TextView dialog_defen_tv5;
    private TextView dialog_defen_tv6;
    private Button dialog_defen_button1;

    /**
     * Question-picker grid dialog, built once by `LoadAlertDialogxt`. Cell colours are refreshed
     * by `UpXiaoTiZhuangTai` before each `show()`.
     */
    private AlertDialog dialogxt;

    Button button1,button2,button3,button4;
    TextView tv_jishu;
    TextView tv_tixing;
    TextView tv_timer;
    /**
     * Holds exactly three pages. Page 1 (`view2`) always shows the current question, while pages 0
     * and 2 show its neighbours so a swipe animates to real content.
     */
    private ViewPager viewPager;
    private List<View> myViewList;
    private View view1,view2,view3;
    /**
     * 1-based number of the question on the middle page. `GoTiMu` reads it to choose the neighbour
     * layout and to label the counter, and every navigation path updates it before calling
     * `GoTiMu`.
     */
    private int count;
    /**
     * Direction of the last page change. 0 means none, 1 means the user landed on the left page
     * (previous question) and 2 the right page (next question). It is set in `onPageSelected` and
     * consumed once the scroll goes idle.
     */
    private int fangxiang=0;

    /**
     * `TimerLong` is the total elapsed seconds, including time restored from the server record.
     * `ContTimer` counts ticks since the last elapsed-time post and wraps at 10.
     */
    int TimerLong=0;
    int ContTimer=0;
    /**
     * Scheduled once in `LoadTiMuData`, only for an exam still in progress, and cancelled on
     * hand-in, exit or destroy. A `Timer` cannot be scheduled again after `cancel()`.
     */
    Timer timer = new Timer();
    /**
     * Runs every 1000 ms after a 100 ms delay. Each tick adds one second, refreshes the on-screen
     * clock and, on every tenth tick, posts the elapsed time to the server record.
     */
    TimerTask task = new TimerTask(){
        public void run(){
            // Each tick does its work on a fresh thread. A slow post on a tenth tick therefore
            // does not hold up the `Timer` thread or the following ticks.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    TimerLong++;
                    ContTimer++;
                    // Views may only be touched on the main thread, so the clock text is set
                    // through `runOnUiThread` and not from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_timer.setText("计时 "+secToTime(TimerLong).toString());
                        }
                    });

                    // For example, a record resumed at 120 seconds posts "130" on the tenth tick
                    // and "140" on the twentieth. The reply is not checked, so a failed post only
                    // means the stored time lags until the next one.
                    if(ContTimer>=10){
                        ContTimer=0;
                        JSONObject jsonObject = new JSONObject();
                        try{
                            jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                        }catch (JSONException jsonEx){
                            jsonEx.printStackTrace();
                        }
                        JSONObject jsonObject1 = new JSONObject();
                        try{
                            jsonObject1.put("YiKaoShiChang", String.valueOf(TimerLong).toString());
                            jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
                            jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
                            jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
                            jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        toHttpPost.diaoyongphp(jsonObject.toString(),"0",jsonObject1.toString(),"KaoShiJiLu","bs10",serverIP);

                    }
                }
            });
            thread.start();
        }
    };

    CheckableLinearLayout view1_timu_click_selectA,view1_timu_click_selectB,view1_timu_click_selectC,view1_timu_click_selectD,view1_timu_click_selectE,view1_timu_click_selectF;
    CheckableLinearLayout view2_timu_click_selectA,view2_timu_click_selectB,view2_timu_click_selectC,view2_timu_click_selectD,view2_timu_click_selectE,view2_timu_click_selectF;
    CheckableLinearLayout view3_timu_click_selectA,view3_timu_click_selectB,view3_timu_click_selectC,view3_timu_click_selectD,view3_timu_click_selectE,view3_timu_click_selectF;

    ImageView view1_timu_tv_huidaimg;
    ImageView view2_timu_tv_huidaimg;
    ImageView view3_timu_tv_huidaimg;

    TextView view1_timu_tv_timu,view1_timu_tv_jiexi,view1_timu_tv_daan,view1_timu_tv_huida,view1_timu_tv_defen;
    TextView view1_timu_roundA,view1_timu_roundB,view1_timu_roundC,view1_timu_roundD,view1_timu_roundE,view1_timu_roundF;
    TextView view1_timu_tv_A,view1_timu_tv_B,view1_timu_tv_C,view1_timu_tv_D,view1_timu_tv_E,view1_timu_tv_F;
    LinearLayout view1_timu_tv_showdaan,view1_timu_tv_showjiexi;

    TextView view2_timu_tv_timu,view2_timu_tv_jiexi,view2_timu_tv_daan,view2_timu_tv_huida,view2_timu_tv_defen;
    TextView view2_timu_roundA,view2_timu_roundB,view2_timu_roundC,view2_timu_roundD,view2_timu_roundE,view2_timu_roundF;
    TextView view2_timu_tv_A,view2_timu_tv_B,view2_timu_tv_C,view2_timu_tv_D,view2_timu_tv_E,view2_timu_tv_F;
    LinearLayout view2_timu_tv_showdaan,view2_timu_tv_showjiexi;
    Button view2_timu_click_jiucuo;

    TextView view3_timu_tv_timu,view3_timu_tv_jiexi,view3_timu_tv_daan,view3_timu_tv_huida,view3_timu_tv_defen;
    TextView view3_timu_roundA,view3_timu_roundB,view3_timu_roundC,view3_timu_roundD,view3_timu_roundE,view3_timu_roundF;
    TextView view3_timu_tv_A,view3_timu_tv_B,view3_timu_tv_C,view3_timu_tv_D,view3_timu_tv_E,view3_timu_tv_F;
    LinearLayout view3_timu_tv_showdaan,view3_timu_tv_showjiexi;


    /**
     * One handler for the four bottom buttons and the two question-counter views, dispatched by
     * view id. Each instance holds no state, which is why a new one is created per view.
     */
    class MyOnClickCListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.kaoshi_click_button1) {
                //显示答案解析
                if(!mKaoShiJiLuData.getKaoShiMoShi().equals("练习模式")&&!mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){
                    new AlertDialog.Builder(KaoShiActivity.this)
                            .setTitle("正常模式时未交卷无法查看答案！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which){
                            }
                        })
                            .show();

                }else{
                    // `count` is 1-based, so the current question is at index `count - 1`.
                    final TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                    // Toggles the question's show-answer flag and the middle page's answer and
                    // analysis panels together. The flag is stored on the question, so the panels
                    // keep their state when the user navigates away and back.
                    if (tiMuData.getXianShiDaAn().equals("1")) {
                        tiMuData.setXianShiDaAn("0");
                        view2_timu_tv_showdaan.setVisibility(View.GONE);
                        view2_timu_tv_showjiexi.setVisibility(View.GONE);
                    } else {
                        tiMuData.setXianShiDaAn("1");
                        view2_timu_tv_daan.setText("参考答案：" + tiMuData.getCanKaoDaAn().toString());
                        // Right or wrong is an exact string match between the written and
                        // reference answers. `GetDeFen` separately gives partial credit for
                        // multiple-choice questions.
                        if (tiMuData.getXieRuDaAn().toString().equals(tiMuData.getCanKaoDaAn().toString())) {
                            view2_timu_tv_huidaimg.setImageResource(R.drawable.zhengque64);
                        }else{
                            view2_timu_tv_huidaimg.setImageResource(R.drawable.cuowu64);
                        }
                        view2_timu_tv_defen.setText("得分："+ GetDeFen(tiMuData.getTiXing(),tiMuData.getCanKaoDaAn(),tiMuData.getXieRuDaAn(),tiMuData.getTiMuFenShu(),tiMuData.getLouXuanDeFen()));
                        view2_timu_tv_showdaan.setVisibility(View.VISIBLE);
                        view2_timu_tv_showjiexi.setVisibility(View.VISIBLE);
                    }
                }

            } else if (v.getId() == R.id.kaoshi_click_button2) {
                //交卷
                JiaoJuan();
            } else if (v.getId() == R.id.kaoshi_click_button3) {
                //上一题
                LastQuestion();
            } else if (v.getId() == R.id.kaoshi_click_button4) {
                //下一题
                NextQuestion();
            } else if (v.getId() == R.id.kaoshi_tv_jishu||v.getId()==R.id.kaoshi_tv_jishu1) {
                // The grid colours depend on every question's current answer, so they are
                // recomputed just before the grid is shown and not kept up to date on each click.
                UpXiaoTiZhuangTai();
                dialogxt.show();
            }

        }
    }

    /**
     * Click handler for the middle page only: the six option rows and the correction button.
     * Option clicks edit the current question's written answer; the side pages never receive
     * clicks.
     */
    class MyOnClickCListener_view2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.timu_click_jiucuo){
                // The question is captured when the button is pressed. The report therefore names
                // the question shown at that moment even if the user navigates before confirming.
                final TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                new AlertDialog.Builder(KaoShiActivity.this)
                        .setTitle("参考答案有误？提交纠错？")
                        .setIcon(R.drawable.tijiao64)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which){
                                JSONObject jsonObject = new JSONObject();
                                try{
                                    jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                                    jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                                }catch (JSONException jsonEx){
                                    jsonEx.printStackTrace();
                                }

                                JSONObject jsonObject1 = new JSONObject();
                                try{
                                    jsonObject1.put("TiMuID", tiMuData.getID().toString() );
                                    jsonObject1.put("LeiXing", "答案");
                                    jsonObject1.put("BeiZhu", "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                // This post runs on the UI thread inside the dialog callback.
                                // `onCreate` relaxes StrictMode so that it is allowed.
                                String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "JiuCuoJiLu", "bs12",serverIP);

                                // An empty reply or "添加失败" counts as failure. Any other reply is
                                // reported as success.
                                if (FanHui.equals("")||FanHui.equals("添加失败")){
                                    new AlertDialog.Builder(KaoShiActivity.this)
                                            .setTitle("提交失败,请重试！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int which){
                                                }
                                            })
                                            .show();
                                }else{
                                    new AlertDialog.Builder(KaoShiActivity.this)
                                            .setTitle("提交成功！感谢您的反馈！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int which){
                                                }
                                            })
                                            .show();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int whichButton){
                            }
                        }).show();
            }

            // After hand-in the options are read-only. The correction branch above has already
            // run, so only answer edits are blocked.
            if (mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){
                return;
            }
            // The round letter marker follows the row's checked state as it reads after the click:
            // highlighted when checked, plain when not.
            if (v.getId() == R.id.timu_click_selectA) {
                if(view2_timu_click_selectA.isChecked()){
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                // For any question type other than "多选", selecting one option unchecks and
                // un-highlights the other five, so at most one letter can be written.
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectB.setChecked(false);
                    view2_timu_click_selectC.setChecked(false);
                    view2_timu_click_selectD.setChecked(false);
                    view2_timu_click_selectE.setChecked(false);
                    view2_timu_click_selectF.setChecked(false);
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                // Rebuilds the whole answer from all six rows rather than adding the clicked
                // letter, so unchecking a row removes it too.
                SetXuanZheDanAn(tiMuData);

            }else if (v.getId() == R.id.timu_click_selectB) {
                if(view2_timu_click_selectB.isChecked()){
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectA.setChecked(false);
                    view2_timu_click_selectC.setChecked(false);
                    view2_timu_click_selectD.setChecked(false);
                    view2_timu_click_selectE.setChecked(false);
                    view2_timu_click_selectF.setChecked(false);
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                SetXuanZheDanAn(tiMuData);
            }else if (v.getId() == R.id.timu_click_selectC) {
                if(view2_timu_click_selectC.isChecked()){
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectA.setChecked(false);
                    view2_timu_click_selectB.setChecked(false);
                    view2_timu_click_selectD.setChecked(false);
                    view2_timu_click_selectE.setChecked(false);
                    view2_timu_click_selectF.setChecked(false);
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                SetXuanZheDanAn(tiMuData);
            }else if (v.getId() == R.id.timu_click_selectD) {
                if(view2_timu_click_selectD.isChecked()){
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectA.setChecked(false);
                    view2_timu_click_selectB.setChecked(false);
                    view2_timu_click_selectC.setChecked(false);
                    view2_timu_click_selectE.setChecked(false);
                    view2_timu_click_selectF.setChecked(false);
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                SetXuanZheDanAn(tiMuData);
            }else if (v.getId() == R.id.timu_click_selectE) {
                if(view2_timu_click_selectE.isChecked()){
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectA.setChecked(false);
                    view2_timu_click_selectB.setChecked(false);
                    view2_timu_click_selectC.setChecked(false);
                    view2_timu_click_selectD.setChecked(false);
                    view2_timu_click_selectF.setChecked(false);
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                SetXuanZheDanAn(tiMuData);
            }else if (v.getId() == R.id.timu_click_selectF) {
                if(view2_timu_click_selectF.isChecked()){
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius_selector);
                }else{
                    view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
                }
                TiMuData tiMuData = myTiMuData.get(count-1); //获取当前题目信息
                if(!tiMuData.getTiXing().equals("多选")){
                    view2_timu_click_selectA.setChecked(false);
                    view2_timu_click_selectB.setChecked(false);
                    view2_timu_click_selectC.setChecked(false);
                    view2_timu_click_selectD.setChecked(false);
                    view2_timu_click_selectE.setChecked(false);
                    view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
                    view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
                }
                SetXuanZheDanAn(tiMuData);
            }
        }
    }

    /**
     * Closes the score dialog when its single button is pressed.
     */
    class MyOnClickCListener_dialog implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.dialog5_defen_button1){
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles the picker grid. The close button dismisses it; a number cell jumps to that
     * question.
     */
    class MyOnClickCListener_xiaoti implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.dialog6_xuanti_button1){
                dialogxt.dismiss();
            }else{
                for(int i=0;i<xiaoti_list.size();i++){
                    // The cell's displayed text is parsed as the 1-based question number, and the
                    // jump happens only when it lies in 1 to `myTiMuData.size()`. A cell whose
                    // text is not a number throws `NumberFormatException` from this handler.
                    if(xiaoti_list.get(i).getId()==v.getId()&&Integer.parseInt(xiaoti_list.get(i).getText().toString())>=1&&Integer.parseInt(xiaoti_list.get(i).getText().toString())<=myTiMuData.size()){
                        // `count` must be set before `GoTiMu`, because `GoTiMu` lays out the
                        // neighbour pages from `count` rather than from its argument.
                        count=Integer.parseInt(xiaoti_list.get(i).getText().toString());
                        GoTiMu(count);
                        dialogxt.dismiss();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picker cells in question order, so cell i represents question i+1. `LoadAlertDialogxt` fills
     * 150 cells and 25 row containers; questions beyond 150 have no cell and are reached only by
     * swiping or the buttons.
     */
    private ArrayList<TextView> xiaoti_list=new ArrayList<TextView>();
    private ArrayList<LinearLayout> xiaoti_line_list=new ArrayList<LinearLayout>();

    /**
     * Builds the views and dialogs, then starts the asynchronous load. Field setup must precede
     * `LoadTiMuData`, because its UI-thread callback writes to the page views and picker cells.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoshi);

        // The layout supplies its own `CustomTitleBar`, so the action bar is hidden.
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Sets a white status bar with the light-status-bar flag so its icons stay readable on
            // white. This applies only on Lollipop and later.
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Allows every operation on the main thread. Several server posts below rely on this
            // because they run directly in click callbacks: exit, correction report and hand-in.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        CustomTitleBar titleBar = findViewById(R.id.titlebar_kaoshi);
        titleBar.setTitleName(Data.getKaoChangData().getKaoChangMingCheng().toString());
        // The back arrow is the only exit, because `dispatchKeyEvent` swallows the back key. Every
        // path asks for confirmation first.
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the exam is in progress, confirming exit stops the timer, posts the final
                // elapsed time and closes. For a template-based exam the prompt warns that nothing
                // is kept.
                if(mKaoShiJiLuData.getDangQianZhuangTai().toString().equals("进行中")){
                    String mstring = "";
                    if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
                        mstring="当前随机出题模式，退出后无法保留记录！";
                    }else{
                        mstring="未提交试卷,确认退出吗？";
                    }
                    new AlertDialog.Builder(KaoShiActivity.this)
                            .setTitle(mstring)
                            .setIcon(R.drawable.wenti64)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which){
                                    // Cancel before the final post so no later tick posts again. A
                                    // tick thread already running may still finish its own post.
                                    timer.cancel();
                                    JSONObject jsonObject = new JSONObject();
                                    try{
                                        jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                                        jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                                    }catch (JSONException jsonEx){
                                        jsonEx.printStackTrace();
                                    }
                                    JSONObject jsonObject1 = new JSONObject();
                                    try{
                                        jsonObject1.put("YiKaoShiChang", String.valueOf(TimerLong).toString());
                                        jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
                                        jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
                                        jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
                                        jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }

                                    // Runs on the UI thread and its reply is ignored. The activity
                                    // closes whether or not the time was saved.
                                    toHttpPost.diaoyongphp(jsonObject.toString(),"0",jsonObject1.toString(),"KaoShiJiLu","bs10",serverIP);

                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog,int whichButton){
                                }
                            }).show();
                }else{
                    // A completed exam has nothing left to save, so confirming only closes the
                    // screen.
                    String mstring = "";
                    if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
                        mstring="当前随机出题模式，退出后无法保留记录！";
                    }else{
                        mstring="确认退出吗？";
                    }

                    new AlertDialog.Builder(KaoShiActivity.this)
                            .setTitle(mstring)
                            .setIcon(R.drawable.wenti64)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which){
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog,int whichButton){
                                }
                            }).show();
                }


            }
        });


        // 实例化
        toHttpPost = new ToHttpPost();
        // `MesystemDAO` supplies the stored account, password and server address used in every
        // request.
        mesystemDAO = new MesystemDAO(KaoShiActivity.this);
        serverIP = mesystemDAO.Get_ServerIP();
        mTiMuDataDAO=new TiMuDataDAO(KaoShiActivity.this);
        defaultEncryptor = new DefaultEncryptor();

        // All four buttons and both counter views share `MyOnClickCListener`, which tells them
        // apart by view id.
        button1 = findViewById(R.id.kaoshi_click_button1);
        button2 = findViewById(R.id.kaoshi_click_button2);
        button1.setOnClickListener(new MyOnClickCListener());
        button2.setOnClickListener(new MyOnClickCListener());
        button3 = findViewById(R.id.kaoshi_click_button3);
        button4 = findViewById(R.id.kaoshi_click_button4);
        button3.setOnClickListener(new MyOnClickCListener());
        button4.setOnClickListener(new MyOnClickCListener());

        tv_jishu=findViewById(R.id.kaoshi_tv_jishu);
        ImageView mImageView=findViewById(R.id.kaoshi_tv_jishu1);

        tv_jishu.setOnClickListener(new MyOnClickCListener());
        mImageView.setOnClickListener(new MyOnClickCListener());

        tv_tixing=findViewById(R.id.kaoshi_tv_tixing);
        tv_timer=findViewById(R.id.kaoshi_tv_timer);

        viewPager =findViewById(R.id.in_viewpager);
        myViewList = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(KaoShiActivity.this);
        // All three pages inflate the same layout. Their children therefore share ids and must be
        // looked up within each page's own root, as `SetBindID` does.
        view1 = inflater.inflate(R.layout.fragment_timu, null);
        view2 = inflater.inflate(R.layout.fragment_timu, null);
        view3 = inflater.inflate(R.layout.fragment_timu, null);
        /* 填充数据 */
        SetBindID(view1,view2,view3);     //绑定ID
        // The score and picker dialogs are built before loading starts, because the load's UI
        // callback hides and colours the picker cells.
        LoadAlertDialog();
        LoadAlertDialogxt();

        LoadTiMuData(); //读取题目数据


        /* 添加view进集合 */
        myViewList.add(view1);
        myViewList.add(view2);
        myViewList.add(view3);

        /* viewpager设置适配器 */
        viewPager.setAdapter(new MyPager(myViewList));
        // Start on the middle page so that both a left and a right swipe are possible from the
        // first question.
        viewPager.setCurrentItem(1);

        /* 设置监听器 */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The parameter is the scroll state despite its name. 0 is `SCROLL_STATE_IDLE`,
            // meaning the swipe has settled. Only then does the code change questions.
            @Override
            public void onPageScrollStateChanged(int position) {
                /* SCROLL_STATE_IDLE = 0   滑动停止后
                 * 停止时按方向切换题目，并切回中间页面 */
                Log.i("TAG1", "position: " + position);
                if(position==0){
                    if(fangxiang==1){
                        fangxiang=0;
                        LastQuestion();
                        // Jumping back without animation makes the change look like a plain swipe.
                        // The middle page now holds the new current question and both neighbours
                        // are refilled.
                        viewPager.setCurrentItem(1, false); //切回中间页面
                    }else if(fangxiang==2){
                        fangxiang=0;
                        NextQuestion();
                        viewPager.setCurrentItem(1, false); //切回中间页面
                    }

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                /* position  当前选中的页面 */
                Log.i("TAG3", "position: " + position);
                // Records which side the user landed on. The actual move waits for the idle state
                // above, so the page is not refilled while it is still animating.
                switch (position){
                    case 0:
                        fangxiang=1;
                        break;
                    case 1:
                        fangxiang=0;
                        break;
                    case 2:
                        fangxiang=2;
                        break;
                }
            }
        });
    }

    /**
     * Formats seconds as minutes and seconds, each padded to two digits. For example 65 gives
     * "01:05" and 754 gives "12:34". Minutes are not capped, so 6000 gives "100:00".
     */
    public static String secToTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        String timeStr = (minute <10?("0"+minute):(""+minute)) + ":" + (second < 10 ? "0" + second : "" + second);
        return timeStr;
    }

    /**
     * Shows the progress dialog, then loads on a worker thread in a fixed order: exam record,
     * question list, restored answers. It finally hands off to the UI thread to show question 1
     * and start the timer. Any failure closes the activity.
     */
    private void LoadTiMuData(){
        mdialog = new ProgressDialog(KaoShiActivity.this);
        mdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot dismiss the spinner, so nothing on screen can be clicked until
        // `myTiMuData` and `mKaoShiJiLuData` are ready.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);//设置进度条之外的地方不能取消
        mdialog.setTitle("加载数据");
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface mdialog) {

            }
        });
        mdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface mdialog, int keyCode, KeyEvent event) {

                return false;
            }
        });
        mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface mdialog) {

            }
        });

        mdialog.setMessage("加载数据中...");
        mdialog.show();


        new Thread(new Runnable() {
            @Override
            public void run(){

                mKaoShiJiLuData=GetKaoShiJiLuData();
                // `GetKaoShiJiLuData` signals every failure by returning a record with an empty
                // `KaoChangMingCheng`. That covers a failed query, an unreadable reply and a
                // failed insert.
                if(mKaoShiJiLuData.getKaoChangMingCheng().toString().equals("")){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(KaoShiActivity.this, "数据获取失败,请重试！", Toast.LENGTH_SHORT).show();
                            mdialog.cancel();
                            finish();
                        }});
                    return;
                }

                // Created fresh here because `GetTiMuData` only appends to it.
                myTiMuData=new ArrayList<TiMuData>();

                // False covers an empty or unreadable detail list, too many failed fetches, or no
                // questions at all. The activity then closes without a message of its own.
                if (!GetTiMuData()) {
                    runOnUiThread(new Runnable() {public void run() {
                        mdialog.cancel();
                        finish();
                    }});
                    return;
                }

                // Must run after `GetTiMuData`, because restored answers are matched to questions
                // by their position in `myTiMuData`.
                GetWriteAnswer();

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Every load starts at question 1, even when answers were restored.
                        count=1;
                        tv_jishu.setText(Integer.toString(count) + "/" + Integer.toString(myTiMuData.size()));
                        GoTiMu(count);

                        if(mKaoShiJiLuData.getDangQianZhuangTai().toString().equals("进行中")){
                            try{
                                // Resumes the clock from the stored elapsed seconds. If the stored
                                // value is not an integer, the clock starts from 0 and the timer
                                // still runs.
                                TimerLong=Integer.parseInt(mKaoShiJiLuData.getYiKaoShiChang().toString());
                                timer.schedule(task,100,1000);
                            }catch(Exception ex){
                                TimerLong=0;
                                tv_timer.setText("计时 "+secToTime(TimerLong).toString());
                                timer.schedule(task,100,1000);
                            }
                        }else{
                            // For a completed exam the stored time is only displayed. No timer is
                            // started, so the clock stays frozen.
                            try{
                                TimerLong=Integer.parseInt(mKaoShiJiLuData.getYiKaoShiChang().toString());
                                tv_timer.setText("计时 "+secToTime(TimerLong).toString());
                            }catch(Exception ex){
                            }
                        }

                        // All cells and rows are hidden first. Only those needed for this paper
                        // are shown below, so a short paper shows no empty cells.
                        for (int i=0;i<xiaoti_list.size();i++){
                            xiaoti_list.get(i).setVisibility(View.INVISIBLE);
                        }

                        for(int i=0;i<xiaoti_line_list.size();i++){
                            xiaoti_line_list.get(i).setVisibility(View.GONE);
                        }

                        // Cell colours: when the exam is completed, exact-match questions use the
                        // done colour, unanswered ones the default and the rest the wrong colour.
                        // While in progress only answered versus unanswered is shown.
                        for(int i=0;i<myTiMuData.size()&&i<xiaoti_list.size();i++){
                            xiaoti_list.get(i).setVisibility(View.VISIBLE);
                            if(mKaoShiJiLuData.getDangQianZhuangTai().toString().equals("已完成")){
                                if (myTiMuData.get(i).getCanKaoDaAn().equals(myTiMuData.get(i).getXieRuDaAn())){
                                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_yizuo);
                                }else if(myTiMuData.get(i).getXieRuDaAn().equals("")){
                                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_moren);
                                }else{
                                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_cuoti);
                                }
                            }else{
                                if (myTiMuData.get(i).getXieRuDaAn().equals("")){
                                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_moren);
                                }else{
                                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_yizuo);
                                }
                            }
                        }
                        // Shows (n - 1) / 6 + 1 rows, six cells per row, capped at 25 rows. For
                        // example 13 questions give 12 / 6 + 1 = 3 rows and 6 questions give 1.
                        for(int i=0;i<(myTiMuData.size()-1)/6+1&&i<xiaoti_line_list.size();i++){
                            xiaoti_line_list.get(i).setVisibility(View.VISIBLE);
                        }


                        mdialog.cancel();
                    }});
            }
        }).start();



    }

    /**
     * Restores answers saved earlier for this user and exam, so a resumed paper shows its previous
     * selections. Template exams skip this, since their questions are drawn again each time.
     */
    private void GetWriteAnswer(){
        if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }


        JSONObject jsonObject1 = new JSONObject();
        try{
            jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
            jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
            jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
            jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "XieRuDaAn", "bs16",serverIP);

        // Failure or no saved answers just leaves every question unanswered. The exam continues.
        if(FanHui.equals("")||FanHui.equals("查询失败")){
            return;
        }
        try{
            // This local list shadows the field of the same name, which is left untouched.
            List<XieRuDaAnData> mXieRuDaAnData=new ArrayList<XieRuDaAnData>();
            JSONObject json=new JSONObject(FanHui);
            JSONArray jArray = json.getJSONArray("posts");
            for (int i=0; i < jArray.length(); i++) {
                JSONObject item = jArray.getJSONObject(i);
                XieRuDaAnData mmXieRuDaAnData=new XieRuDaAnData(item.getString("用户账号").toString(),
                        item.getString("级别").toString(),
                        item.getString("科目").toString(),
                        item.getString("考场名称").toString(),
                        item.getString("小题序号").toString(),
                        item.getString("写入答案").toString()
                );
                mXieRuDaAnData.add(mmXieRuDaAnData);
            }

            // Saved rows carry a 0-based question index (`SetXuanZheDanAn` sends `count - 1`),
            // matched against position i. For example a row with index "2" fills question 3. If
            // two rows share an index, the later row wins.
            for(int i=0;i<myTiMuData.size();i++) {
                for(int k=0;k<mXieRuDaAnData.size();k++){
                    if(mXieRuDaAnData.get(k).getXiaoTiXuHao().toString().equals(String.valueOf(i).toString())){
                        TiMuData mmTiMuData=myTiMuData.get(i);
                        mmTiMuData.setXieRuDaAn(mXieRuDaAnData.get(k).getXieRuDaAn().toString());
                        myTiMuData.set(i,mmTiMuData);
                    }
                }
            }
            return;
        }catch(Exception ex){
            return;
        }
    }

    //获取题目数据
    private Boolean GetTiMuData(){

        // Paper exams use the paper's fixed question list. Any other value of `ChuJuanLeiXing`
        // takes the template branch, which draws questions at random.
        if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("试卷")){
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                jsonObject.put("MiMa", mesystemDAO.get_password().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            JSONObject jsonObject1 = new JSONObject();
            try{
                jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
                jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
                jsonObject1.put("ShiJuanMingCheng", Data.getKaoChangData().getShiJuanMingCheng().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "ShiJuanMingXiBiao", "bs161",serverIP);
            // Declared `final` so the progress runnable below can read its size.
            final List<ShiJuanMingXiData> mShiJuanMingXiData=new ArrayList<ShiJuanMingXiData>();

            // A reply that is not JSON or lacks the "posts" array aborts the whole load.
            try{
                JSONObject json=new JSONObject(FanHui);
                JSONArray jArray = json.getJSONArray("posts");
                for (int i=0; i < jArray.length(); i++) {
                    JSONObject item = jArray.getJSONObject(i);
                    String SJMC=item.getString("试卷名称").toString();
                    String TMID=item.getString("题目ID").toString();
                    String JINGBIE=item.getString("级别").toString();
                    String KEMU=item.getString("科目").toString();
                    String TIXING=item.getString("题型").toString();
                    String TMTXT=item.getString("题目TXT").toString();

                    ShiJuanMingXiData mmShiJuanMingXiData=new ShiJuanMingXiData(SJMC,TMID,JINGBIE,KEMU,TIXING,TMTXT);
                    mShiJuanMingXiData.add(mmShiJuanMingXiData);
                }
            }catch(Exception ex){
                return false;
            }

            if (mShiJuanMingXiData.size()<=0){
                return false;
            }



            // Counts failed fetches across the whole paper, not per question. The 31st failure
            // aborts the load.
            int err =0;
            for(mii=0;mii<mShiJuanMingXiData.size();mii++){
                final int jindu=mii+1;
                // `jindu` is copied into a final local because `mii` keeps changing while the
                // posted runnable waits for the UI thread.
                runOnUiThread(new Runnable() {public void run() {
                    mdialog.setMessage("加载数据中 "+ String.valueOf(jindu).toString()+"/"+String.valueOf(mShiJuanMingXiData.size()).toString());
                }});

                // Questions already cached are used without a server round trip.
                TiMuData mTiMuData=mTiMuDataDAO.find_ID(mShiJuanMingXiData.get(mii).getTiMuID().toString());

                if(mTiMuData.getID().equals("")){

                    JSONObject jsonObject2 = new JSONObject();
                    try{
                    jsonObject2.put("ID", mShiJuanMingXiData.get(mii).getTiMuID().toString());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // Reuses the credentials built for the detail query, with only the question ID
                    // as payload.
                    FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject2.toString(), "TiMuBiao", "bs131",serverIP);
                    if (FanHui.equals("")||FanHui.equals("查询失败")){
                        // Steps the index back so the loop's `mii++` retries the same question.
                        // The parse below then fails on the error reply and is ignored.
                        mii=mii-1;
                        err=err+1;
                        if(err>30){
                            return false;
                        }
                    }

                    try{
                        JSONObject json=new JSONObject(FanHui);
                        JSONArray jArray = json.getJSONArray("posts");
                        //只取返回的第一条记录
                        if (jArray.length() > 0) {
                            JSONObject item = jArray.getJSONObject(0);
                            String ID=item.getString("ID").toString();
                            String JINGBIE=item.getString("级别").toString();
                            String KEMU=item.getString("科目").toString();
                            String TIXING=item.getString("题型").toString();
                            String TMID=item.getString("题目ID").toString();
                            String TMNR=item.getString("题目内容").toString();
                            String XXA=item.getString("选项A").toString();
                            String XXB=item.getString("选项B").toString();
                            String XXC=item.getString("选项C").toString();
                            String XXD=item.getString("选项D").toString();
                            String XXE=item.getString("选项E").toString();
                            String XXF=item.getString("选项F").toString();
                            String CANDA=item.getString("参考答案").toString();
                            String TMJX=item.getString("题目解析").toString();
                            String TMFS=item.getString("题目分数").toString();
                            String LXDF=item.getString("漏选得分").toString();

                            mTiMuData=new TiMuData(ID,JINGBIE,KEMU,TIXING,TMID,TMNR,XXA,XXB,XXC,XXD,XXE,XXF,CANDA,TMJX,"",TMFS,"",LXDF,"否");

                            // Each text field is replaced by its `GZIP.unCompress` result. If that
                            // throws, the field keeps the text exactly as received.
                            try{mTiMuData.setTiMuNeiRong(GZIP.unCompress(mTiMuData.getTiMuNeiRong().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangA(GZIP.unCompress(mTiMuData.getXuanXiangA().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangB(GZIP.unCompress(mTiMuData.getXuanXiangB().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangC(GZIP.unCompress(mTiMuData.getXuanXiangC().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangD(GZIP.unCompress(mTiMuData.getXuanXiangD().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangE(GZIP.unCompress(mTiMuData.getXuanXiangE().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangF(GZIP.unCompress(mTiMuData.getXuanXiangF().toString()));}catch (Exception ex){};
                            try{mTiMuData.setTiMuJieXi(GZIP.unCompress(mTiMuData.getTiMuJieXi().toString()));}catch (Exception ex){};

                            try{
                                // The question is cached before it is added to the list. If the
                                // cache insert throws, the question is left out of this session as
                                // well.
                                mTiMuDataDAO.Add_str(mTiMuData);
                                // When reviewing a completed paper, every question starts with its
                                // answer and analysis visible.
                                if(mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){mTiMuData.setXianShiDaAn("1");}
                                myTiMuData.add(mTiMuData);
                            }catch (Exception ex){ }
                        }
                    }catch(Exception ex){
                    }
                    // The loop pauses 100 ms after each server fetch and 10 ms after each cache
                    // hit.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    if(mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){mTiMuData.setXianShiDaAn("1");}
                    myTiMuData.add(mTiMuData);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{

            // Template branch. Each template row names a question type and a count. The code
            // fetches candidate IDs per row, shuffles them and keeps the first count. The chosen
            // IDs then go through the same cache-or-fetch loop as a paper.
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                jsonObject.put("MiMa", mesystemDAO.get_password().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            JSONObject jsonObject1 = new JSONObject();
            try{
                jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
                jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
                jsonObject1.put("MoBanMingCheng", Data.getKaoChangData().getMoBanMingCheng().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "MoBanMingXiBiao", "bs161",serverIP);
            List<MoBanMingXiData> mMoBanMingXiData=new ArrayList<MoBanMingXiData>();
            try{
                JSONObject json=new JSONObject(FanHui);
                JSONArray jArray = json.getJSONArray("posts");
                for (int i=0; i < jArray.length(); i++) {
                    JSONObject item = jArray.getJSONObject(i);
                    String MBMC=item.getString("模板名称").toString();
                    String TIXING=item.getString("题型").toString();
                    String TISHU=item.getString("题数").toString();
                    String JINGBIE=item.getString("级别").toString();
                    String KEMU=item.getString("科目").toString();
                    String BIAOQIAN=item.getString("标签").toString();
                    String BEIZHU=item.getString("备注").toString();

                    MoBanMingXiData mmMoBanMingXiData=new MoBanMingXiData(MBMC,TIXING,TISHU,JINGBIE,KEMU,BIAOQIAN,BEIZHU);
                    mMoBanMingXiData.add(mmMoBanMingXiData);
                }
            }catch(Exception ex){
                return false;
            }

            List<ShiJuanMingXiData> mShiJuanMingXiData=new ArrayList<ShiJuanMingXiData>();

            // A template with no rows, or rows that yield no candidates, fails the load.
            if (mMoBanMingXiData.size()<=0){
                return false;
            }
            for(int i=0;i<mMoBanMingXiData.size();i++){
                JSONObject jsonObject2 = new JSONObject();
                try{
                    jsonObject2.put("JiBie", mMoBanMingXiData.get(i).getJiBie().toString());
                    jsonObject2.put("KeMu", mMoBanMingXiData.get(i).getKeMu().toString());
                    jsonObject2.put("BiaoQian", mMoBanMingXiData.get(i).getBiaoQian().toString());
                    jsonObject2.put("TiXing", mMoBanMingXiData.get(i).getTiXing().toString());
                    jsonObject2.put("TiShu", mMoBanMingXiData.get(i).getTiShu().toString());
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // The same table name as the template query above, with a different action code,
                // returning candidate question IDs for this row's filter.
                FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject2.toString(), "MoBanMingXiBiao", "bs162",serverIP);

                try{
                    List<ShiJuanMingXiData> tempShiJuanMingXiData=new ArrayList<ShiJuanMingXiData>();
                    JSONObject json=new JSONObject(FanHui);
                    JSONArray jArray = json.getJSONArray("posts");
                    for (int ii=0; ii < jArray.length(); ii++) {
                        JSONObject item = jArray.getJSONObject(ii);
                        String id=item.getString("ID").toString();
                        String JINGBIE=item.getString("级别").toString();
                        String KEMU=item.getString("科目").toString();
                        String TIXING=item.getString("题型").toString();
                        ShiJuanMingXiData mmShiJuanMingXiData=new ShiJuanMingXiData("",id,JINGBIE,KEMU,TIXING,"");
                        tempShiJuanMingXiData.add(mmShiJuanMingXiData);
                    }
                    // Shuffling before taking a prefix makes each session's draw random. Nothing
                    // here removes an ID picked by two rows, so a question can appear twice.
                    Collections.shuffle(tempShiJuanMingXiData);
                    // Takes up to `TiShu` questions, limited by how many candidates exist. For
                    // example "5" with 12 candidates keeps 5 and with 3 keeps all 3. A non-numeric
                    // `TiShu` throws and fails the load.
                    for(int ii=0;ii<Integer.parseInt(mMoBanMingXiData.get(i).getTiShu().toString())&&ii<tempShiJuanMingXiData.size();ii++){
                        mShiJuanMingXiData.add(tempShiJuanMingXiData.get(ii));
                    }
                }catch (Exception ex){
                    return false;
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mShiJuanMingXiData.size()<=0){
                return false;
            }

            // From here the loop is the same as in the paper branch: a cache lookup, then a server
            // fetch with retry and a cap of 30 failures.
            int err =0;
            for(mii=0;mii<mShiJuanMingXiData.size();mii++){
                final int jindu=mii+1;
                runOnUiThread(new Runnable() {public void run() {
                    mdialog.setMessage("加载数据中 "+ String.valueOf(jindu).toString()+"/"+String.valueOf(mShiJuanMingXiData.size()).toString());
                }});

                TiMuData mTiMuData=mTiMuDataDAO.find_ID(mShiJuanMingXiData.get(mii).getTiMuID().toString());

                if(mTiMuData.getID().equals("")){

                    JSONObject jsonObject2 = new JSONObject();
                    try{
                        jsonObject2.put("ID", mShiJuanMingXiData.get(mii).getTiMuID().toString());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject2.toString(), "TiMuBiao", "bs131",serverIP);
                    if (FanHui.equals("")||FanHui.equals("查询失败")){
                        mii=mii-1;
                        err=err+1;
                        if(err>30){
                            return false;
                        }
                    }

                    try{
                        JSONObject json=new JSONObject(FanHui);
                        JSONArray jArray = json.getJSONArray("posts");
                        //只取返回的第一条记录
                        if (jArray.length() > 0) {
                            JSONObject item = jArray.getJSONObject(0);

                            String ID=item.getString("ID").toString();
                            String JINGBIE=item.getString("级别").toString();
                            String KEMU=item.getString("科目").toString();
                            String TIXING=item.getString("题型").toString();
                            String TMID=item.getString("题目ID").toString();
                            String TMNR=item.getString("题目内容").toString();
                            String XXA=item.getString("选项A").toString();
                            String XXB=item.getString("选项B").toString();
                            String XXC=item.getString("选项C").toString();
                            String XXD=item.getString("选项D").toString();
                            String XXE=item.getString("选项E").toString();
                            String XXF=item.getString("选项F").toString();
                            String CANDA=item.getString("参考答案").toString();
                            String TMJX=item.getString("题目解析").toString();
                            String TMFS=item.getString("题目分数").toString();
                            String LXDF=item.getString("漏选得分").toString();

                            mTiMuData=new TiMuData(ID,JINGBIE,KEMU,TIXING,TMID,TMNR,XXA,XXB,XXC,XXD,XXE,XXF,CANDA,TMJX,"",TMFS,"",LXDF,"否");

                            try{mTiMuData.setTiMuNeiRong(GZIP.unCompress(mTiMuData.getTiMuNeiRong().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangA(GZIP.unCompress(mTiMuData.getXuanXiangA().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangB(GZIP.unCompress(mTiMuData.getXuanXiangB().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangC(GZIP.unCompress(mTiMuData.getXuanXiangC().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangD(GZIP.unCompress(mTiMuData.getXuanXiangD().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangE(GZIP.unCompress(mTiMuData.getXuanXiangE().toString()));}catch (Exception ex){};
                            try{mTiMuData.setXuanXiangF(GZIP.unCompress(mTiMuData.getXuanXiangF().toString()));}catch (Exception ex){};
                            try{mTiMuData.setTiMuJieXi(GZIP.unCompress(mTiMuData.getTiMuJieXi().toString()));}catch (Exception ex){};
                            try{
                                mTiMuDataDAO.Add_str(mTiMuData);
                                if(mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){mTiMuData.setXianShiDaAn("1");}
                                myTiMuData.add(mTiMuData);
                            }catch (Exception ex){ }
                        }
                    }catch(Exception ex){
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    if(mKaoShiJiLuData.getDangQianZhuangTai().equals("已完成")){mTiMuData.setXianShiDaAn("1");}
                    myTiMuData.add(mTiMuData);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // True only if at least one question was loaded. Skipped or failed fetches may leave fewer
        // questions than requested.
        return myTiMuData.size()>0;
    }

    //获取考试记录数据
    private KaoShiJiLuData GetKaoShiJiLuData(){
        // The blank record is the failure result: `LoadTiMuData` treats an empty
        // `KaoChangMingCheng` as "could not load". The method first asks whether a record exists,
        // with the reply "存在" or "不存在". It then either reads that record or creates a new one.
        KaoShiJiLuData mdata=new KaoShiJiLuData("","","","","","","","","","","","","","","","","","");

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }


        JSONObject jsonObject1 = new JSONObject();
        try{
            jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
            jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
            jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoShiJiLu", "bs17",serverIP);

        // A failed first query returns the blank record, so loading stops.
        if(FanHui.equals("")||FanHui.equals("查询失败")){
            return mdata;
        }
        //如果已存在需要读取数据以便继续考试
        if(FanHui.equals("存在")){
            // A second request fetches the stored record. Its fields are read by the Chinese
            // column names and passed positionally to the 18-argument constructor.
            FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoShiJiLu", "bs13",serverIP);

            if(FanHui.equals("")||FanHui.equals("查询失败")){
                return mdata;
            }

            try{
                JSONObject json=new JSONObject(FanHui);
                JSONArray jArray = json.getJSONArray("posts");
                //只取返回的第一条记录
                if (jArray.length() > 0) {
                    JSONObject item = jArray.getJSONObject(0);
                    mdata=new KaoShiJiLuData(
                            item.getString("添加日期").toString(),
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
                            item.getString("当前状态").toString()
                    );
                }

                // Template exams never resume. Time, counts and score are reset, the status is
                // forced to "进行中" and the mode comes from the current exam settings, even when the
                // stored record says completed.
                if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
                    mdata.setYiKaoShiChang("0");
                    mdata.setKaoShiMoShi(Data.getKaoChangData().getKaoShiShiMoShi().toString());
                    mdata.setYiZuoTiShu("0");
                    mdata.setZhengQueTiShu("0");
                    mdata.setCuoWuTiShu("0");
                    mdata.setZongDeFen("0");
                    mdata.setDangQianZhuangTai("进行中");

                }

                // If the reply had no rows, `mdata` is still blank here, and `LoadTiMuData` treats
                // that as failure.
                return mdata;
            }catch(Exception ex){
                return mdata;
            }

        }else if(FanHui.equals("不存在")){

            //如果不存在需要添加考试记录；
            KaoShiJiLuData mmdata;
            // A new record starts with zero progress and status "进行中". Its total question count
            // comes from the paper's or the template's attribute data, depending on
            // `ChuJuanLeiXing`.
            if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("试卷")){
                mmdata=new KaoShiJiLuData("2021-01-01",mesystemDAO.get_account().toString(),Data.getKaoChangData().getJiBieMingCheng().toString(),
                        Data.getKaoChangData().getKeMuMingCheng().toString(),
                        Data.getKaoChangData().getKaoChangMingCheng().toString(),
                        Data.getKaoChangData().getChuJuanLeiXing().toString(),
                        Data.getKaoChangData().getShiJuanMingCheng().toString(),
                        Data.getKaoChangData().getMoBanMingCheng().toString(),
                        Data.getKaoChangData().getKaoShiShiMoShi().toString(),
                        Data.getKaoChangData().getXianZhiLeiXing().toString(),
                        "0","0",
                        Data.getShiJuanShuXingData().getXiaoTiShu().toString(),
                        "0","0","0","0","进行中");
            }else{
                mmdata=new KaoShiJiLuData("2021-01-01",mesystemDAO.get_account().toString(),Data.getKaoChangData().getJiBieMingCheng().toString(),
                        Data.getKaoChangData().getKeMuMingCheng().toString(),
                        Data.getKaoChangData().getKaoChangMingCheng().toString(),
                        Data.getKaoChangData().getChuJuanLeiXing().toString(),
                        Data.getKaoChangData().getShiJuanMingCheng().toString(),
                        Data.getKaoChangData().getMoBanMingCheng().toString(),
                        Data.getKaoChangData().getKaoShiShiMoShi().toString(),
                        Data.getKaoChangData().getXianZhiLeiXing().toString(),
                        "0","0",
                        Data.getMoBanShuXingData().getXiaoTiShu().toString(),
                        "0","0","0","0","进行中");
            }
            JSONObject jsonObject2 = new JSONObject();
            try{
                jsonObject2.put("TianJiaRiQi", mmdata.getTianJiaRiQi().toString());
                jsonObject2.put("YongHuZhangHao", mesystemDAO.get_account().toString());
                jsonObject2.put("JiBie", mmdata.getJiBie().toString());
                jsonObject2.put("KeMu", mmdata.getKeMu().toString());
                jsonObject2.put("KaoChangMingCheng", mmdata.getKaoChangMingCheng().toString());
                jsonObject2.put("ChuJuanLeiXing", mmdata.getChuJuanLeiXing().toString());
                jsonObject2.put("ShiJuanMingCheng", mmdata.getShiJuanMingCheng().toString());
                jsonObject2.put("MoBanMingCheng", mmdata.getMoBanMingCheng().toString());
                jsonObject2.put("KaoShiMoShi", mmdata.getKaoShiMoShi().toString());
                jsonObject2.put("XianZhiLeiXing", mmdata.getXianZhiLeiXing().toString());
                jsonObject2.put("ZhongZhiCiShu", mmdata.getZhongZhiCiShu().toString());
                jsonObject2.put("YiKaoShiChang", mmdata.getYiKaoShiChang().toString());
                jsonObject2.put("ZongTiShu", mmdata.getZongTiShu().toString());
                jsonObject2.put("YiZuoTiShu", mmdata.getYiZuoTiShu().toString());
                jsonObject2.put("ZhengQueTiShu", mmdata.getZhengQueTiShu().toString());
                jsonObject2.put("CuoWuTiShu", mmdata.getCuoWuTiShu().toString());
                jsonObject2.put("ZongDeFen", mmdata.getZongDeFen().toString());
                jsonObject2.put("DangQianZhuangTai", mmdata.getDangQianZhuangTai().toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Inserts the new record on the server. On success the locally built record is used as
            // is, without reading it back.
            FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject2.toString(), "KaoShiJiLu", "bs12",serverIP);
            if (FanHui.equals("")||FanHui.equals("添加失败")){
                // Clearing the name turns a failed insert into the same failure signal as a failed
                // query.
                mmdata.setKaoChangMingCheng("");
                return  mmdata;
            }
            return  mmdata;
        }else{
            // Any reply other than "存在" or "不存在" is treated as failure.
            return mdata;
        }

    }

    //下一题
    private void NextQuestion(){
        // Past the last question, `count` stays put and the page is just redrawn, so the forward
        // swipe and the button never run off the end.
        if(count<myTiMuData.size()){
            GoTiMu(++count);
        }else{
            GoTiMu(count);
        }
    }

    //上一题
    private void LastQuestion(){
        // At question 1, `count` stays at 1 for the same reason.
        if(count>1){
            GoTiMu(--count);
        }else{
            GoTiMu(count);
        }

    }

    //跳转题目
    private void GoTiMu(int xuhao){
        // Fills all three pages around question `xuhao`. Every caller passes `count` after
        // updating it, and the branch choice below reads `count`. For 5 questions with `count` = 3
        // the pages show 2, 3, 4. With `count` = 1 they show 1, 1, 2, and with `count` = 5 they
        // show 4, 5, 5.
        tv_jishu.setText(Integer.toString(count) + "/" + Integer.toString(myTiMuData.size()));
        TiMuData tiMuData = myTiMuData.get(xuhao-1); //获取当前题目信息
        tv_tixing.setText(tiMuData.getTiXing().toString());

        if(count==myTiMuData.size()){
            // With a one-question paper, all three pages show question 1, so swiping either way
            // shows the same question.
            if(count==1){//如果正好只有一题
                SetView1Data(1);
                SetView2Data(1);
                SetView3Data(1);
            }else{
                SetView1Data(xuhao-1);
                SetView2Data(xuhao);
                SetView3Data(xuhao);
            }
        }else if(count==1){
            SetView1Data(1);
            SetView2Data(1);
            SetView3Data(2);
        }else{
            SetView1Data(xuhao-1);
            SetView2Data(xuhao);
            SetView3Data(xuhao+1);
        }
    }

    /**
     * Fills the left page. It shows the same text, options and checked letters as the middle page.
     * For the answer panels it sets only their visibility, not the reference answer or the score.
     */
    private void SetView1Data(int xuhao){
        final TiMuData tiMuData = myTiMuData.get(xuhao-1); //获取当前题目信息

        MyTagHandler myTagHandler=new MyTagHandler(KaoShiActivity.this);

        //显示题目内容
        view1_timu_tv_timu.setClickable(true);
        view1_timu_tv_timu.setMovementMethod(LinkMovementMethod.getInstance());
        // HTML content is rendered with an image getter bound to this text view and a custom tag
        // handler. `LinkMovementMethod` makes any links in the text clickable.
        view1_timu_tv_timu.setText(Html.fromHtml(tiMuData.getTiMuNeiRong().toString(),new URLImageParse(view1_timu_tv_timu,KaoShiActivity.this), myTagHandler));
        //显示选项A

        if(tiMuData.getXuanXiangA().toString().equals("")){
            // An empty option text hides the whole row, so questions with fewer than six options
            // show only the options they have.
            view1_timu_click_selectA.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectA.setVisibility(View.VISIBLE);
            view1_timu_tv_A.setText(Html.fromHtml(tiMuData.getXuanXiangA().toString(),new URLImageParse(view1_timu_tv_A,KaoShiActivity.this), null));
        }
        // A letter is checked if it appears anywhere in the written answer string. For example
        // "ACD" checks A, C and D.
        if(tiMuData.getXieRuDaAn().indexOf("A")!=-1){
            view1_timu_click_selectA.setChecked(true);
            view1_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectA.setChecked(false);
            view1_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示选项B
        if(tiMuData.getXuanXiangB().toString().equals("")){
            view1_timu_click_selectB.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectB.setVisibility(View.VISIBLE);
            view1_timu_tv_B.setText(Html.fromHtml(tiMuData.getXuanXiangB().toString(),new URLImageParse(view1_timu_tv_B,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("B")!=-1){
            view1_timu_click_selectB.setChecked(true);
            view1_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectB.setChecked(false);
            view1_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项C
        if(tiMuData.getXuanXiangC().toString().equals("")){
            view1_timu_click_selectC.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectC.setVisibility(View.VISIBLE);
            view1_timu_tv_C.setText(Html.fromHtml(tiMuData.getXuanXiangC().toString(),new URLImageParse(view1_timu_tv_C,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("C")!=-1){
            view1_timu_click_selectC.setChecked(true);
            view1_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectC.setChecked(false);
            view1_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项D
        if(tiMuData.getXuanXiangD().toString().equals("")){
            view1_timu_click_selectD.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectD.setVisibility(View.VISIBLE);
            view1_timu_tv_D.setText(Html.fromHtml(tiMuData.getXuanXiangD().toString(),new URLImageParse(view1_timu_tv_D,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("D")!=-1){
            view1_timu_click_selectD.setChecked(true);
            view1_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectD.setChecked(false);
            view1_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项E
        if(tiMuData.getXuanXiangE().toString().equals("")){
            view1_timu_click_selectE.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectE.setVisibility(View.VISIBLE);
            view1_timu_tv_E.setText(Html.fromHtml(tiMuData.getXuanXiangE().toString(),new URLImageParse(view1_timu_tv_E,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("E")!=-1){
            view1_timu_click_selectE.setChecked(true);
            view1_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectE.setChecked(false);
            view1_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项F
        if(tiMuData.getXuanXiangF().toString().equals("")){
            view1_timu_click_selectF.setVisibility(View.GONE);
        }else{
            view1_timu_click_selectF.setVisibility(View.VISIBLE);
            view1_timu_tv_F.setText(Html.fromHtml(tiMuData.getXuanXiangF().toString(),new URLImageParse(view1_timu_tv_F,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("F")!=-1){
            view1_timu_click_selectF.setChecked(true);
            view1_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view1_timu_click_selectF.setChecked(false);
            view1_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示答案解析
        view1_timu_tv_jiexi.setClickable(true);
        view1_timu_tv_jiexi.setMovementMethod(LinkMovementMethod.getInstance());
        view1_timu_tv_jiexi.setText(Html.fromHtml(tiMuData.getTiMuJieXi().toString(),new URLImageParse(view1_timu_tv_jiexi,KaoShiActivity.this), myTagHandler));
        // Panel visibility follows the question's stored show-answer flag. Pages therefore keep
        // their revealed state when they are refilled.
        if (tiMuData.getXianShiDaAn().equals("1")){
            view1_timu_tv_showdaan.setVisibility(View.VISIBLE);
            view1_timu_tv_showjiexi.setVisibility(View.VISIBLE);
        }else{
            view1_timu_tv_showdaan.setVisibility(View.GONE);
            view1_timu_tv_showjiexi.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the middle page, the only page with click listeners. Unlike the side pages, it also
     * writes the reference answer, the right or wrong icon and the score whenever the answer is
     * shown.
     */
    private void SetView2Data(int xuhao){
        final TiMuData tiMuData = myTiMuData.get(xuhao-1); //获取当前题目信息

        MyTagHandler myTagHandler=new MyTagHandler(KaoShiActivity.this);

        //显示题目内容
        view2_timu_tv_timu.setClickable(true);
        view2_timu_tv_timu.setMovementMethod(LinkMovementMethod.getInstance());
        view2_timu_tv_timu.setText(Html.fromHtml(tiMuData.getTiMuNeiRong().toString(),new URLImageParse(view2_timu_tv_timu,KaoShiActivity.this), myTagHandler));
        //显示选项A

        if(tiMuData.getXuanXiangA().toString().equals("")){
            view2_timu_click_selectA.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectA.setVisibility(View.VISIBLE);
            view2_timu_tv_A.setText(Html.fromHtml(tiMuData.getXuanXiangA().toString(),new URLImageParse(view2_timu_tv_A,KaoShiActivity.this), null));
            Html.fromHtml(tiMuData.getXuanXiangA().toString(),new URLImageParse(view2_timu_tv_A,KaoShiActivity.this), null);
        }
        if(tiMuData.getXieRuDaAn().indexOf("A")!=-1){
            view2_timu_click_selectA.setChecked(true);
            view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectA.setChecked(false);
            view2_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示选项B
        if(tiMuData.getXuanXiangB().toString().equals("")){
            view2_timu_click_selectB.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectB.setVisibility(View.VISIBLE);
            view2_timu_tv_B.setText(Html.fromHtml(tiMuData.getXuanXiangB().toString(),new URLImageParse(view2_timu_tv_B,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("B")!=-1){
            view2_timu_click_selectB.setChecked(true);
            view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectB.setChecked(false);
            view2_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项C
        if(tiMuData.getXuanXiangC().toString().equals("")){
            view2_timu_click_selectC.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectC.setVisibility(View.VISIBLE);
            view2_timu_tv_C.setText(Html.fromHtml(tiMuData.getXuanXiangC().toString(),new URLImageParse(view2_timu_tv_C,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("C")!=-1){
            view2_timu_click_selectC.setChecked(true);
            view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectC.setChecked(false);
            view2_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项D
        if(tiMuData.getXuanXiangD().toString().equals("")){
            view2_timu_click_selectD.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectD.setVisibility(View.VISIBLE);
            view2_timu_tv_D.setText(Html.fromHtml(tiMuData.getXuanXiangD().toString(),new URLImageParse(view2_timu_tv_D,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("D")!=-1){
            view2_timu_click_selectD.setChecked(true);
            view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectD.setChecked(false);
            view2_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项E
        if(tiMuData.getXuanXiangE().toString().equals("")){
            view2_timu_click_selectE.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectE.setVisibility(View.VISIBLE);
            view2_timu_tv_E.setText(Html.fromHtml(tiMuData.getXuanXiangE().toString(),new URLImageParse(view2_timu_tv_E,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("E")!=-1){
            view2_timu_click_selectE.setChecked(true);
            view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectE.setChecked(false);
            view2_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项F
        if(tiMuData.getXuanXiangF().toString().equals("")){
            view2_timu_click_selectF.setVisibility(View.GONE);
        }else{
            view2_timu_click_selectF.setVisibility(View.VISIBLE);
            view2_timu_tv_F.setText(Html.fromHtml(tiMuData.getXuanXiangF().toString(),new URLImageParse(view2_timu_tv_F,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("F")!=-1){
            view2_timu_click_selectF.setChecked(true);
            view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view2_timu_click_selectF.setChecked(false);
            view2_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示答案解析
        view2_timu_tv_jiexi.setClickable(true);
        view2_timu_tv_jiexi.setMovementMethod(LinkMovementMethod.getInstance());
        view2_timu_tv_jiexi.setText(Html.fromHtml(tiMuData.getTiMuJieXi().toString(),new URLImageParse(view2_timu_tv_jiexi,KaoShiActivity.this), myTagHandler));
        // The reference answer, icon and score are set only when the flag is "1". While hidden
        // they keep whatever the last question put there.
        if (tiMuData.getXianShiDaAn().equals("1")){
            view2_timu_tv_daan.setText("参考答案："+tiMuData.getCanKaoDaAn().toString());
            if(tiMuData.getXieRuDaAn().toString().equals(tiMuData.getCanKaoDaAn().toString())){
                view2_timu_tv_huidaimg.setImageResource(R.drawable.zhengque64);
            }else{
                view2_timu_tv_huidaimg.setImageResource(R.drawable.cuowu64);
            }
            view2_timu_tv_defen.setText("得分："+GetDeFen(tiMuData.getTiXing(),tiMuData.getCanKaoDaAn(),tiMuData.getXieRuDaAn(),tiMuData.getTiMuFenShu(),tiMuData.getLouXuanDeFen()));
            view2_timu_tv_showdaan.setVisibility(View.VISIBLE);
            view2_timu_tv_showjiexi.setVisibility(View.VISIBLE);
        }else{
            view2_timu_tv_showdaan.setVisibility(View.GONE);
            view2_timu_tv_showjiexi.setVisibility(View.GONE);
        }
    }

    /**
     * Scores one question and returns a number as a string. Multiple-choice ("多选") exact matches
     * earn the full score. Otherwise each chosen letter found in the reference earns
     * `louxuandefen`, but any chosen letter outside the reference gives zero. Other types score
     * all or nothing. `JiaoJuan` sums these with `Float.parseFloat`.
     */
    private String GetDeFen(String tixing,String cankaodaan,String xierudaan,String fenshu,String louxuandefen){
        if(tixing.equals("多选")){
            // Exact match compares whole strings. `SetXuanZheDanAn` writes letters in A to F
            // order, so the reference must use that order to count as fully correct.
            if(cankaodaan.equals(xierudaan)){
                return fenshu;
            }else{
                int k=0;
                // Example: reference "ABD", written "AB", partial score "0.5" gives k = 2 and
                // returns "1.0". Written "AC" hits C, which is not in the reference, so k = 0 and
                // the result is "0.0".
                for(int i=0;i<xierudaan.length();i++){
                    if(!(cankaodaan.indexOf(xierudaan.substring(i,i+1).toString())==-1)){
                        k++;
                    }else{
                        k=0;
                        break;
                    }
                }
                // An empty written answer leaves k = 0, which gives "0.0". A non-numeric
                // `louxuandefen` throws `NumberFormatException` to the caller.
                return String.valueOf(Float.parseFloat(louxuandefen)*k);
            }
        }else{
            if(cankaodaan.equals(xierudaan)){
                return fenshu;
            }else{
                // Single-choice and other questions return the literal "0" on any mismatch,
                // including no answer.
                return "0";
            }
        }

    }

    /**
     * Fills the right page the same way as the left page: content, options, checked letters and
     * panel visibility only.
     */
    private void SetView3Data(int xuhao){
        final TiMuData tiMuData = myTiMuData.get(xuhao-1); //获取当前题目信息

        MyTagHandler myTagHandler=new MyTagHandler(KaoShiActivity.this);

        //显示题目内容
        view3_timu_tv_timu.setClickable(true);
        view3_timu_tv_timu.setMovementMethod(LinkMovementMethod.getInstance());
        view3_timu_tv_timu.setText(Html.fromHtml(tiMuData.getTiMuNeiRong().toString(),new URLImageParse(view3_timu_tv_timu,KaoShiActivity.this), myTagHandler));
        //显示选项A

        if(tiMuData.getXuanXiangA().toString().equals("")){
            view3_timu_click_selectA.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectA.setVisibility(View.VISIBLE);
            view3_timu_tv_A.setText(Html.fromHtml(tiMuData.getXuanXiangA().toString(),new URLImageParse(view3_timu_tv_A,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("A")!=-1){
            view3_timu_click_selectA.setChecked(true);
            view3_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectA.setChecked(false);
            view3_timu_roundA.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示选项B
        if(tiMuData.getXuanXiangB().toString().equals("")){
            view3_timu_click_selectB.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectB.setVisibility(View.VISIBLE);
            view3_timu_tv_B.setText(Html.fromHtml(tiMuData.getXuanXiangB().toString(),new URLImageParse(view3_timu_tv_B,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("B")!=-1){
            view3_timu_click_selectB.setChecked(true);
            view3_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectB.setChecked(false);
            view3_timu_roundB.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项C
        if(tiMuData.getXuanXiangC().toString().equals("")){
            view3_timu_click_selectC.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectC.setVisibility(View.VISIBLE);
            view3_timu_tv_C.setText(Html.fromHtml(tiMuData.getXuanXiangC().toString(),new URLImageParse(view3_timu_tv_C,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("C")!=-1){
            view3_timu_click_selectC.setChecked(true);
            view3_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectC.setChecked(false);
            view3_timu_roundC.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项D
        if(tiMuData.getXuanXiangD().toString().equals("")){
            view3_timu_click_selectD.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectD.setVisibility(View.VISIBLE);
            view3_timu_tv_D.setText(Html.fromHtml(tiMuData.getXuanXiangD().toString(),new URLImageParse(view3_timu_tv_D,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("D")!=-1){
            view3_timu_click_selectD.setChecked(true);
            view3_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectD.setChecked(false);
            view3_timu_roundD.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项E
        if(tiMuData.getXuanXiangE().toString().equals("")){
            view3_timu_click_selectE.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectE.setVisibility(View.VISIBLE);
            view3_timu_tv_E.setText(Html.fromHtml(tiMuData.getXuanXiangE().toString(),new URLImageParse(view3_timu_tv_E,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("E")!=-1){
            view3_timu_click_selectE.setChecked(true);
            view3_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectE.setChecked(false);
            view3_timu_roundE.setBackgroundResource(R.drawable.tv_all_radius);
        }
        //显示选项F
        if(tiMuData.getXuanXiangF().toString().equals("")){
            view3_timu_click_selectF.setVisibility(View.GONE);
        }else{
            view3_timu_click_selectF.setVisibility(View.VISIBLE);
            view3_timu_tv_F.setText(Html.fromHtml(tiMuData.getXuanXiangF().toString(),new URLImageParse(view3_timu_tv_F,KaoShiActivity.this), null));
        }
        if(tiMuData.getXieRuDaAn().indexOf("F")!=-1){
            view3_timu_click_selectF.setChecked(true);
            view3_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius_selector);
        }else{
            view3_timu_click_selectF.setChecked(false);
            view3_timu_roundF.setBackgroundResource(R.drawable.tv_all_radius);
        }

        //显示答案解析
        view3_timu_tv_jiexi.setClickable(true);
        view3_timu_tv_jiexi.setMovementMethod(LinkMovementMethod.getInstance());
        view3_timu_tv_jiexi.setText(Html.fromHtml(tiMuData.getTiMuJieXi().toString(),new URLImageParse(view3_timu_tv_jiexi,KaoShiActivity.this), myTagHandler));
        if (tiMuData.getXianShiDaAn().equals("1")){
            view3_timu_tv_showdaan.setVisibility(View.VISIBLE);
            view3_timu_tv_showjiexi.setVisibility(View.VISIBLE);
        }else{
            view3_timu_tv_showdaan.setVisibility(View.GONE);
            view3_timu_tv_showjiexi.setVisibility(View.GONE);
        }
    }

    /**
     * Each page inflates the same layout, so ids are resolved per page into separate fields. Only
     * the middle page's option rows and correction button get listeners.
     */
    private void SetBindID(View view1,View view2,View view3){
        view1_timu_tv_timu=view1.findViewById(R.id.timu_tv_timu);
        view1_timu_tv_jiexi=view1.findViewById(R.id.timu_tv_jiexi);
        view1_timu_tv_daan=view1.findViewById(R.id.timu_tv_daan);
        view1_timu_tv_huida=view1.findViewById(R.id.timu_tv_huida);
        view1_timu_tv_huidaimg=view1.findViewById(R.id.timu_tv_huidaimg);
        view1_timu_tv_defen=view1.findViewById(R.id.timu_tv_defen);
        view1_timu_roundA=view1.findViewById(R.id.timu_roundA);
        view1_timu_roundB=view1.findViewById(R.id.timu_roundB);
        view1_timu_roundC=view1.findViewById(R.id.timu_roundC);
        view1_timu_roundD=view1.findViewById(R.id.timu_roundD);
        view1_timu_roundE=view1.findViewById(R.id.timu_roundE);
        view1_timu_roundF=view1.findViewById(R.id.timu_roundF);
        view1_timu_tv_A=view1.findViewById(R.id.timu_tv_A);
        view1_timu_tv_B=view1.findViewById(R.id.timu_tv_B);
        view1_timu_tv_C=view1.findViewById(R.id.timu_tv_C);
        view1_timu_tv_D=view1.findViewById(R.id.timu_tv_D);
        view1_timu_tv_E=view1.findViewById(R.id.timu_tv_E);
        view1_timu_tv_F=view1.findViewById(R.id.timu_tv_F);
        view1_timu_tv_showdaan=view1.findViewById(R.id.timu_tv_showdaan);
        view1_timu_tv_showjiexi=view1.findViewById(R.id.timu_tv_showjiexi);

        view1_timu_click_selectA=view1.findViewById(R.id.timu_click_selectA);
        view1_timu_click_selectB=view1.findViewById(R.id.timu_click_selectB);
        view1_timu_click_selectC=view1.findViewById(R.id.timu_click_selectC);
        view1_timu_click_selectD=view1.findViewById(R.id.timu_click_selectD);
        view1_timu_click_selectE=view1.findViewById(R.id.timu_click_selectE);
        view1_timu_click_selectF=view1.findViewById(R.id.timu_click_selectF);




        view2_timu_tv_timu=view2.findViewById(R.id.timu_tv_timu);
        view2_timu_tv_jiexi=view2.findViewById(R.id.timu_tv_jiexi);
        view2_timu_tv_daan=view2.findViewById(R.id.timu_tv_daan);
        view2_timu_tv_huida=view2.findViewById(R.id.timu_tv_huida);
        view2_timu_tv_huidaimg=view2.findViewById(R.id.timu_tv_huidaimg);
        view2_timu_tv_defen=view2.findViewById(R.id.timu_tv_defen);
        view2_timu_roundA=view2.findViewById(R.id.timu_roundA);
        view2_timu_roundB=view2.findViewById(R.id.timu_roundB);
        view2_timu_roundC=view2.findViewById(R.id.timu_roundC);
        view2_timu_roundD=view2.findViewById(R.id.timu_roundD);
        view2_timu_roundE=view2.findViewById(R.id.timu_roundE);
        view2_timu_roundF=view2.findViewById(R.id.timu_roundF);
        view2_timu_tv_A=view2.findViewById(R.id.timu_tv_A);
        view2_timu_tv_B=view2.findViewById(R.id.timu_tv_B);
        view2_timu_tv_C=view2.findViewById(R.id.timu_tv_C);
        view2_timu_tv_D=view2.findViewById(R.id.timu_tv_D);
        view2_timu_tv_E=view2.findViewById(R.id.timu_tv_E);
        view2_timu_tv_F=view2.findViewById(R.id.timu_tv_F);
        view2_timu_tv_showdaan=view2.findViewById(R.id.timu_tv_showdaan);
        view2_timu_tv_showjiexi=view2.findViewById(R.id.timu_tv_showjiexi);
        view2_timu_click_jiucuo=view2.findViewById(R.id.timu_click_jiucuo);

        view2_timu_click_selectA=view2.findViewById(R.id.timu_click_selectA);
        view2_timu_click_selectB=view2.findViewById(R.id.timu_click_selectB);
        view2_timu_click_selectC=view2.findViewById(R.id.timu_click_selectC);
        view2_timu_click_selectD=view2.findViewById(R.id.timu_click_selectD);
        view2_timu_click_selectE=view2.findViewById(R.id.timu_click_selectE);
        view2_timu_click_selectF=view2.findViewById(R.id.timu_click_selectF);

        // Each row gets its own stateless listener instance. The handler tells rows apart by view
        // id, not by instance.
        view2_timu_click_selectA.setOnClickListener(new MyOnClickCListener_view2());
        view2_timu_click_selectB.setOnClickListener(new MyOnClickCListener_view2());
        view2_timu_click_selectC.setOnClickListener(new MyOnClickCListener_view2());
        view2_timu_click_selectD.setOnClickListener(new MyOnClickCListener_view2());
        view2_timu_click_selectE.setOnClickListener(new MyOnClickCListener_view2());
        view2_timu_click_selectF.setOnClickListener(new MyOnClickCListener_view2());

        view2_timu_click_jiucuo.setOnClickListener(new MyOnClickCListener_view2());



        view3_timu_tv_timu=view3.findViewById(R.id.timu_tv_timu);
        view3_timu_tv_jiexi=view3.findViewById(R.id.timu_tv_jiexi);
        view3_timu_tv_daan=view3.findViewById(R.id.timu_tv_daan);
        view3_timu_tv_huida=view3.findViewById(R.id.timu_tv_huida);
        view3_timu_tv_huidaimg=view3.findViewById(R.id.timu_tv_huidaimg);
        view3_timu_tv_defen=view3.findViewById(R.id.timu_tv_defen);
        view3_timu_roundA=view3.findViewById(R.id.timu_roundA);
        view3_timu_roundB=view3.findViewById(R.id.timu_roundB);
        view3_timu_roundC=view3.findViewById(R.id.timu_roundC);
        view3_timu_roundD=view3.findViewById(R.id.timu_roundD);
        view3_timu_roundE=view3.findViewById(R.id.timu_roundE);
        view3_timu_roundF=view3.findViewById(R.id.timu_roundF);
        view3_timu_tv_A=view3.findViewById(R.id.timu_tv_A);
        view3_timu_tv_B=view3.findViewById(R.id.timu_tv_B);
        view3_timu_tv_C=view3.findViewById(R.id.timu_tv_C);
        view3_timu_tv_D=view3.findViewById(R.id.timu_tv_D);
        view3_timu_tv_E=view3.findViewById(R.id.timu_tv_E);
        view3_timu_tv_F=view3.findViewById(R.id.timu_tv_F);
        view3_timu_tv_showdaan=view3.findViewById(R.id.timu_tv_showdaan);
        view3_timu_tv_showjiexi=view3.findViewById(R.id.timu_tv_showjiexi);

        view3_timu_click_selectA=view3.findViewById(R.id.timu_click_selectA);
        view3_timu_click_selectB=view3.findViewById(R.id.timu_click_selectB);
        view3_timu_click_selectC=view3.findViewById(R.id.timu_click_selectC);
        view3_timu_click_selectD=view3.findViewById(R.id.timu_click_selectD);
        view3_timu_click_selectE=view3.findViewById(R.id.timu_click_selectE);
        view3_timu_click_selectF=view3.findViewById(R.id.timu_click_selectF);

    }

    /**
     * Rebuilds the current question's written answer from the middle page's six rows, refreshes
     * the answer panel and score, then uploads the answer. Template exams stop before the upload,
     * so their answers exist only in memory.
     */
    private void SetXuanZheDanAn(TiMuData tiMuData){
        StringBuffer mstr=new StringBuffer("");
        // Letters are appended in A to F order, whatever the click order. For example checking D
        // then A gives "AD", and unchecking everything gives "".
        if(view2_timu_click_selectA.isChecked()){mstr.append("A");}
        if(view2_timu_click_selectB.isChecked()){mstr.append("B");}
        if(view2_timu_click_selectC.isChecked()){mstr.append("C");}
        if(view2_timu_click_selectD.isChecked()){mstr.append("D");}
        if(view2_timu_click_selectE.isChecked()){mstr.append("E");}
        if(view2_timu_click_selectF.isChecked()){mstr.append("F");}
        tiMuData.setXieRuDaAn(mstr.toString());
        // Updated on every click, even when the panel is hidden, so revealing it later shows
        // current values.
        view2_timu_tv_daan.setText("参考答案："+tiMuData.getCanKaoDaAn().toString());
        if(tiMuData.getXieRuDaAn().toString().equals(tiMuData.getCanKaoDaAn().toString())){
            view2_timu_tv_huidaimg.setImageResource(R.drawable.zhengque64);
        }else{
            view2_timu_tv_huidaimg.setImageResource(R.drawable.cuowu64);
        }
        view2_timu_tv_defen.setText("得分："+GetDeFen(tiMuData.getTiXing(),tiMuData.getCanKaoDaAn(),tiMuData.getXieRuDaAn(),tiMuData.getTiMuFenShu(),tiMuData.getLouXuanDeFen()));

        if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
            jsonObject.put("MiMa", mesystemDAO.get_password().toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        JSONObject jsonObject1 = new JSONObject();
        try{
            jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
            jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
            jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
            jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
            // The question index is sent 0-based and captured now. Navigating before the upload
            // runs does not change which question it is stored under.
            jsonObject1.put("XiaoTiXuHao", String.valueOf(count-1).toString());
            jsonObject1.put("XieRuDaAn", mstr.toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Queued on `answerUpload`. Rapid clicks are sent one at a time in click order, so the
        // server's last row for a question is the final selection.
        answerUpload.execute(new Runnable() {
            @Override
            public void run() {
                String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "XieRuDaAn", "bs12",serverIP);
                // A failed upload only shows a toast. The in-memory answer stays, and the next
                // click on that question sends the full answer again.
                if(FanHui.equals("")||FanHui.equals("添加失败")){
                    runOnUiThread(new Runnable() {public void run() {
                        Toast.makeText(KaoShiActivity.this,"答案上传失败,请重试！",Toast.LENGTH_SHORT).show();
                    }});
                }
            }
        });
    }

    /**
     * Recolours every visible picker cell from current answers with the same rules used after
     * loading. It is called before each display of the grid.
     */
    private void UpXiaoTiZhuangTai(){
        for(int i=0;i<myTiMuData.size()&&i<xiaoti_list.size();i++){
            if(mKaoShiJiLuData.getDangQianZhuangTai().toString().equals("已完成")){
                if (myTiMuData.get(i).getCanKaoDaAn().equals(myTiMuData.get(i).getXieRuDaAn())){
                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_yizuo);
                }else if(myTiMuData.get(i).getXieRuDaAn().equals("")){
                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_moren);
                }else{
                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_cuoti);
                }
            }else{
                if (myTiMuData.get(i).getXieRuDaAn().equals("")){
                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_moren);
                }else{
                    xiaoti_list.get(i).setBackgroundResource(R.drawable.tv_round_yizuo);
                }
            }

        }
    }

    //交卷计算成绩
    private void JiaoJuan(){
        // Only an in-progress exam can be handed in, after confirmation. Answered questions are
        // totalled, every question is marked to show its answer, and the results are either shown
        // locally (template) or posted to the record first (paper). Any exception reaches the
        // outer catch and is shown as a toast.
        try{
            if(mKaoShiJiLuData.getDangQianZhuangTai().toString().equals("进行中")){
                new AlertDialog.Builder(KaoShiActivity.this)
                        .setTitle("确定要交卷吗？")
                        .setIcon(R.drawable.tijiao64)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // The callback parameter is named `dialog1` so that `dialog` below
                            // still refers to the score dialog field.
                            public void onClick(DialogInterface dialog1,int which){
                                int yizuotishu=0;
                                int zuoduitishu=0;
                                int zuocuotishu=0;
                                float zongdefen=0;
                                for(int i=0;i<myTiMuData.size();i++){
                                    TiMuData mmTiMuData=myTiMuData.get(i);
                                    // Unanswered questions are skipped: they add nothing to the
                                    // score and count as neither right nor wrong.
                                    if(!mmTiMuData.getXieRuDaAn().equals("")){
                                        yizuotishu++;
                                        // `GetDeFen` returns strings such as "5" or "1.0", parsed
                                        // here and summed as a float. A non-numeric stored score
                                        // throws to the outer catch.
                                        zongdefen=zongdefen+ Float.parseFloat(GetDeFen(mmTiMuData.getTiXing(),mmTiMuData.getCanKaoDaAn(),mmTiMuData.getXieRuDaAn(),mmTiMuData.getTiMuFenShu(),mmTiMuData.getLouXuanDeFen()));
                                        if(mmTiMuData.getCanKaoDaAn().equals(mmTiMuData.getXieRuDaAn())){
                                            zuoduitishu++;
                                        }else{
                                            zuocuotishu++;
                                        }
                                    }
                                    // Runs for every question before the result is known, so
                                    // answers are revealed on navigation from now on.
                                    myTiMuData.get(i).setXianShiDaAn("1");
                                }

                                // Template results are never sent to the server. The timer stops
                                // and the score dialog shows the template's total score and
                                // question count.
                                if(Data.getKaoChangData().getChuJuanLeiXing().toString().equals("模板")){
                                    //模板交卷
                                    timer.cancel();
                                    dialog_defen_tv2.setText(String.valueOf(zongdefen).toString());
                                    dialog_defen_tv3.setText("总分："+ Data.getMoBanShuXingData().getZongFenShu().toString());
                                    dialog_defen_tv4.setText(Data.getMoBanShuXingData().getXiaoTiShu().toString());
                                    dialog_defen_tv5.setText(String.valueOf(yizuotishu).toString());
                                    dialog_defen_tv6.setText(String.valueOf(zuocuotishu).toString());
                                    dialog.show();

                                    // Status changes only in memory. After this, option clicks are
                                    // ignored and a second hand-in is refused.
                                    mKaoShiJiLuData.setDangQianZhuangTai("已完成");

                                }else {
                                    //试卷交卷
                                    JSONObject jsonObject = new JSONObject();
                                    try{
                                        jsonObject.put("ZhangHao",mesystemDAO.get_account().toString());
                                        jsonObject.put("MiMa", mesystemDAO.get_password().toString());
                                    }catch (JSONException jsonEx){
                                        jsonEx.printStackTrace();
                                    }

                                    JSONObject jsonObject1 = new JSONObject();
                                    try{
                                        jsonObject1.put("YiKaoShiChang", String.valueOf(TimerLong).toString());
                                        jsonObject1.put("YiZuoTiShu", String.valueOf(yizuotishu).toString());
                                        jsonObject1.put("ZhengQueTiShu", String.valueOf(zuoduitishu).toString());
                                        jsonObject1.put("CuoWuTiShu", String.valueOf(zuocuotishu).toString());
                                        jsonObject1.put("ZongDeFen", String.valueOf(zongdefen).toString());
                                        jsonObject1.put("DangQianZhuangTai", "已完成");
                                        jsonObject1.put("YongHuZhangHao", mesystemDAO.get_account().toString());
                                        jsonObject1.put("JiBie", Data.getKaoChangData().getJiBieMingCheng().toString());
                                        jsonObject1.put("KeMu", Data.getKaoChangData().getKeMuMingCheng().toString());
                                        jsonObject1.put("KaoChangMingCheng", Data.getKaoChangData().getKaoChangMingCheng().toString());
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                    // Posts the final time, counts, score and "已完成" status to the
                                    // record, from the UI thread.
                                    String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject1.toString(), "KaoShiJiLu", "bs101",serverIP);
                                    // On an empty reply or "修改失败" the exam stays in progress with
                                    // the timer running, so the user can hand in again.
                                    if (FanHui.equals("")||FanHui.equals("修改失败")){
                                        Toast.makeText(KaoShiActivity.this,"交卷失败,请重试！",Toast.LENGTH_SHORT).show();
                                    }else{
                                        timer.cancel();
                                        dialog_defen_tv2.setText(String.valueOf(zongdefen).toString());
                                        dialog_defen_tv3.setText("总分："+Data.getShiJuanShuXingData().getZongFenShu().toString());
                                        // The total question count shown comes from the stored
                                        // record, not from the size of `myTiMuData`.
                                        dialog_defen_tv4.setText(mKaoShiJiLuData.getZongTiShu().toString());
                                        dialog_defen_tv5.setText(String.valueOf(yizuotishu).toString());
                                        dialog_defen_tv6.setText(String.valueOf(zuocuotishu).toString());
                                        dialog.show();

                                        mKaoShiJiLuData.setDangQianZhuangTai("已完成");
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int whichButton){
                            }
                        }).show();
            }else{
                new AlertDialog.Builder(KaoShiActivity.this)
                        .setTitle("已交卷,提交无效！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which){
                            }
                        })
                        .show();
            }
        }catch(Exception ex){
            // Any exception in the hand-in check or dialog setup is shown as its `toString()` in a
            // toast instead of closing the activity.
            Toast.makeText(KaoShiActivity.this," "+ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the score dialog once and binds its text views for `JiaoJuan` to fill. It can be
     * closed with back or its button, but not by touching outside.
     */
    private void LoadAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(KaoShiActivity.this);
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.dialog_item05, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Changes the window attributes in place to centre the dialog. This dialog is centred and
        // the picker sits at the bottom.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog_defen_tv1=view.findViewById(R.id.dialog5_defen_tv1);
        dialog_defen_tv2=view.findViewById(R.id.dialog5_defen_tv2);
        dialog_defen_tv3=view.findViewById(R.id.dialog5_defen_tv3);
        dialog_defen_tv4=view.findViewById(R.id.dialog5_defen_tv4);
        dialog_defen_tv5=view.findViewById(R.id.dialog5_defen_tv5);
        dialog_defen_tv6=view.findViewById(R.id.dialog5_defen_tv6);

        dialog_defen_button1=view.findViewById(R.id.dialog5_defen_button1);

        dialog_defen_button1.setOnClickListener(new MyOnClickCListener_dialog());
    }

    /**
     * Builds the picker grid dialog from a layout with 150 numbered cells in 25 rows, and records
     * them in display order. List position i must match question i+1, because loading and
     * `UpXiaoTiZhuangTai` colour cells by index.
     */
    private void LoadAlertDialogxt(){
        AlertDialog.Builder builder = new AlertDialog.Builder(KaoShiActivity.this);
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.dialog_item06, null);
        builder.setView(view);
        dialogxt = builder.create();
        dialogxt.setCancelable(true);
        dialogxt.setCanceledOnTouchOutside(false);
        dialogxt.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // Clearing first keeps the list at exactly 150 entries if this method runs again. The row
        // list below is only appended to.
        xiaoti_list.clear();
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_1));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_2));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_3));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_4));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_5));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_6));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_7));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_8));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_9));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_10));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_11));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_12));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_13));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_14));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_15));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_16));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_17));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_18));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_19));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_20));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_21));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_22));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_23));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_24));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_25));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_26));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_27));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_28));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_29));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_30));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_31));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_32));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_33));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_34));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_35));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_36));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_37));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_38));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_39));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_40));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_41));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_42));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_43));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_44));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_45));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_46));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_47));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_48));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_49));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_50));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_51));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_52));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_53));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_54));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_55));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_56));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_57));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_58));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_59));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_60));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_61));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_62));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_63));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_64));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_65));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_66));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_67));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_68));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_69));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_70));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_71));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_72));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_73));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_74));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_75));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_76));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_77));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_78));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_79));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_80));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_81));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_82));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_83));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_84));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_85));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_86));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_87));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_88));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_89));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_90));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_91));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_92));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_93));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_94));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_95));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_96));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_97));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_98));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_99));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_100));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_101));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_102));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_103));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_104));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_105));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_106));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_107));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_108));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_109));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_110));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_111));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_112));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_113));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_114));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_115));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_116));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_117));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_118));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_119));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_120));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_121));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_122));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_123));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_124));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_125));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_126));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_127));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_128));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_129));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_130));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_131));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_132));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_133));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_134));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_135));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_136));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_137));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_138));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_139));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_140));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_141));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_142));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_143));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_144));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_145));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_146));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_147));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_148));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_149));
        xiaoti_list.add(view.findViewById(R.id.dialog6_xuanti_150));

        // Row containers in order. `LoadTiMuData` shows the first (n - 1) / 6 + 1 of them.
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_1));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_2));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_3));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_4));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_5));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_6));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_7));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_8));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_9));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_10));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_11));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_12));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_13));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_14));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_15));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_16));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_17));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_18));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_19));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_20));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_21));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_22));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_23));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_24));
        xiaoti_line_list.add(view.findViewById(R.id.dialog6_Line_25));


        Button mmButton=view.findViewById(R.id.dialog6_xuanti_button1);
        mmButton.setOnClickListener(new MyOnClickCListener_xiaoti());
        // The close button and all 150 cells share `MyOnClickCListener_xiaoti`, which handles the
        // button by id and each cell by matching it against `xiaoti_list`.
        for(int i=0;i<xiaoti_list.size();i++){
            xiaoti_list.get(i).setOnClickListener(new MyOnClickCListener_xiaoti());
        }
    }

    /**
     * Consumes every back-key event, both press and release, so the system back action never runs.
     * The title-bar arrow, with its confirmation and final time post, is the only way out.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Stops the clock so no further ticks post elapsed time after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        // `shutdown` refuses new uploads but lets answers already queued finish sending.
        answerUpload.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
