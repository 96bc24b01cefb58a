/*
 * Starts a ConfigServer built with port 0 for the whole class and publishes its base URL through
 * RxHttpManager's system property before any activity exists. The test then accepts
 * StartActivity's dialog, follows each started intent into the next activity, and waits for the
 * main screen to settle. Each hop builds whatever class the previous activity's intent names, so
 * the test follows the app's own navigation. At the end it draws the decor view into
 * target/main-screen.png and prints the activity class, the tab titles and the visible texts.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.clickText;
import static com.valberex.one.dongman.TestUtils.texts;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valberex.one.dongman.activity.StartActivity;
import com.valberex.one.dongman.util.RxHttpManager;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric against the local config server, from
 * the launcher through the privacy dialog and the splash to the main screen, then saves a
 * screenshot under target/ and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer(0);
        // Set in the class setup, so the URL is in place before the test builds the first
        // activity.
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Clicks the button with this text in the latest dialog; only after that does start queue
        // the intent that next reads.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Activity launcher = next(start);
        // The launcher queues the main screen's intent only later, so the test waits until one is
        // present before next takes it.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity main = next(launcher);
        long shown = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - shown > 2000); // lets Glide put the pictures in
        View screen = main.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; native graphics mode produces real pixels
        // for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + main.getClass().getName());
        MainActivity mainActivity = (MainActivity) main;
        StringBuilder tabs = new StringBuilder();
        // Joins tab titles with ", " and puts no separator before the first.
        for (int i = 0; i < mainActivity.tabSegment.getTabCount(); i++) {
            tabs.append(i == 0 ? "" : ", ").append(mainActivity.tabSegment.getTab(i).getText());
        }
        System.out.println("Tabs: " + tabs);
        System.out.println("Texts: " + texts(screen));
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Takes the next queued intent of from, which removes it from the queue, loads the class its
     * component names and builds that activity with the intent. A caller must ensure an activity
     * was started first, or intent is null here. A class that cannot be loaded fails the test with
     * an AssertionError, and idle runs before the activity is set up.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        TestUtils.idle();
        return controller.setup().get();
    }
}
