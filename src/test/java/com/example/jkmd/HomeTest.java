/*
 * Drives MainActivity under Robolectric against the server rows and stored settings of the base
 * class to check the home tab and the records tab from the user's side. Each test seeds or edits
 * rows through server.table and settings through dao, starts the app, then clicks views, taps list
 * rows and compares the texts of the content view or of the showing dialog. Work the app does off
 * the main thread is awaited with waitFor, either until a dialog shows or until the refresh view
 * is enabled again with no progress dialog up. The private helpers at the end wrap these clicks,
 * waits and row builders.
 */
package com.example.jkmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.jkmd.ui.home.HomeFragment;
import com.galdeno.Mesystem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import EvveVik.Data;

/** Home tab (levels, subjects, rooms, the start dialog) and the records tab. */
public class HomeTest extends AppTestBase {
    /**
     * info() appends these after a room's texts, in the order dialogTexts lists the start dialog's
     * buttons.
     */
    private static final List<String> START_BUTTONS = Arrays.asList("正常模式", "练习模式", "取消");

    // Levels, subjects and rooms load; the picker saves another pair; refresh reloads.
    @Test
    public void homeShowsRoomsOfThePickedLevelAndSubject() {
        // Stored before startApp, so the app starts with the setting already present.
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity a = startApp();
        // Each room gives two texts, its name and then its 说明 line; room() below sets 说明 to 新增考场,
        // which is why that text follows an added room's name.
        assertEquals(Arrays.asList("初级·基础知识 ﹀", "基础知识练习考场", "所有账号可用", "基础知识会员考场", "会员专享",
                "基础知识随机考场", "每次随机出题"), texts(a.findViewById(R.id.content)));

        click(a.findViewById(R.id.home_click_button));
        // The picker lists the level boxes, then the subjects of the checked level, then OK.
        assertEquals(Arrays.asList("级别", "初级", "中级", "科目", "基础知识", "专业实务", "确定"), dialogTexts());
        // Checking the second level swaps in that level's subjects: slot 2 turns from 专业实务 into
        // 综合能力 while 基础知识 keeps slot 1.
        click(showingDialog().findViewById(R.id.dialog_jibie_button02));
        assertEquals(Arrays.asList("级别", "初级", "中级", "科目", "基础知识", "综合能力", "确定"), dialogTexts());
        click(showingDialog().findViewById(R.id.dialog_jibiekemu_buttonok));
        assertNull(showingDialog());
        // Same subject name, other level: none of 初级·基础知识's rooms may show.
        assertEquals(Arrays.asList("中级·基础知识 ﹀"), texts(a.findViewById(R.id.content)));

        // Added after the first load, so it shows only once the home_click_button1 refresh
        // reloads; room() copies the first seeded room, so it must run while that row exists.
        server.table("KaoChangBiao").add(room("中级基础考场", "中级", "基础知识"));
        click(a.findViewById(R.id.home_click_button1));
        waitLoaded(a, R.id.home_click_button1);
        assertEquals(Arrays.asList("中级·基础知识 ﹀", "中级基础考场", "新增考场"), texts(a.findViewById(R.id.content)));
    }

