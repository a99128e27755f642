/*
 * Drives the account screens end to end under Robolectric against the server tables, whose
 * YongHuBiao rows hold the MD5 of each account and password and the device code of the last
 * sign-in. Each test first sets local state in t_system, either the agreement accepted as
 * XieYiYinSi "1.0.1" or a stored signed-in account. It then clicks real views, waits for dialogs
 * or toasts, and asserts both the server row and the stored settings. Screens that an activity
 * starts are not launched here; follow and openLogin read the recorded intent, check its target
 * and build that activity from it.
 */
package com.example.jkmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdeno.DBOpenHelper;
import com.galdeno.Mesystem;
import com.galdeno.TiMuDataDAO;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import EvveVik.Data;
import IxdaLix.TiMuData;

/** Start, staying signed in, sign in, register, password reset and the mine tab. */
public class AccountTest extends AppTestBase {
    /**
     * The expiry held by the test account's server row; sign-in and the start's re-check must copy
     * it into t_system and onto the screens.
     */
    private static final String EXPIRY = "2020-01-01 00:00:00";

    private static void click(Activity activity, int id) {
        // Idling after each click lets posted work, such as dialogs and started intents, settle
        // before the next check.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly, without key events; the screens read it only when their button is
     * clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the shown dialog carries this title, then presses its positive button. */
    private static void confirm(String title) {
        // waitFor polls because some dialogs appear only after a server reply handled off the main
        // thread; checking the title first keeps press from hitting the wrong dialog.
        waitFor(() -> dialogTexts().contains(title));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens the activity that "from" started last, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls pair with
        // successive startActivity calls, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private MainActivity startOnMineTab() {
        MainActivity main = startApp();
        // navigation_notifications is the mine tab, the one holding the wode_ views.
        click(main, R.id.navigation_notifications);
        return main;
    }

    /** Taps 点击登录账号 on the mine tab and opens the sign-in screen it asks for. */
    private static LoginActivity openLogin(MainActivity main) {
        click(main, R.id.wode_click_TV1);
        // The mine tab starts sign-in for a result, so the request is read from the for-result
        // queue; the sign-in test hands the result back itself.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
    }

    private static void signIn(LoginActivity login, String account, String password) {
        type(login, R.id.loading_Text_01_01, account);
        type(login, R.id.loading_Text_01_02, password);
        click(login, R.id.loading_click_button);
    }

    private Map<String, String> accountRow(String account) {
        for (Map<String, String> row : server.table("YongHuBiao")) {
            // Rows store the account's MD5, so the lookup hashes the plain account; null means the
            // row is gone, as after closing the account.
            if (row.get("账号").equals(md5(account))) return row;
        }
        return null;
    }

    private String deviceCode() {
        // Matches the YingJianMa that ScreenActivity.postYongHu sends: the MD5 of the stored
        // identity.
        return md5(dao.find_str("identity").getZhi());
    }

    private void assertSignedOut() {
        // Signing out and closing the account clear the four settings and the in-memory Data
        // account together, so both are checked.
        assertEquals("", dao.get_account());
        assertEquals("", dao.get_accountall());
        assertEquals("", dao.get_password());
        assertEquals("", dao.get_daoqitimer());
        assertEquals("", Data.getaccount());
    }

    /** 不同意 ends the process, the links open both texts, 同意 is stored so the next start asks nothing. */
    @Test
    public void startShowsAgreementUntilAcceptedAndThreeTabs() {
        MainActivity main = startApp();
        Dialog agreement = showingDialog();
        assertTrue(dialogTexts().contains("服务协议和隐私政策"));
        agreement.findViewById(R.id.dialog0_home_button1).performClick(); // 不同意
        idle();
        assertFalse(agreement.isShowing());
        // ShadowProcess records the kill instead of ending the JVM, so the same test can start the
        // app again.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // "0" records the refusal, so the next start shows the agreement again.
        assertEquals("0", dao.find_str("XieYiYinSi").getZhi());

        main = startApp();
        agreement = showingDialog();
        TextView tv = agreement.findViewById(R.id.dialog0_home_tv2);
        Spanned text = (Spanned) tv.getText();
        List<String> labels = new ArrayList<>();
        // Each link is fired directly through its span, and its label decides which screen must
        // have started; sorting the labels afterwards makes the check independent of span order.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String label = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            labels.add(label);
            link.onClick(tv);
            Class<? extends Activity> cls = label.equals("《服务协议》") ? UseXieYiActivity.class : YinSiActivity.class;
            follow(main, cls);
        }
        Collections.sort(labels);
        assertEquals(Arrays.asList("《服务协议》", "《隐私政策》"), labels);
        agreement.findViewById(R.id.dialog0_home_button2).performClick(); // 同意
        idle();
        assertFalse(agreement.isShowing());
        // Accepting stores "1.0.1", the same string AboutActivity shows as its version.
        assertEquals("1.0.1", dao.find_str("XieYiYinSi").getZhi());

        main = startApp();
        // With the agreement stored, the third start shows no dialog.
        assertNull(showingDialog());
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        // Concatenating the three titles checks their text and order in one assertion: 首页, 记录, 我的.
        assertEquals("首页记录我的", "" + menu.getItem(0).getTitle() + menu.getItem(1).getTitle() + menu.getItem(2).getTitle());
        assertTrue(main.findViewById(R.id.home_item_lv).isShown());
        click(main, R.id.navigation_dashboard);
        final MainActivity m = main;
        waitFor(() -> m.findViewById(R.id.shijuan_item_lv) != null && m.findViewById(R.id.shijuan_item_lv).isShown()
                && !(showingDialog() instanceof ProgressDialog));
        click(main, R.id.navigation_notifications);
        assertEquals("点击登录账号", text(main, R.id.wode_click_TV1));
        click(main, R.id.navigation_home);
        assertTrue(main.findViewById(R.id.home_item_lv).isShown());
    }

