package com.example.jkmd;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The README's start command: starts the server stand-in, points ServerIP at it, launches
 * MainActivity as its host would, lets the first loads finish and prints what the screen shows.
 * Left out of the default test run.
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void launch() {
        MainActivity activity = startApp();
        System.out.println("== screen (" + server.url() + ") ==");
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println(text);
        System.out.println("== dialog ==");
        for (String text : dialogTexts()) System.out.println(text);
        assertTrue(activity.findViewById(R.id.home_item_lv).isShown());
    }
}
