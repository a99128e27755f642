/*
 * Drives the account tab: it shows the stored account name and expiry time, and sends taps on its
 * rows and icons to other screens or to in-place actions such as clearing cached question data,
 * logging out and changing the password. The view tree, both DAOs, the server address and a
 * prebuilt password dialog are created once, on the first onCreateView, and kept in fields that
 * later calls reuse. Login state is read back from MesystemDAO each time it matters: an empty
 * accountall means no one is logged in. A password change posts MD5 digests to the server on a
 * worker thread and stores the password field of the reply.
 */
package com.example.jkmd.ui.notifications;

import EvveVik.Data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.jkmd.AboutActivity;
import com.example.jkmd.HelpActivity;
import com.example.jkmd.LoginActivity;
import com.example.jkmd.R;
import com.example.jkmd.ToHttpPost;
import com.example.jkmd.UseXieYiActivity;
import com.example.jkmd.VipActivity;
import com.example.jkmd.YinSiActivity;
import com.example.jkmd.ZhuXiaoActivity;
import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;
import com.galdeno.TiMuDataDAO;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends Fragment {

    /**
     * Set true after the first inflation and never reset, so a later onCreateView on the same
     * fragment instance returns the same root and keeps the listeners, DAOs and dialog already
     * built.
     */
    private boolean IsLoade = false;
    /**
     * Refreshed from getContext() on every onCreateView; the DAOs, intents, dialogs and toasts all
     * use it.
     */
    private Context context;

    /**
     * ET1 holds the current password and ET2 the new one, as the submit checks and the request
     * payload use them.
     */
    EditText ET1;
    EditText ET2;

    TextView TV1;
    TextView TV2;
    TextView TV3;
    TextView TV4;
    TextView TV5;
    TextView TV6;
    TextView TV7;
    TextView TV8;
    TextView TV9;
    TextView TV15;

    ImageView IV3;
    ImageView IV4;
    ImageView IV5;
    ImageView IV6;
    ImageView IV7;
    ImageView IV8;
    ImageView IV9;
    ImageView IV15;

    /**
     * Password-change dialog, built once from dialog_item04; its two buttons share the tab's click
     * dispatcher.
     */
    private AlertDialog dialog;

    MesystemDAO mesystemDAO;
    TiMuDataDAO mTiMuDataDAO;
    /**
     * Read once, on the first onCreateView, so a server address changed later in the store is not
     * seen by this fragment instance.
     */
    String serverIP;
    ToHttpPost toHttpPost;
    View root;
    private LayoutInflater layoutInflater;

    /**
     * Builds the view on the first call only; every call then refreshes the account and expiry
     * labels, because the stored login may have changed while the view was detached.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        layoutInflater = inflater;
        if (!IsLoade) {
            // Replaces the current thread's StrictMode policy with one that permits everything, so
            // disk or network work done on this thread is not flagged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            root = inflater.inflate(R.layout.fragment_notifications, container, false);
            TextView textView = root.findViewById(R.id.wode_click_button);
            textView.setText("我的");
            IsLoade = true;


            mTiMuDataDAO = new TiMuDataDAO(context);

            Button vipBT = root.findViewById(R.id.wode_click_button1);
            vipBT.setOnClickListener(new MyOnClickCListener());

            TV1 = root.findViewById(R.id.wode_click_TV1);
            TV1.setOnClickListener(new MyOnClickCListener());

            // TV2 gets no listener; it only displays the expiry text.
            TV2 = root.findViewById(R.id.wode_click_TV2);

            TV3 = root.findViewById(R.id.wode_click_TV3);
            TV3.setOnClickListener(new MyOnClickCListener());

            TV4 = root.findViewById(R.id.wode_click_TV4);
            TV4.setOnClickListener(new MyOnClickCListener());

            TV5 = root.findViewById(R.id.wode_click_TV5);
            TV5.setOnClickListener(new MyOnClickCListener());

            TV15 = root.findViewById(R.id.wode_click_TV15);
            TV15.setOnClickListener(new MyOnClickCListener());

            TV6 = root.findViewById(R.id.wode_click_TV6);
            TV6.setOnClickListener(new MyOnClickCListener());

            TV7 = root.findViewById(R.id.wode_click_TV7);
            TV7.setOnClickListener(new MyOnClickCListener());

            TV8 = root.findViewById(R.id.wode_click_TV8);
            TV8.setOnClickListener(new MyOnClickCListener());

            TV9 = root.findViewById(R.id.wode_click_TV9);
            TV9.setOnClickListener(new MyOnClickCListener());

            IV7 = root.findViewById(R.id.wode_click_IMG7);
            IV7.setOnClickListener(new MyOnClickCListener());

            IV8 = root.findViewById(R.id.wode_click_IMG8);
            IV8.setOnClickListener(new MyOnClickCListener());

            IV9 = root.findViewById(R.id.wode_click_IMG9);
            IV9.setOnClickListener(new MyOnClickCListener());

            IV6 = root.findViewById(R.id.wode_click_IMG6);
            IV6.setOnClickListener(new MyOnClickCListener());

            IV5 = root.findViewById(R.id.wode_click_IMG5);
            IV5.setOnClickListener(new MyOnClickCListener());

            IV15 = root.findViewById(R.id.wode_click_IMG15);
            IV15.setOnClickListener(new MyOnClickCListener());

            IV4 = root.findViewById(R.id.wode_click_IMG4);
            IV4.setOnClickListener(new MyOnClickCListener());

            IV3 = root.findViewById(R.id.wode_click_IMG3);
            IV3.setOnClickListener(new MyOnClickCListener());

            // Created once and used from the worker thread started by the password submit.
            toHttpPost = new ToHttpPost();
            mesystemDAO = new MesystemDAO(context);
            serverIP = mesystemDAO.Get_ServerIP();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Inflated with a null parent because the AlertDialog becomes the view's host through
            // setView.
            View view = inflater.inflate(R.layout.dialog_item04, null);

            builder.setView(view);
            dialog = builder.create();

            //设置点击手机返回键能否取消显示dialog
            dialog.setCancelable(true);
            //设置点击dialog外部任意区域能否取消显示dialog
            dialog.setCanceledOnTouchOutside(true);

            //将属性设置给窗体
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            // These buttons use the same dispatcher as the tab's rows, which is why onClick also
            // matches the two editpassword ids.
            Button dialog_tn1 = view.findViewById(R.id.editpassword_button1);
            dialog_tn1.setOnClickListener(new MyOnClickCListener());
            Button dialog_tn2 = view.findViewById(R.id.editpassword_button2);
            dialog_tn2.setOnClickListener(new MyOnClickCListener());

            ET1 = view.findViewById(R.id.editpassword_Text_01_01);
            ET2 = view.findViewById(R.id.editpassword_Text_01_02);

        }

        // Also runs when the cached root is returned, so the labels are rebuilt from MesystemDAO
        // even when no views were created.
        if (mesystemDAO.get_accountall().toString().equals("")) {
            TV1.setText("点击登录账号");
        } else {
            TV1.setText(mesystemDAO.get_accountall());
        }
        TV2.setText("会员到期时间 " + mesystemDAO.get_daoqitimer().toString());

        return root;
    }


    /**
     * Refreshes the labels after any screen started from this tab returns, such as login or the
     * ZhuXiaoActivity screen, which are not tracked with a result code.
     */
    public void onResume() {
        super.onResume();
        if (mesystemDAO.get_accountall().toString().equals("")) {
            TV1.setText("点击登录账号");
        } else {
            TV1.setText(mesystemDAO.get_accountall());
        }
        TV2.setText("会员到期时间 " + mesystemDAO.get_daoqitimer().toString());
    }

    /**
     * Request code 1 is the one used when the login screen is started; the labels refresh only if
     * it reported RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mesystemDAO.get_accountall().toString().equals("")) {
                TV1.setText("点击登录账号");
            } else {
                TV1.setText(mesystemDAO.get_accountall());
            }
            TV2.setText("会员到期时间 " + mesystemDAO.get_daoqitimer().toString());
        }
    }

    /**
     * One dispatcher keyed on view id; each view gets its own instance, but the class keeps no
     * state, so all instances behave the same.
     */
    class MyOnClickCListener implements View.OnClickListener {
        public void onClick(View v) {
            if (v.getId() == R.id.wode_click_TV1) {
                // A tap on the account label opens login only when logged out; when logged in the
                // tap does nothing.
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
            } else if (v.getId() == R.id.wode_click_button1) {
                // The VipActivity screen, the logout, the ZhuXiaoActivity screen and the password
                // change all first check for an empty accountall and show a login prompt instead.
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    new AlertDialog.Builder(context)
                            .setTitle("请先登录账号！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, VipActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.wode_click_TV4 || v.getId() == R.id.wode_click_IMG4) {
                Intent intent = new Intent();
                intent.setClass(context, AboutActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.wode_click_TV3 || v.getId() == R.id.wode_click_IMG3) {
                Intent intent = new Intent();
                intent.setClass(context, HelpActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.wode_click_TV6 || v.getId() == R.id.wode_click_IMG6) {
                new AlertDialog.Builder(context)
                        .setTitle("确认清除缓存？")
                        .setIcon(R.drawable.qingli48)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms; the cancel button's handler
                                // is empty, so dismissing changes nothing.
                                mTiMuDataDAO.detele();
                                Toast.makeText(context, "清除完成！", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else if (v.getId() == R.id.wode_click_TV8 || v.getId() == R.id.wode_click_IMG8) {
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    new AlertDialog.Builder(context)
                            .setTitle("请先登录账号！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                } else {
                    new AlertDialog.Builder(context)
                            .setTitle("确认退出当前账号？")
                            .setIcon(R.drawable.tuichu64)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The four stored login keys are emptied before the labels are
                                    // updated, so the account label and later checks in this tab
                                    // see the logged-out state.
                                    mesystemDAO.Up_str(new Mesystem("account", ""));
                                    mesystemDAO.Up_str(new Mesystem("accountall", ""));
                                    mesystemDAO.Up_str(new Mesystem("daoqitimer", ""));
                                    mesystemDAO.Up_str(new Mesystem("password", ""));
                                    TV1.setText("点击登录账号");
                                    // Reads back the expiry value just cleared, so the label shows
                                    // the prefix followed by whatever the store now returns for
                                    // it.
                                    TV2.setText("会员到期时间 " + mesystemDAO.get_daoqitimer().toString());
                                    // The same four values are also emptied in Data, keeping that
                                    // copy in line with the store.
                                    Data.setaccount("");
                                    Data.setaccountall("");
                                    Data.setdaoqitimer("");
                                    Data.setpassword("");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            } else if (v.getId() == R.id.wode_click_TV9 || v.getId() == R.id.wode_click_IMG9) {
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    new AlertDialog.Builder(context)
                            .setTitle("请先登录账号！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                } else {
                    new AlertDialog.Builder(context)
                            .setTitle("确认进行注销账号操作？")
                            .setIcon(R.drawable.tuichu64)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only opens the screen; no login state is cleared here, and
                                    // the labels are refreshed by onResume on return.
                                    Intent intent = new Intent();
                                    intent.setClass(context, ZhuXiaoActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            } else if (v.getId() == R.id.wode_click_TV5 || v.getId() == R.id.wode_click_IMG5) {
                Intent intent = new Intent();
                intent.setClass(context, UseXieYiActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.wode_click_TV15 || v.getId() == R.id.wode_click_IMG15) {
                Intent intent = new Intent();
                intent.setClass(context, YinSiActivity.class);
                startActivity(intent);

            } else if (v.getId() == R.id.wode_click_TV7 || v.getId() == R.id.wode_click_IMG7) {
                if (mesystemDAO.get_accountall().toString().equals("")) {
                    new AlertDialog.Builder(context)
                            .setTitle("请先登录账号！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                } else {
                    // Both fields are emptied before every showing so text from an earlier attempt
                    // does not reappear.
                    ET1.setText("");
                    ET2.setText("");
                    dialog.show();
                }
            } else if (v.getId() == R.id.editpassword_button1) {
                // Both inputs need at least six characters: "abc12" (5) with "abcdef12" (8) fails
                // here and no request is sent.
                if (ET1.getText().length() < 6 || ET2.getText().length() < 6) {
                    new AlertDialog.Builder(context)
                            .setTitle("请输入6位数以上密码！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else if (ET1.getText().toString().equals(ET2.getText().toString())) {
                    new AlertDialog.Builder(context)
                            .setTitle("新密码不能和原密码相同！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    // The payload carries the stored account, MD5 hex of the current password, of
                    // this install's identity and of the new password, plus an empty type field.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ZhangHao", mesystemDAO.get_account().toString());
                        jsonObject.put("MiMa", MD5(ET1.getText().toString()));
                        jsonObject.put("YingJianMa", MD5(getIdentity().toString()));
                        jsonObject.put("NewMiMa", MD5(ET2.getText().toString()));
                        jsonObject.put("ZhangHaoLeiXing", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The change runs on a worker thread. Its reply is handled on the main thread, posted to
                    // this tab's view: it waits while the tab is away and is dropped once the screen is gone.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocks the worker thread until the call returns; the same JSON
                            // string is passed twice along with fixed arguments and the server
                            // address read at creation.
                            final String FanHui = toHttpPost.diaoyongphp(jsonObject.toString(), "0", jsonObject.toString(), "YongHuBiao", "bs105", serverIP);
                            root.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty reply or the literal failure text shows a failure
                                    // dialog, clears both fields and closes the password dialog
                                    // without touching the stored password.
                                    if (FanHui.isEmpty() || FanHui.equals("") || FanHui.equals("修改失败")) {
                                        new AlertDialog.Builder(context)
                                                .setTitle("修改失败！")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .show();
                                        ET1.setText("");
                                        ET2.setText("");
                                        dialog.dismiss();
                                        return;
                                    }
                                    try {
                                        // A reply that is not JSON, lacks "posts", or has a first
                                        // record missing either field jumps to the catch below.
                                        JSONObject jsonobject = new JSONObject(FanHui);
                                        JSONArray jArray1 = jsonobject.getJSONArray("posts");
                                        String zhanghao = "";
                                        String mima = "";
                                        // only the first returned record is read
                                        if (jArray1.length() > 0) {
                                            JSONObject jObject = jArray1.getJSONObject(0);
                                            zhanghao = jObject.getString("账号").toString();
                                            mima = jObject.getString("密码").toString();
                                        } else {
                                            throw new JSONException("no account row");
                                        }
                                        // The stored password becomes the value the server
                                        // returned, not the text typed in ET2, and it is written
                                        // to both MesystemDAO and Data.
                                        mesystemDAO.Up_str(new Mesystem("password", mima.toString()));
                                        Data.setpassword(mima.toString());
                                        Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
                                        ET1.setText("");
                                        ET2.setText("");
                                        // Closing the dialog only after the store is updated means
                                        // the dialog stays up until the reply is handled.
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ET1.setText("");
                                        ET2.setText("");
                                        dialog.dismiss();
                                        Toast.makeText(context, "修改失败！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).start();

                }
            } else if (v.getId() == R.id.editpassword_button2) {
                // Cancel discards the typed text so the next opening starts empty.
                ET1.setText("");
                ET2.setText("");
                dialog.dismiss();
            }
        }

    }

    /**
     * Returns a per-install identity: the first call with an empty stored value creates a random
     * UUID and saves it under "identity", so later calls return that same string and its MD5 stays
     * stable.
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
     * Returns the MD5 digest of the string's bytes in the platform default charset as lowercase
     * hex, or null if the digest cannot be made.
     */
    public  String MD5(String sourceStr) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so a negative byte is shifted into 0..255: byte -1
                // becomes 255 and is written "ff".
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 give a single hex digit, so a zero is prepended: byte 10 becomes
                // "0a", keeping two characters per byte and 32 for the 16-byte digest.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here means callers get no digest; when that happens the request's
            // JSON payload either lacks the field or holds a null for it.
            return null;
        }
        return result;
    }

}
