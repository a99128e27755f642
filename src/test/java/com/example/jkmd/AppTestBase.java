package com.example.jkmd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.Mesystem;
import com.galdeno.MesystemDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import EvveVik.Data;
import stubserver.StubServer;

/**
 * Starts the server stand-in for each test and points the app's ServerIP setting at it before any
 * screen opens, as the README's launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The account seeded in stubs/seed.json, as a user types it. */
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";
    protected StubServer server;
    protected MesystemDAO dao;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        dao = new MesystemDAO(RuntimeEnvironment.getApplication());
        dao.Up_str(new Mesystem("ServerIP", server.url()));
        Data.setaccount("");
        Data.setaccountall("");
        Data.setpassword("");
        Data.setdaoqitimer("");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seeded account in t_system as a sign-in does, and the agreement as accepted. */
    protected void storeSignedIn() {
        dao.Up_str(new Mesystem("XieYiYinSi", "1.0.1"));
        dao.Up_str(new Mesystem("account", md5(ACCOUNT)));
        dao.Up_str(new Mesystem("accountall", ACCOUNT));
        dao.Up_str(new Mesystem("password", md5(PASSWORD)));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the alert dialog that shows. */
    public static void press(int button) {
        ((androidx.appcompat.app.AlertDialog) showingDialog()).getButton(button).performClick();
        idle();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and waits for the app's worker threads until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the action while the stand-in holds every reply (its reply method locks the server) and
     * asserts that it returned well before ToHttpPost's 10 s timeout, as it does when the screen
     * waits for the server off the main thread.
     */
    protected void whileServerHolds(Runnable action) {
        synchronized (server) {
            long start = System.nanoTime();
            action.run();
            long millis = (System.nanoTime() - start) / 1000000;
            assertTrue("the main thread waited " + millis + " ms for the server", millis < 8000);
        }
    }

    /** Waits until the answers given so far on the exam screen have been uploaded. */
    public static void answersUploaded(KaoShiActivity exam) {
        try {
            exam.answerUpload.submit(() -> { }).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** Starts the app from its launcher activity and waits until the home tab's first load ends. */
    public static MainActivity startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.home_click_button1).isEnabled()
                && !(showingDialog() instanceof android.app.ProgressDialog));
        return activity;
    }

    /** The texts of the shown views below root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The dialog shown last among those still showing, or null. */
    public static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The texts of the dialog that showingDialog returns, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog dialog = showingDialog();
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }
}
