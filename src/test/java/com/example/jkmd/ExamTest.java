package com.example.jkmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdeno.TiMuDataDAO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import uk.co.senab.photoview.PhotoView;

/** The exam screen (KaoShiActivity), reached from a room on the home tab as a user reaches it. */
public class ExamTest extends AppTestBase {
    /**
     * Room titles are matched against the home list items' toString. The paper room serves the
     * fixed four questions, and the template room draws its five questions by rule.
     */
    private static final String PAPER_ROOM = "基础知识练习考场";
    private static final String TEMPLATE_ROOM = "基础知识随机考场";
    /**
     * Holds every exam or photo screen built here, so that closeScreens can take each one through
     * pause, stop and destroy; otherwise they would stay alive across tests.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Taps the room on the home tab, presses the start dialog's mode button, opens the exam. */
    private KaoShiActivity enter(MainActivity main, String room, int modeButton) {
        showStartDialog(main, room);
        return start(main, modeButton);
    }

    private static void showStartDialog(MainActivity main, String room) {
        ListView lv = main.findViewById(R.id.home_item_lv);
        // If no item matches, pos stays -1. If several match, the last one wins. Each loaded room
        // title is assumed to be unique.
        int pos = -1;
        for (int i = 0; i < lv.getCount(); i++) if (room.equals(lv.getItemAtPosition(i).toString())) pos = i;
        shadowOf(lv).performItemClick(pos);
        // The item click is handled off the test's path, so this waits until the start dialog
        // actually shows.
        waitFor(() -> showingDialog() != null);
    }

    private KaoShiActivity start(MainActivity main, int modeButton) {
        tap(showingDialog().getWindow().getDecorView(), modeButton);
        // Robolectric does not open the next screen by itself. The intent that MainActivity
        // recorded is replayed by hand so that KaoShiActivity gets the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<KaoShiActivity> c = Robolectric.buildActivity(KaoShiActivity.class, intent).setup();
        opened.add(c);
        KaoShiActivity exam = c.get();
        // Because && binds tighter than ||, this is "finished, or (no progress dialog and the
        // counter reads like 1/4)". A refused load therefore ends the wait without ever showing a
        // counter.
        waitFor(() -> exam.isFinishing() || !(showingDialog() instanceof ProgressDialog)
                && text(exam, R.id.kaoshi_tv_jishu).contains("/"));
        return exam;
    }