    // Leaving the app while the first load waits for the server ends that load quietly.
    @Test
    public void leavingDuringTheFirstLoadEndsItQuietly() throws Exception {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        // Gathers exceptions from threads that have no handler of their own, so a load that
        // crashes after the activity is gone fails the test.
        List<Throwable> crashes = new ArrayList<>();
        // Kept so the finally block can restore it for the tests that follow.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        List<Thread> loads = new ArrayList<>();
        try {
            whileServerHolds(() -> {
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
                waitFor(() -> {
                    // A load is found as a thread whose stack passes through HomeFragment; waitFor
                    // repeats this until one is found, and a thread seen on several passes is
                    // added again, which the joins tolerate.
                    for (Thread t : Thread.getAllStackTraces().keySet()) {
                        if (Arrays.toString(t.getStackTrace()).contains(HomeFragment.class.getName())) loads.add(t);
                    }
                    return !loads.isEmpty();
                });
            });
            // Each join waits up to 60 seconds, after whileServerHolds has returned.
            for (Thread load : loads) load.join(60000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertFalse(loads.get(0).isAlive());
        // Compared with an empty list so a failure prints the caught exceptions.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    // The picker shows only the chosen level's subjects in consecutive slots, even when the
    // server lists them apart; a picker closed without OK comes back as saved; a chosen subject stays.
    @Test
    public void pickerFiltersSubjectsByLevelAndKeepsTheSavedChoice() {
        Map<String, String> subject = new LinkedHashMap<>();
        subject.put("级别名称", "初级");
        subject.put("科目名称", "法规");
        // Appended after the seeded subjects, apart from the other 初级 ones, yet it must take slot
        // 3 of 初级's list.
        server.table("KeMuBiao").add(subject);
        server.table("KaoChangBiao").add(room("法规考场", "初级", "法规"));
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity a = startApp();

        click(a.findViewById(R.id.home_click_button));
        AlertDialog picker = (AlertDialog) showingDialog();
        assertEquals(Arrays.asList("级别", "初级", "中级", "科目", "基础知识", "专业实务", "法规", "确定"), dialogTexts());
        click(picker.findViewById(R.id.dialog_jibie_button02));
        assertEquals(Arrays.asList("级别", "初级", "中级", "科目", "基础知识", "综合能力", "确定"), dialogTexts());
        // Only one level box stays checked, and subject slot 1 stays checked across the level
        // switch.
        assertFalse(checked(picker, R.id.dialog_jibie_button01));
        assertTrue(checked(picker, R.id.dialog_kemu_button01));

        // Closed without OK; idle lets the dismissal run before the picker is reopened.
        picker.cancel();
        idle();
        click(a.findViewById(R.id.home_click_button));
        assertEquals(Arrays.asList("级别", "初级", "中级", "科目", "基础知识", "专业实务", "法规", "确定"), dialogTexts());
        // These checks read the same picker object, so reopening shows that dialog again rather
        // than a new one.
        assertTrue(checked(picker, R.id.dialog_jibie_button01));
        assertFalse(checked(picker, R.id.dialog_jibie_button02));
        assertTrue(checked(picker, R.id.dialog_kemu_button01));

        click(picker.findViewById(R.id.dialog_kemu_button03));
        // The second tap on an already checked box must leave it checked, so the chosen subject
        // stays.
        click(picker.findViewById(R.id.dialog_kemu_button03));
        assertTrue(checked(picker, R.id.dialog_kemu_button03));
        assertFalse(checked(picker, R.id.dialog_kemu_button01));
        click(picker.findViewById(R.id.dialog_jibiekemu_buttonok));
        // 初级 with 法规 selects only 法规考场.
        assertEquals(Arrays.asList("初级·法规 ﹀", "法规考场", "新增考场"), texts(a.findViewById(R.id.content)));
    }

    // A room tap asks to sign in first; signed in it shows the start dialog of the paper or
    // the template, and both start buttons start the exam in their mode.
    @Test
    public void roomTapShowsTheStartDialogAndStartsTheExam() {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity a = startApp();
        tapItem(a, R.id.home_item_lv, 0);
        assertEquals(Arrays.asList("请先登录账号！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        storeSignedIn();
        // The room and its template are fetched off the main thread.
        whileServerHolds(() -> shadowOf((ListView) a.findViewById(R.id.home_item_lv)).performItemClick(2));
        assertNull(showingDialog());
        waitFor(() -> showingDialog() != null);
        // 20分钟 5题 is the minutes and question count; info() puts the labels between the values.
        assertEquals(info(START_BUTTONS, "基础知识随机考场", "初级-基础知识", "20分钟 5题", "10分"), dialogTexts());
        click(showingDialog().findViewById(R.id.dialog2_home_button3));
        tapItem(a, R.id.home_item_lv, 0);
        assertEquals(info(START_BUTTONS, "基础知识练习考场", "初级-基础知识", "30分钟 4题", "10分"), dialogTexts());
        click(showingDialog().findViewById(R.id.dialog2_home_button1));
        assertNull(showingDialog());
        // getNextStartedActivity removes the intent it returns, so followExam below sees only the
        // practice-mode start.
        assertEquals(KaoShiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("正常模式", Data.getKaoChangData().getKaoShiShiMoShi());

        tapItem(a, R.id.home_item_lv, 0);
        click(showingDialog().findViewById(R.id.dialog2_home_button2));
        ActivityController<KaoShiActivity> exam = followExam(a);
        // Row 0 of KaoShiJiLu must be the record this exam created, with its room and practice
        // mode.
        Map<String, String> record = server.table("KaoShiJiLu").get(0);
        assertEquals("基础知识练习考场", record.get("考场名称"));
        assertEquals("练习模式", record.get("考试模式"));
        // Torn down so the exam activity does not outlive the test.
        exam.pause().stop().destroy();
    }

    // The replies to a room tap: 105 for the members room while the membership is expired
    // (it opens once the account has a future 到期时间), 104 for a room the server no longer has,
    // 103 for a stored account the server does not know.
    @Test
    public void roomTapRepliesFollowTheAccountAndTheRoom() {
        storeSignedIn();
        MainActivity a = startApp();
        // Row 1 is the member room; the stub answers 105 when its 限制类型 is 会员 and 到期时间 does not
        // parse as later than now.
        tapItem(a, R.id.home_item_lv, 1);
        assertEquals(Arrays.asList("请先开通VIP！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        // The new 到期时间 is 30 days ahead in the stub's yyyy-MM-dd HH:mm:ss form, so the membership
        // check passes.
        giveMembership();
        tapItem(a, R.id.home_item_lv, 1);
        assertEquals(info(START_BUTTONS, "基础知识会员考场", "初级-基础知识", "30分钟 4题", "10分"), dialogTexts());
        click(showingDialog().findViewById(R.id.dialog2_home_button3));

        // Row 0 still shows 基础知识练习考场 from the earlier load, but the server no longer has it, so
        // the tap gets 104.
        server.table("KaoChangBiao").remove(0);
        tapItem(a, R.id.home_item_lv, 0);
        assertEquals(Arrays.asList("获取数据失败，请重试！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        // A hash of a number with no account row; the stub finds no account and answers 103.
        dao.Up_str(new Mesystem("account", md5("13900000009")));
        tapItem(a, R.id.home_item_lv, 2);
        assertEquals(Arrays.asList("请重新登录有效的账号！", "确定"), dialogTexts());
    }

    // The records tab lists the user's exam with its summary, refreshes, opens the record
    // dialog, goes on with the exam, and resets the record after confirming.
    @Test
    public void recordsListRefreshContinueAndReset() {
        storeSignedIn();
        MainActivity a = startApp();
        openRecords(a);
        // Signed in with no record yet, only the header shows.
        assertEquals(Arrays.asList("考试记录"), texts(a.findViewById(R.id.content)));

        select(a, R.id.navigation_home);
        tapItem(a, R.id.home_item_lv, 0);
        click(showingDialog().findViewById(R.id.dialog2_home_button1));
        ActivityController<KaoShiActivity> exam = followExam(a);
        ViewGroup pager = exam.get().findViewById(R.id.in_viewpager);
        // Taps answer B on each page the pager has built that takes clicks; other pages are
        // skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View answerB = pager.getChildAt(i).findViewById(R.id.timu_click_selectB);
            if (answerB.hasOnClickListeners()) click(answerB);
        }
        answersUploaded(exam.get());
        // One answer row matches the 已做:1 in the summary checked below.
        assertEquals(1, server.table("XieRuDaAn").size());
        // Submitting and confirming leaves the record 已完成; the dialog after it is closed by hand
        // before the exam is torn down.
        click(exam.get().findViewById(R.id.kaoshi_click_button2));
        press(DialogInterface.BUTTON_POSITIVE);
        showingDialog().dismiss();
        exam.pause().stop().destroy();

        select(a, R.id.navigation_dashboard);
        // Switching tabs does not reload the list; only the refresh below does.
        assertEquals(Arrays.asList("考试记录"), texts(a.findViewById(R.id.content)));
        click(a.findViewById(R.id.shijuan_click_button1));
        waitLoaded(a, R.id.shijuan_click_button1);
        // Read from the row because the stub stamps 添加日期 with the day of the run.
        String date = server.table("KaoShiJiLu").get(0).get("添加日期");
        // The summary line shows 总题数, 已作题数, 总得分 and the mode; the status follows the date after
        // three spaces.
        assertEquals(Arrays.asList("考试记录", "基础知识练习考场", "题数:4 已做:1 得分:2.0 正常模式", date + "   已完成"),
                texts(a.findViewById(R.id.content)));

        tapItem(a, R.id.shijuan_item_lv, 0);
        assertEquals(info(Arrays.asList("继续考试", "查看答卷", "重置", "关闭"), "基础知识练习考场", "初级-基础知识", "30分钟 4题", "10分"),
                dialogTexts());
        click(showingDialog().findViewById(R.id.dialog3_shijuan_button1));
        assertEquals(KaoShiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Continuing hands the record's room and mode to Data before the exam starts.
        assertEquals("基础知识练习考场", Data.getKaoChangData().getKaoChangMingCheng());
        assertEquals("正常模式", Data.getKaoChangData().getKaoShiShiMoShi());

        tapItem(a, R.id.shijuan_item_lv, 0);
        click(showingDialog().findViewById(R.id.dialog3_shijuan_button3));
        assertEquals("确认进行重置？", dialogTexts().get(0));
        ((AlertDialog) showingDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // This is the server's live row, so the checks after the reset see its new values without
        // fetching again.
        Map<String, String> record = server.table("KaoShiJiLu").get(0);
        assertEquals("已完成", record.get("当前状态"));
        click(showingDialog().findViewById(R.id.dialog3_shijuan_button3));
        // The stub's reset zeroes the counters, sets 进行中 and removes the account's matching
        // answers.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("重置成功！", "确定"), dialogTexts());
        assertEquals("进行中", record.get("当前状态"));
        for (String column : Arrays.asList("已作题数", "正确题数", "错误题数", "总得分", "已考时长")) {
            // The column name is the message, so a failure tells which counter kept its value.
            assertEquals(column, "0", record.get(column));
        }
        assertEquals(0, server.table("XieRuDaAn").size());
        press(DialogInterface.BUTTON_POSITIVE);
        click(a.findViewById(R.id.shijuan_click_button1));
        waitLoaded(a, R.id.shijuan_click_button1);
        // With 总得分 at 0 the summary no longer has a 得分 part.
        assertEquals(Arrays.asList("考试记录", "基础知识练习考场", "题数:4 已做:0 正常模式", date + "   进行中"),
                texts(a.findViewById(R.id.content)));
    }

    // The replies to a record tap: 105 while the membership is expired (the dialog once it is
    // current), 104 for a room the server no longer has, 103 for an unknown stored account, and
    // the sign-in prompt once signed out.
    @Test
    public void recordTapRepliesFollowTheAccountAndTheRoom() {
        // The member-room record comes first, so it is row 0 of the list.
        server.table("KaoShiJiLu").add(record("基础知识会员考场"));
        server.table("KaoShiJiLu").add(record("基础知识练习考场"));
        storeSignedIn();
        MainActivity a = startApp();
        openRecords(a);
        // The header plus three texts for each of the two records: 1 + 2 × 3 = 7.
        assertEquals(7, texts(a.findViewById(R.id.content)).size());

        tapItem(a, R.id.shijuan_item_lv, 0);
        assertEquals(Arrays.asList("请先开通VIP！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);
        giveMembership();
        tapItem(a, R.id.shijuan_item_lv, 0);
        assertEquals("基础知识会员考场", dialogTexts().get(0));
        click(showingDialog().findViewById(R.id.dialog3_shijuan_button4));

        server.table("KaoChangBiao").remove(0);
        // Row 1 is the 基础知识练习考场 record, whose room was just removed, so it gets 104.
        tapItem(a, R.id.shijuan_item_lv, 1);
        assertEquals(Arrays.asList("获取数据失败，请重试！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        dao.Up_str(new Mesystem("account", md5("13900000009")));
        tapItem(a, R.id.shijuan_item_lv, 0);
        assertEquals(Arrays.asList("请重新登录有效的账号！", "确定"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);

        dao.Up_str(new Mesystem("accountall", ""));
        tapItem(a, R.id.shijuan_item_lv, 0);
        assertEquals(Arrays.asList("请先登录账号！", "确定"), dialogTexts());
    }

    // Without an account the records query fails: the list stays empty and the refresh image
    // comes back after each load, so it can be tapped again.
    @Test
    public void recordsWithoutAccountStayEmptyAndRefreshable() {
        // The record exists, but with no account the stub refuses the records query, so the list
        // keeps only its header.
        server.table("KaoShiJiLu").add(record("基础知识练习考场"));
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        MainActivity a = startApp();
        openRecords(a);
        assertEquals(Arrays.asList("考试记录"), texts(a.findViewById(R.id.content)));
        // The refresh can be tapped again only because waitLoaded saw it enabled after the first
        // load.
        click(a.findViewById(R.id.shijuan_click_button1));
        waitLoaded(a, R.id.shijuan_click_button1);
        assertEquals(Arrays.asList("考试记录"), texts(a.findViewById(R.id.content)));
    }

    private static void click(View view) {
        // performClick returns false for a view without a click listener, so clicking a dead view
        // fails the test.
        assertTrue(view.performClick());
        idle();
    }

    private static boolean checked(AlertDialog dialog, int id) {
        // The view must be a CheckBox, or the cast throws.
        return ((CheckBox) dialog.findViewById(id)).isChecked();
    }

    /** Taps a row and waits for the dialog it opens (a room tap asks the server first). */
    private static void tapItem(Activity a, int listId, int position) {
        shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
        waitFor(() -> showingDialog() != null);
    }

    private static void waitLoaded(Activity a, int refreshId) {
        // The refresh view counts as loading while it is disabled or a progress dialog shows; the
        // wait ends when neither holds.
        waitFor(() -> a.findViewById(refreshId).isEnabled() && !(showingDialog() instanceof ProgressDialog));
    }

    private static void select(MainActivity a, int item) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
    }

    private static void openRecords(MainActivity a) {
        select(a, R.id.navigation_dashboard);
        // Opening the tab starts a load, so this waits for it before any list check.
        waitLoaded(a, R.id.shijuan_click_button1);
    }

    /** Follows the exam screen that the start button launched until its questions are shown. */
    private ActivityController<KaoShiActivity> followExam(MainActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(KaoShiActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<KaoShiActivity> exam = Robolectric.buildActivity(KaoShiActivity.class, intent).setup();
        // 1/4 means question 1 of 4 is shown, so the paper has loaded.
        waitFor(() -> "1/4".equals(exam.get().<TextView>findViewById(R.id.kaoshi_tv_jishu).getText().toString())
                && !(showingDialog() instanceof ProgressDialog));
        return exam;
    }

    private void giveMembership() {
        // Row 0 of YongHuBiao is taken as the signed-in account; the pattern matches the stub's,
        // and a date in another form would parse as no membership.
        server.table("YongHuBiao").get(0).put("到期时间",
                LocalDateTime.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** The texts of a start or record dialog: room, level-subject, minutes and questions, score. */
    private static List<String> info(List<String> buttons, String room, String pair, String size, String score) {
        // For example the random room gives 7 info texts plus 3 buttons, 10 in all.
        List<String> all = new ArrayList<>(Arrays.asList(room, "级别科目", pair, "时长题数", size, "总分", score));
        all.addAll(buttons);
        return all;
    }

    private Map<String, String> room(String name, String level, String subject) {
        Map<String, String> row = new LinkedHashMap<>(server.table("KaoChangBiao").get(0));
        row.put("考场名称", name);
        row.put("级别名称", level);
        row.put("科目名称", subject);
        row.put("说明", "新增考场");
        return row;
    }

    /** An unfinished record of the seeded account, with the columns the app writes (bs12). */
    private static Map<String, String> record(String room) {
        // Name and value alternate, so the array must have an even length for the loop below.
        String[] cells = {"添加日期", "2024-05-01", "用户账号", md5(ACCOUNT), "级别", "初级", "科目", "基础知识",
                "考场名称", room, "出卷类型", "试卷", "试卷名称", "基础知识试卷一", "模板名称", "", "考试模式", "正常模式",
                "限制类型", "免费", "重置次数", "0", "已考时长", "0", "总题数", "4", "已作题数", "0", "正确题数", "0",
                "错误题数", "0", "总得分", "0", "当前状态", "进行中"};
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < cells.length; i += 2) row.put(cells[i], cells[i + 1]);
        return row;
    }
}
