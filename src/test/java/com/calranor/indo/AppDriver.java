package com.calranor.indo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

/** Drives the app as a user does: from the launcher, screen to screen, through the app's own intents. */
class AppDriver {
    /** The controller of the screen that open() built last. */
    static ActivityController<? extends Activity> controller;

    /** Starts MainSplash, lets it run out and opens the screen it starts. */
    static Tafseer_Surah_List startApp() {
        Tafseer_MyApp.bookmarkList.clear();
        Tafseer_MyApp.AllbookmarkList.clear();
        Tafseer_MyApp.previousReadingPageNumber = 0;
        displaydata.listPages.clear();
        Robolectric.buildActivity(MainSplash.class).setup();
        idleFor(3000);
        return open(Tafseer_Surah_List.class);
    }

    /** Opens the screen that the app last started, which must be of the given class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        controller = built;
        idle();
        return built.get();
    }

    /** Opens the reader the app last started and waits for its pages. */
    static displaydata openReader() {
        return awaitPages(open(displaydata.class));
    }

    /** Waits for the reader's loader thread to hand over the pages. */
    static displaydata awaitPages(displaydata reader) {
        ViewFlipper pages = reader.findViewById(R.id.viewFlipper1);
        for (int i = 0; i < 200 && (pages.getChildCount() == 0 || reader.pDialog.isShowing()); i++) {
            sleep(20);
            idle();
        }
        return reader;
    }

    /** Where the app keeps a downloaded chapter's file. */
    static File chapterFile(int chapter) {
        return new File(Environment.getExternalStorageDirectory(), "Hadith/Indonesian/Bukhari_Indonesian/" + chapter + ".bok");
    }

    /** Puts the shipped chapter file where a download leaves it. */
    static void download(int chapter) throws Exception {
        File file = chapterFile(chapter);
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/Bukhari_Indonesian/" + chapter + ".bok")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Taps the item with this caption in the custom menu that shows. */
    static void clickMenu(String caption) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        menu.getContentView().findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
    }

    /** Presses and releases a key, as a user does. */
    static void pressKey(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