    /** On start, bs104 keeps a valid stored account, bs107 signs out when another device signed in, a refused account is cleared. */
    @Test
    public void storedAccountIsRecheckedAndSignedOutFromAnotherDevice() {
        storeSignedIn();
        // The start's re-check (bs104) and the first device check (bs107) wait off the main thread.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class);
        whileServerHolds(() -> {
            start.setup();
            // idleFor advances the main looper clock by two seconds and runs anything posted for
            // that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        });
        // Waiting on both conditions makes sure the re-check has written the expiry and its
        // progress dialog has closed before the row is read.
        waitFor(() -> EXPIRY.equals(dao.get_daoqitimer()) && !(showingDialog() instanceof ProgressDialog));
        Map<String, String> row = accountRow(ACCOUNT);
        assertEquals(md5(ACCOUNT), dao.get_account());
        assertEquals(deviceCode(), row.get("硬件码"));
        // No toast means the device check found this device as the last one signed in.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Another device's code in the row means this device is no longer the last one signed in;
        // 15 seconds of looper time let a later device check see it.
        row.put("硬件码", md5("another phone"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> "账号在其他设备登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertSignedOut();

        // The password was changed elsewhere: the next start refuses the stored account and clears it.
        storeSignedIn();
        row.put("密码", md5("changed"));
        MainActivity main = startApp();
        // Clearing happens after the start returns, so the test waits for the stored account to
        // empty before opening the tab.
        waitFor(() -> dao.get_account().isEmpty());
        click(main, R.id.navigation_notifications);
        assertSignedOut();
        assertEquals("点击登录账号", text(main, R.id.wode_click_TV1));
    }

    /** The first back press asks for a second one, which leaves the app. */
    @Test
    public void backTwiceLeavesTheApp() {
        // Accepting the agreement beforehand keeps its dialog from taking the back presses.
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity main = startApp();
        // The first press is sent as key-down and key-up; the second finishes the activity on its
        // key-down alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次返回键退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Sign-in and its input checks: short account, short password, wrong password, then success shown on the mine tab. */
    @Test
    public void signInChecksInputThenStoresTheAccount() {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity main = startOnMineTab();
        assertEquals("点击登录账号", text(main, R.id.wode_click_TV1));
        LoginActivity login = openLogin(main);
        // Dropping the first character shortens each value below what the sign-in screen accepts.
        signIn(login, ACCOUNT.substring(1), PASSWORD);
        confirm("请输入有效的账号！");
        signIn(login, ACCOUNT, PASSWORD.substring(1));
        confirm("请输入有效的密码！");
        // "654321" has a valid length but does not match the row, so the server refuses it and
        // nothing is stored.
        signIn(login, ACCOUNT, "654321");
        confirm("账号或密码错误！");
        assertFalse(login.isFinishing());
        assertEquals("", dao.get_account());

        // The sign-in waits for the server off the main thread.
        whileServerHolds(() -> signIn(login, ACCOUNT, PASSWORD));
        // Right after the held click the screen is still open; it finishes once the reply arrives.
        assertFalse(login.isFinishing());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored account and password are MD5 hashes, while accountall keeps the typed account
        // for display.
        assertEquals(md5(ACCOUNT), dao.get_account());
        assertEquals(ACCOUNT, dao.get_accountall());
        assertEquals(md5(PASSWORD), dao.get_password());
        assertEquals(EXPIRY, dao.get_daoqitimer());
        assertEquals(deviceCode(), accountRow(ACCOUNT).get("硬件码"));
        // login was built apart from main, so its result is handed back by hand; main then shows
        // the account and expiry.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        idle();
        assertEquals(ACCOUNT, text(main, R.id.wode_click_TV1));
        assertEquals("会员到期时间 " + EXPIRY, text(main, R.id.wode_click_TV2));
    }

    /** A new account is registered and can sign in; a taken account is refused. */
    @Test
    public void registerFromSignInScreen() {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        LoginActivity login = openLogin(startOnMineTab());
        click(login, R.id.loading_click_zhuce);
        ZhuCeActivity register = follow(login, ZhuCeActivity.class);
        // "13900000002" has 11 characters and "abcdef" 6, exactly the minimum lengths
        // ZhuCeActivity accepts.
        type(register, R.id.zhuce_Text_01_01, "13900000002");
        type(register, R.id.zhuce_Text_01_02, "abcdef");
        click(register, R.id.zhuce_click_button);
        confirm("注册成功，请登录！");
        // The success dialog's 确定 finishes the register screen.
        assertTrue(register.isFinishing());
        Map<String, String> row = accountRow("13900000002");
        assertEquals(md5("abcdef"), row.get("密码"));

        click(login, R.id.loading_click_zhuce);
        register = follow(login, ZhuCeActivity.class);
        type(register, R.id.zhuce_Text_01_01, "13900000002");
        type(register, R.id.zhuce_Text_01_02, "other1");
        click(register, R.id.zhuce_click_button);
        confirm("注册失败，账号可能已存在！");
        // The refused attempt adds no row: the table holds the test account and the new one.
        assertEquals(2, server.table("YongHuBiao").size());
        assertEquals(md5("abcdef"), row.get("密码"));

        // The new account signs in from the same login screen, which stayed open under the
        // register screen.
        signIn(login, "13900000002", "abcdef");
        waitFor(login::isFinishing);
        assertEquals("13900000002", dao.get_accountall());
    }

    /** The reset works from the device that signed in last, not after another device signed in. */
    @Test
    public void forgottenPasswordResetsOnlyOnTheLastSignedInDevice() {
        storeSignedIn();
        MainActivity main = startOnMineTab(); // the start's re-check signs this device in
        // Signing out first through wode_click_TV8 makes the mine tab offer sign-in again.
        click(main, R.id.wode_click_TV8);
        confirm("确认退出当前账号？");
        LoginActivity login = openLogin(main);
        click(login, R.id.loading_click_getpassword);
        GetPasswordActivity reset = follow(login, GetPasswordActivity.class);
        type(reset, R.id.getpassword_Text_01_01, ACCOUNT);
        type(reset, R.id.getpassword_Text_01_02, "654321");
        click(reset, R.id.getpassword_click_button);
        confirm("密码已重置，请登录！");
        assertTrue(reset.isFinishing());
        // The reset succeeded because the start's re-check made this device the last one signed
        // in.
        assertEquals(md5("654321"), accountRow(ACCOUNT).get("密码"));

        accountRow(ACCOUNT).put("硬件码", md5("another phone")); // signed in elsewhere since
        click(login, R.id.loading_click_getpassword);
        reset = follow(login, GetPasswordActivity.class);
        type(reset, R.id.getpassword_Text_01_01, ACCOUNT);
        type(reset, R.id.getpassword_Text_01_02, "777777");
        click(reset, R.id.getpassword_click_button);
        confirm("找回失败，请在最后登录该账号的手机上操作！");
        // After the refusal the reset screen stays open, and the password keeps the value from the
        // first reset.
        assertFalse(reset.isFinishing());
        assertEquals(md5("654321"), accountRow(ACCOUNT).get("密码"));
    }

    /** The mine tab signed out: gated entries, the four free screens, clearing t_timu after confirming. */
    @Test
    public void mineTabSignedOutGatesAccountEntriesAndClearsCache() {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity main = startOnMineTab();
        assertEquals("点击登录账号", text(main, R.id.wode_click_TV1));
        assertEquals("会员到期时间 ", text(main, R.id.wode_click_TV2));
        // Each of these four entries needs an account: it shows 请先登录账号！ and starts nothing.
        for (int id : new int[] {R.id.wode_click_button1, R.id.wode_click_TV7, R.id.wode_click_TV8, R.id.wode_click_TV9}) {
            click(main, id);
            confirm("请先登录账号！");
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The agreement, privacy, help and about screens open without an account.
        click(main, R.id.wode_click_TV5);
        follow(main, UseXieYiActivity.class);
        click(main, R.id.wode_click_TV15);
        follow(main, YinSiActivity.class);
        click(main, R.id.wode_click_TV3);
        follow(main, HelpActivity.class);
        click(main, R.id.wode_click_TV4);
        assertTrue(texts(follow(main, AboutActivity.class).getWindow().getDecorView()).contains("版本号 1.0.1"));

        TiMuDataDAO cache = new TiMuDataDAO(RuntimeEnvironment.getApplication());
        // A row with ID "1" in t_timu gives clearing something to remove.
        cache.Add_str(new TiMuData("1", "初级", "基础知识", "单选", "1", "q", "a", "b", "c", "d", "", "",
                "B", "", "", "2", "", "0", ""));
        click(main, R.id.wode_click_TV6);
        assertTrue(dialogTexts().contains("确认清除缓存？"));
        ((AlertDialog) showingDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling keeps the row; only the positive button clears t_timu and shows the toast.
        assertTrue(cache.is_ID("1"));
        click(main, R.id.wode_click_TV6);
        confirm("确认清除缓存？");
        assertFalse(cache.is_ID("1"));
        assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
    }

    /** The mine tab signed in: account and expiry, change password with its checks (bs105), unpaid VIP, sign out. */
    @Test
    public void mineTabSignedInChangesPasswordBuysVipAndSignsOut() {
        storeSignedIn();
        MainActivity main = startOnMineTab();
        assertEquals(ACCOUNT, text(main, R.id.wode_click_TV1));
        assertEquals("会员到期时间 " + EXPIRY, text(main, R.id.wode_click_TV2));

        // Each case fills the first field with the current password and the second with the new
        // one. A 5-character entry fails the length check, equal entries fail the sameness check,
        // and a current password that doesn't match the row gets 修改失败.
        String[][] refused = {{"12345", "654321", "请输入6位数以上密码！"}, {"123456", "123456", "新密码不能和原密码相同！"},
                {"111111", "654321", "修改失败！"}};
        for (String[] input : refused) {
            click(main, R.id.wode_click_TV7);
            Dialog change = showingDialog();
            ((EditText) change.findViewById(R.id.editpassword_Text_01_01)).setText(input[0]);
            ((EditText) change.findViewById(R.id.editpassword_Text_01_02)).setText(input[1]);
            change.findViewById(R.id.editpassword_button1).performClick();
            idle();
            confirm(input[2]);
            // A refusal leaves the change dialog open, so it is dismissed before the next case
            // opens a new one.
            change.dismiss();
            idle();
        }
        // None of the refusals changed the row's password.
        assertEquals(md5(PASSWORD), accountRow(ACCOUNT).get("密码"));
        click(main, R.id.wode_click_TV7);
        Dialog change = showingDialog();
        ((EditText) change.findViewById(R.id.editpassword_Text_01_01)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.editpassword_Text_01_02)).setText("654321");
        // The change waits for the server off the main thread.
        whileServerHolds(() -> change.findViewById(R.id.editpassword_button1).performClick());
        // While the server is held the dialog stays open; the toast and the dismissal follow the
        // reply.
        assertTrue(change.isShowing());
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isShowing());
        assertEquals(md5("654321"), accountRow(ACCOUNT).get("密码"));
        // Both the server row and the stored hash move to the new password, so a later re-check
        // still matches.
        assertEquals(md5("654321"), dao.get_password());

        click(main, R.id.wode_click_button1);
        VipActivity vip = follow(main, VipActivity.class);
        assertEquals("账号 " + ACCOUNT, text(vip, R.id.vip_tv_account));
        assertEquals("会员到期时间 " + EXPIRY, text(vip, R.id.vip_tv_daoqi));
        click(vip, R.id.vip_click_button);
        confirm("支付未完成，会员未开通！");
        // An unpaid purchase leaves the expiry unchanged on the server and in t_system.
        assertEquals(EXPIRY, accountRow(ACCOUNT).get("到期时间"));
        assertEquals(EXPIRY, dao.get_daoqitimer());

        click(main, R.id.wode_click_TV8);
        confirm("确认退出当前账号？");
        assertEquals("点击登录账号", text(main, R.id.wode_click_TV1));
        assertSignedOut();
    }

    /** Closing the account (bs103) through ZhuXiaoActivity and its agreement link. */
    @Test
    public void closeAccountFromMineTab() {
        storeSignedIn();
        MainActivity main = startOnMineTab();
        click(main, R.id.wode_click_TV9);
        // Closing is confirmed on the mine tab before ZhuXiaoActivity starts.
        confirm("确认进行注销账号操作？");
        ZhuXiaoActivity close = follow(main, ZhuXiaoActivity.class);
        click(close, R.id.zhuxiao_click_xieyi);
        follow(close, ZhuXiaoXieYiActivity.class);
        click(close, R.id.zhuxiao_click_button);
        // No wait is needed: ZhuXiaoActivity calls the server synchronously inside the click, so
        // the toast and finish are already done.
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(close.isFinishing());
        // Closing removes the server row entirely, not just its device code.
        assertNull(accountRow(ACCOUNT));
        assertSignedOut();
    }

    /** MesystemDAO: Up_str updates in place (one row per key), find_str of a missing key reads empty. */
    @Test
    public void settingsKeepOneRowPerKeyAndMissingKeysReadEmpty() {
        dao.Up_str(new Mesystem("identity", "one"));
        // Writing the same key twice must replace the value rather than add a row.
        dao.Up_str(new Mesystem("identity", "two"));
        dao.Up_str(new Mesystem("account", "x"));
        dao.Up_str(new Mesystem("account", "y"));
        assertEquals("two", dao.find_str("identity").getZhi());
        assertEquals("y", dao.get_account());
        // Counting rows per key straight from t_system checks that there is one row for each key,
        // not just that the last value wins.
        Cursor rows = new DBOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select CanShu, count(*) from t_system where CanShu in ('identity', 'account') group by CanShu", null);
        assertEquals(2, rows.getCount());
        while (rows.moveToNext()) assertEquals(rows.getString(0), 1, rows.getInt(1));
        rows.close();
        // A missing key returns a Mesystem with both fields empty instead of null, which
        // getIdentity relies on.
        Mesystem missing = dao.find_str("no such key");
        assertEquals("", missing.getCanShu());
        assertEquals("", missing.getZhi());
    }

    /** MesystemDAO.find_str, TiMuDataDAO.is_ID and find_ID close their cursors, with and without a match. */
    @Test
    public void lookupsCloseTheirCursors() {
        TiMuDataDAO cache = new TiMuDataDAO(RuntimeEnvironment.getApplication());
        cache.Add_str(new TiMuData("1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        for (String id : new String[]{"1", "2"}) {
            // "ServerIP" exists in t_system and ID "1" exists in t_timu; the second pass uses
            // values that match nothing.
            dao.find_str(id.equals("1") ? "ServerIP" : "no such key");
            cache.is_ID(id);
            cache.find_ID(id);
        }
        // A cursor left open is reported by its CloseGuard once it is collected. The DAOs'
        // databases stay open and are reported too, so only cursors count here.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        List<String> open = new ArrayList<>();
        for (Throwable leak : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : leak.getStackTrace()) {
                // A leak counts only if a frame in its stack belongs to a class whose name ends in
                // Cursor; the first such frame is kept for the message.
                if (frame.getClassName().endsWith("Cursor")) {
                    open.add(leak + " at " + frame);
                    break;
                }
            }
        }
        // Comparing with an empty list makes a failure print every leaked cursor with its frame.
        assertEquals(new ArrayList<String>(), open);
    }
}