    /** The ViewPager's middle page (page 1), where the current question shows. */
    private static View page(KaoShiActivity exam) {
        ViewPager vp = exam.findViewById(R.id.in_viewpager);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < vp.getChildCount(); i++) pages.add(vp.getChildAt(i));
        // ViewPager child order follows insertion rather than position. Sorting by left edge puts
        // the previous, current and next pages in order, so index 1 is the shown question. This
        // needs at least two laid-out pages.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages.get(1);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work that the click posted to the main looper, so the screen has updated before
        // the next assertion.
        idle();
    }

    private static void pick(KaoShiActivity exam, int... rows) {
        // The page is looked up again for every tap because a tap can re-render it. The upload
        // wait comes once, after the last tap, and it also covers the uploads of all the earlier
        // taps.
        for (int row : rows) tap(page(exam), row);
        answersUploaded(exam);
    }

    private static boolean checked(KaoShiActivity exam, int row) {
        return ((Checkable) page(exam).findViewById(row)).isChecked();
    }

    private static List<String> pageTexts(KaoShiActivity exam) {
        return texts(page(exam));
    }

    private String answer(int index) {
        for (Map<String, String> row : server.table("XieRuDaAn")) {
            // Question indexes here start at 0, so answer(0) belongs to question 1/4. The first
            // matching row wins, and null means that no answer was uploaded for that index.
            if (row.get("小题序号").equals(String.valueOf(index))) return row.get("写入答案");
        }
        return null;
    }

    /** A paper in normal mode, from the record's creation to the hand-in. */
    @Test
    public void paperExamInNormalMode() {
        storeSignedIn();
        KaoShiActivity exam = enter(startApp(), PAPER_ROOM, R.id.dialog2_home_button1);
        Map<String, String> record = server.table("KaoShiJiLu").get(0);
        assertEquals("正常模式", record.get("考试模式"));
        assertEquals("进行中", record.get("当前状态"));
        assertEquals("4", record.get("总题数"));
        // Loading the paper also fills the local t_timu cache. Question 1 (ID 1) has reference
        // answer B there.
        assertEquals("B", new TiMuDataDAO(exam).find_ID("1").getCanKaoDaAn());
        assertEquals("1/4", text(exam, R.id.kaoshi_tv_jishu));
        assertTrue(pageTexts(exam).contains("我国的首都是哪座城市？"));

        pick(exam, R.id.timu_click_selectA, R.id.timu_click_selectB);
        // Question 1 is single choice: picking B after A leaves only B checked, and only B is
        // uploaded.
        assertFalse(checked(exam, R.id.timu_click_selectA));
        assertEquals("B", answer(0));
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button1);
        assertTrue(dialogTexts().contains("正常模式时未交卷无法查看答案！"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The refusal dialog has been dismissed, but the page must still hide the reference
        // answer.
        assertFalse(pageTexts(exam).contains("参考答案：B"));

        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button4);
        assertEquals("2/4", text(exam, R.id.kaoshi_tv_jishu));
        assertEquals("多选", text(exam, R.id.kaoshi_tv_tixing));
        assertTrue(pageTexts(exam).contains("下列哪些数是偶数？"));
        pick(exam, R.id.timu_click_selectA, R.id.timu_click_selectC, R.id.timu_click_selectD);
        assertEquals("ACD", answer(1));
        // Going back to question 1 must restore its checked option from the stored answers.
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button3);
        assertEquals("1/4", text(exam, R.id.kaoshi_tv_jishu));
        assertTrue(checked(exam, R.id.timu_click_selectB));

        tap(exam.getWindow().getDecorView(), R.id.kaoshi_tv_jishu);
        assertTrue(dialogTexts().contains("选择题目"));
        // The counter opens a question-picker dialog, and dialog6_xuanti_4 jumps straight to the
        // fourth question.
        tap(showingDialog().getWindow().getDecorView(), R.id.dialog6_xuanti_4);
        assertEquals("4/4", text(exam, R.id.kaoshi_tv_jishu));
        assertTrue(pageTexts(exam).contains("一年有几个季度？"));

        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button2);
        assertTrue(dialogTexts().contains("确定要交卷吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        List<String> score = dialogTexts();
        // 6.0 is 2 points for question 1 (B) plus 4 points for question 2 (ACD), both correct. Of
        // the total of 10, the 4 questions, 2 answered and 0 wrong also appear as dialog texts.
        assertTrue(score.toString(), score.containsAll(List.of("本次得分", "6.0", "总分：10", "4", "2", "0")));
        assertEquals("已完成", record.get("当前状态"));
        assertEquals("2", record.get("已作题数"));
        assertEquals("2", record.get("正确题数"));
        assertEquals("0", record.get("错误题数"));
        assertEquals("6.0", record.get("总得分"));
        // Closes the score dialog so that the next tap reaches the exam screen.
        tap(showingDialog().getWindow().getDecorView(), R.id.dialog5_defen_button1);

        // Once handed in, a second hand-in is refused and the answers show in normal mode too.
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button2);
        assertTrue(dialogTexts().contains("已交卷,提交无效！"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Previous from question 4 lands on question 3. It was left unanswered, so it scores 0
        // even though its answer now shows.
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button3);
        assertTrue(pageTexts(exam).containsAll(List.of("参考答案：A", "得分：0", "图中方块为蓝色。")));
    }

    /** Leaving asks first and uploads the time; coming back reuses the record, restores
     * the written answers and the time, and reads the questions from t_timu. */
    @Test
    public void leavingAndComingBackKeepsRecordAnswersAndCachedQuestions() {
        storeSignedIn();
        MainActivity main = startApp();
        KaoShiActivity exam = enter(main, PAPER_ROOM, R.id.dialog2_home_button1);
        pick(exam, R.id.timu_click_selectA);
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button4);
        pick(exam, R.id.timu_click_selectA, R.id.timu_click_selectC);
        // A plain string comparison works here because the timer text has a fixed width; for
        // example, "计时 00:03" sorts after "计时 00:02".
        waitFor(() -> text(exam, R.id.kaoshi_tv_timer).compareTo("计时 00:02") >= 0);

        ViewGroup titleBar = exam.findViewById(R.id.titlebar_kaoshi);
        // The title bar's first child is its back control, and tapping it must ask before leaving.
        titleBar.getChildAt(0).performClick();
        idle();
        assertTrue(dialogTexts().contains("未提交试卷,确认退出吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        Map<String, String> record = server.table("KaoShiJiLu").get(0);
        int spent = Integer.parseInt(record.get("已考时长"));
        // The elapsed time is uploaded on leaving, so it is at least the two seconds waited above.
        assertTrue("已考时长 " + spent, spent >= 2);

        server.table("TiMuBiao").clear();
        KaoShiActivity again = enter(main, PAPER_ROOM, R.id.dialog2_home_button1);
        assertFalse(again.isFinishing());
        // There is still exactly one record, so re-entering reuses the unfinished record instead
        // of creating another.
        assertEquals(1, server.table("KaoShiJiLu").size());
        assertEquals("1/4", text(again, R.id.kaoshi_tv_jishu));
        assertTrue(pageTexts(again).contains("我国的首都是哪座城市？"));
        assertTrue(checked(again, R.id.timu_click_selectA));
        tap(again.getWindow().getDecorView(), R.id.kaoshi_click_button4);
        assertTrue(checked(again, R.id.timu_click_selectA) && checked(again, R.id.timu_click_selectC));
        assertFalse(checked(again, R.id.timu_click_selectD));
        waitFor(() -> text(again, R.id.kaoshi_tv_timer).length() > 0);
        String shown = text(again, R.id.kaoshi_tv_timer);
        // Only the last two characters are read as seconds, which holds while the restored time is
        // under a minute. For example, with spent 2 and "计时 00:03" shown, 3 > 2 shows that
        // counting resumed from the uploaded time.
        int seconds = Integer.parseInt(shown.substring(shown.length() - 2));
        assertTrue(shown, seconds > spent);
    }

    /** Practice mode shows the answer; the scoring rules as shown (得分：) and in the totals. */
    @Test
    public void practiceModeShowsAnswersAndScoresByRule() {
        storeSignedIn();
        KaoShiActivity exam = enter(startApp(), PAPER_ROOM, R.id.dialog2_home_button2);
        assertEquals("练习模式", server.table("KaoShiJiLu").get(0).get("考试模式"));
        View bar = exam.getWindow().getDecorView();
        tap(bar, R.id.kaoshi_click_button1);
        // In practice mode the answer button reveals the reference answer, the per-question score
        // and the explanation before anything is picked.
        assertTrue(pageTexts(exam).containsAll(List.of("参考答案：B", "得分：0", "我国的首都是北京。")));
        pick(exam, R.id.timu_click_selectA);
        assertTrue(pageTexts(exam).contains("得分：0"));
        pick(exam, R.id.timu_click_selectB);
        assertTrue(pageTexts(exam).contains("得分：2"));

        tap(bar, R.id.kaoshi_click_button4);
        tap(bar, R.id.kaoshi_click_button1);
        assertTrue(pageTexts(exam).contains("参考答案：ACD"));
        pick(exam, R.id.timu_click_selectA, R.id.timu_click_selectC);
        // A subset of the correct options scores part of the points, shown as a float: A and C of
        // ACD give 2.0 out of 4. All three give the full 4, and adding the wrong B drops the score
        // to 0.0.
        assertTrue(pageTexts(exam).contains("得分：2.0"));
        pick(exam, R.id.timu_click_selectD);
        assertTrue(pageTexts(exam).contains("得分：4"));
        pick(exam, R.id.timu_click_selectB);
        assertTrue(pageTexts(exam).contains("得分：0.0"));
        // Multiple-choice rows toggle, so tapping B and D again unchecks them and leaves AC
        // uploaded.
        pick(exam, R.id.timu_click_selectB, R.id.timu_click_selectD);
        assertEquals("AC", answer(1));

        tap(bar, R.id.kaoshi_click_button4);
        pick(exam, R.id.timu_click_selectB);
        tap(bar, R.id.kaoshi_click_button2);
        press(DialogInterface.BUTTON_POSITIVE);
        // 4.0 is 2 for question 1 plus 2.0 partial for question 2 plus 0 for question 3's wrong B.
        // 4 questions, 3 answered and 2 wrong show in the dialog. The partial answer counts as
        // wrong, so 1 is correct.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("4.0", "4", "3", "2")));
        Map<String, String> record = server.table("KaoShiJiLu").get(0);
        assertEquals("已完成", record.get("当前状态"));
        assertEquals("3", record.get("已作题数"));
        assertEquals("1", record.get("正确题数"));
        assertEquals("2", record.get("错误题数"));
        assertEquals("4.0", record.get("总得分"));
    }

    /** A template draws its questions per line, is scored locally, uploads no answer. */
    @Test
    public void templateExamDrawsPerLineAndScoresLocally() {
        storeSignedIn();
        KaoShiActivity exam = enter(startApp(), TEMPLATE_ROOM, R.id.dialog2_home_button1);
        assertEquals("1/5", text(exam, R.id.kaoshi_tv_jishu));
        List<String> types = new ArrayList<>();
        Set<String> questions = new HashSet<>();
        TiMuDataDAO cache = new TiMuDataDAO(exam);
        View bar = exam.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            types.add(text(exam, R.id.kaoshi_tv_tixing));
            // The first shown text on the page is taken as the question, and five distinct ones
            // prove that no question was drawn twice.
            questions.add(pageTexts(exam).get(0));
            tap(bar, R.id.kaoshi_click_button4);
        }
        assertEquals(List.of("单选", "单选", "单选", "多选", "多选"), types);
        assertEquals(5, questions.size());
        // A missing cache entry comes back with an empty ID. The paper's IDs 1 to 4 must not be
        // cached for a template, while exactly five of IDs 5 to 11 must be.
        for (int id = 1; id <= 4; id++) assertEquals("", cache.find_ID(String.valueOf(id)).getID());
        int cached = 0;
        for (int id = 5; id <= 11; id++) if (!cache.find_ID(String.valueOf(id)).getID().isEmpty()) cached++;
        assertEquals(5, cached);

        tap(bar, R.id.kaoshi_tv_jishu);
        tap(showingDialog().getWindow().getDecorView(), R.id.dialog6_xuanti_1);
        pick(exam, R.id.timu_click_selectC);
        assertTrue(server.table("XieRuDaAn").isEmpty());
        tap(bar, R.id.kaoshi_click_button2);
        press(DialogInterface.BUTTON_POSITIVE);
        List<String> score = dialogTexts();
        // The total is 10 over 5 questions, and only 1 is answered.
        assertTrue(score.toString(), score.containsAll(List.of("总分：10", "5", "1")));
        tap(showingDialog().getWindow().getDecorView(), R.id.dialog5_defen_button1);
        // Moving on and back re-renders question 1 after the hand-in, so its per-question score
        // shows.
        tap(bar, R.id.kaoshi_click_button4);
        tap(bar, R.id.kaoshi_click_button3);
        String shown = null;
        for (String t : pageTexts(exam)) if (t.startsWith("得分：")) shown = t.substring(3);
        // Only question 1 was answered, so its shown score must equal the dialog's total (its
        // second text). Both are parsed as floats, so 2 and 2.0 compare equal.
        assertEquals(Float.parseFloat(shown), Float.parseFloat(score.get(1)), 0.001);
        assertEquals("进行中", server.table("KaoShiJiLu").get(0).get("当前状态"));
        assertTrue(server.table("XieRuDaAn").isEmpty());
    }

    /** Report a wrong reference answer; the stand-in refusing it shows the failure. */
    @Test
    public void reportingAWrongReferenceAnswer() {
        storeSignedIn();
        KaoShiActivity exam = enter(startApp(), PAPER_ROOM, R.id.dialog2_home_button2);
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button1);
        // The report control lives on the current question page and shows only once the answer has
        // been revealed.
        tap(page(exam), R.id.timu_click_jiucuo);
        assertTrue(dialogTexts().contains("参考答案有误？提交纠错？"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("提交成功！感谢您的反馈！"));
        press(DialogInterface.BUTTON_POSITIVE);
        List<Map<String, String>> reports = server.table("JiuCuoJiLu");
        assertEquals(1, reports.size());
        assertEquals("1", reports.get(0).get("题目ID"));
        assertEquals("答案", reports.get(0).get("类型"));
        // The report carries the stored account hash, not the typed number.
        assertEquals(md5(ACCOUNT), reports.get(0).get("用户账号"));

        server.table("TiMuBiao").clear();
        tap(page(exam), R.id.timu_click_jiucuo);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("提交失败,请重试！"));
        assertEquals(1, reports.size());
    }

    /** Q3's image shows in its text; tapping it opens ShowPoto with the image. */
    @Test
    public void questionImageShowsAndOpensFullScreen() {
        storeSignedIn();
        KaoShiActivity exam = enter(startApp(), PAPER_ROOM, R.id.dialog2_home_button1);
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_tv_jishu);
        tap(showingDialog().getWindow().getDecorView(), R.id.dialog6_xuanti_3);
        TextView question = page(exam).findViewById(R.id.timu_tv_timu);
        assertTrue(question.getText().toString().contains("下图方块是什么颜色？"));
        Spanned text = (Spanned) question.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        BitmapDrawable image = (BitmapDrawable) images[0].getDrawable();
        assertEquals(16, image.getBitmap().getWidth());
        // The clickable span must cover the image span's own range, so tapping the picture opens
        // it.
        ClickableSpan[] taps = text.getSpans(text.getSpanStart(images[0]), text.getSpanEnd(images[0]), ClickableSpan.class);
        assertEquals(1, taps.length);
        taps[0].onClick(question);
        idle();
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(ShowPoto.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShowPoto> c = Robolectric.buildActivity(ShowPoto.class, intent).setup();
        opened.add(c);
        PhotoView photo = c.get().findViewById(R.id.iv_photo1);
        assertNotNull(photo.getDrawable());
        assertEquals(16, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    /** The stand-in refusing the account: the exam does not open; answers and hand-in fail. */
    @Test
    public void refusedAccountEndsOrWarns() {
        storeSignedIn();
        MainActivity main = startApp();
        Map<String, String> account = server.table("YongHuBiao").get(0);
        String password = account.get("密码");
        showStartDialog(main, PAPER_ROOM);
        // The password is changed only after the start dialog is up. Only the requests made from
        // the mode button on see the wrong password.
        account.put("密码", "x");
        KaoShiActivity refused = start(main, R.id.dialog2_home_button1);
        assertTrue(refused.isFinishing());
        assertEquals("数据获取失败,请重试！", ShadowToast.getTextOfLatestToast());
        // A refused start leaves the exam screen finishing with a toast, and no exam record is
        // created.
        assertTrue(server.table("KaoShiJiLu").isEmpty());

        account.put("密码", password);
        KaoShiActivity exam = enter(main, PAPER_ROOM, R.id.dialog2_home_button1);
        // The account is broken again after the exam loaded, so both the answer upload and the
        // hand-in are refused.
        account.put("密码", "x");
        pick(exam, R.id.timu_click_selectB);
        assertEquals("答案上传失败,请重试！", ShadowToast.getTextOfLatestToast());
        tap(exam.getWindow().getDecorView(), R.id.kaoshi_click_button2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("交卷失败,请重试！", ShadowToast.getTextOfLatestToast());
        // A failed hand-in shows no score dialog and leaves the record in progress.
        assertFalse(dialogTexts().contains("本次得分"));
        assertEquals("进行中", server.table("KaoShiJiLu").get(0).get("当前状态"));
    }

    /** GZIP.unCompress undoes gzip + Base64 and throws on plain text. */
    @Test
    public void unCompressReadsCompressedTextAndRejectsPlainText() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("<p>下图方块是什么颜色？</p>".getBytes(StandardCharsets.UTF_8));
        }
        // The round trip is gzip of the UTF-8 bytes, then Base64, and unCompress must return the
        // original text. Plain Chinese or ASCII text is not valid input, so it must throw.
        assertEquals("<p>下图方块是什么颜色？</p>", GZIP.unCompress(Base64.getEncoder().encodeToString(bytes.toByteArray())));
        assertThrows(Exception.class, () -> GZIP.unCompress("我国的首都是哪座城市？"));
        assertThrows(Exception.class, () -> GZIP.unCompress("plain text"));
    }
}
