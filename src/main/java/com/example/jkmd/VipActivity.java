/*
 * Reads the full account and the expiry from t_system for display. The purchase button posts the
 * stored hashed account and password under op bs109 and reports the reply.
 */
package com.example.jkmd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Membership, from the mine tab when signed in: the account, its expiry and a purchase that goes
 * to the server's billing.
 */
public class VipActivity extends ScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.activity_vip, R.id.titlebar_vip);
        TextView accountTV = findViewById(R.id.vip_tv_account);
        // accountall holds the account as typed, while account holds its MD5.
        accountTV.setText("账号 " + mesystemDAO.get_accountall());
        TextView daoqiTV = findViewById(R.id.vip_tv_daoqi);
        daoqiTV.setText("会员到期时间 " + mesystemDAO.get_daoqitimer());
        findViewById(R.id.vip_click_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GouMai();
            }
        });
    }

    //购买会员，到期时间以服务器为准，未支付时不变
    private void GouMai() {
        String FanHui = postYongHu(mesystemDAO.get_account(), mesystemDAO.get_password(), null, "bs109");
        // Only the reply 未支付 has its own message; every other reply shows 购买失败, and nothing stored
        // locally changes either way.
        if (FanHui.equals("未支付")) {
            ShowDialog("支付未完成，会员未开通！", null);
        } else {
            ShowDialog("购买失败！", null);
        }
    }
}
