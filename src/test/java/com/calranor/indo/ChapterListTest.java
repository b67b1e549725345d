/*
 * Runs the launch screens through AppDriver's helpers and checks what each tap starts or closes,
 * using started intents and finishing state. Dialogs are reached through Robolectric's
 * latest-dialog shadows, so each check directly follows the action that opened the dialog. Most
 * tests begin from startApp; the About-link test builds AboutActivity on its own.
 */
package com.calranor.indo;

import static com.calranor.indo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Splash, chapter list, exit dialog, rate and about. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    @Test
    public void splashOpensTheChapterListAfterItsTimeAndFinishes() {
        ActivityController<MainSplash> splash = Robolectric.buildActivity(MainSplash.class).setup();
        // Nothing has started after 1.9 s, but the list has started by 2.9 s, so the splash delay
        // lies between the two.
        idleFor(1900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(1000);
        assertTrue(splash.get().isFinishing());
        open(Tafseer_Surah_List.class);
    }

    @Test
    public void chapterListShowsHeaderAndNumberedRowsWithLongNamesCut() {
        Tafseer_Surah_List list = startApp();
        assertEquals("Sahih Bukhari", ((TextView) list.findViewById(R.id.textView1)).getText().toString());
        ListView rows = list.findViewById(R.id.TopicsListsurahmain);
        assertEquals(5, rows.getAdapter().getCount());
        // Numbers are padded to three digits. "Permulaan Turunnya Wahyu" is cut to its first 20
        // characters plus "...", while "Iman" is short enough to stay whole.
        assertRow(rows, 0, "001", "Permulaan Turunnya W...");
        assertRow(rows, 1, "002", "Iman");
    }

    @Test
    public void backAsksToLeaveAndExitClosesTheList() {
        Tafseer_Surah_List list = startApp();
        Dialog exit = pressBack(list);
        // Stay only dismisses: the dialog closes and the list keeps running.
        exit.findViewById(R.id.btn_stay).performClick();
        assertFalse(exit.isShowing());
        assertFalse(list.isFinishing());
        pressBack(list).findViewById(R.id.btn_exit).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndItsExitClosesTheApp() {
        Tafseer_Surah_List list = startApp();
        pressBack(list).findViewById(R.id.btn_rate).performClick();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        // findViewsWithText matches any text that contains the string, ignoring case, so this
        // prefix picks the rate button whatever follows the quote.
        button(rate, "Rate '").performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals("market://details?id=com.calranor.indo", store.getDataString());
        // Opening the store leaves the list running; only the rate dialog's Exit finishes it.
        assertFalse(list.isFinishing());
        button(rate, "Exit").performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aboutFromTheMenuSendsItsThreeIntents() {
        Tafseer_Surah_List list = startApp();
        pressKey(list, KeyEvent.KEYCODE_MENU);
        clickMenu("About");
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.txt_registerformoreapps).performClick();
        assertEquals("http://www.apps.example/User/SignUp.aspx", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txt_moreapps).performClick();
        assertEquals("market://search?q=ExamplePublisher", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_TextView03).performClick();
        // The mail intent arrives wrapped in the started intent's EXTRA_INTENT extra, as a chooser
        // carries it.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void rotationKeepsTheMenuOpen() {
        startApp();
        ActivityController<? extends Activity> life = controller;
        pressKey(life.get(), KeyEvent.KEYCODE_MENU);
        // recreate runs the activity through a configuration change, and the latest popup must
        // still show afterwards.
        life.recreate();
        idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aboutLinksToastWhenNothingOpensThem() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles. The toast therefore shows that the link's failure is caught.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.txt_moreapps).performClick();
        assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog pressBack(Tafseer_Surah_List list) {
        pressKey(list, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the type tells the exit dialog apart from any other dialog that happens to be
        // the latest.
        assertTrue(dialog instanceof CustomDialogClass && dialog.isShowing());
        return dialog;
    }

    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches from the decor view so that text anywhere in the dialog's window is found, and
        // the first match wins.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void assertRow(ListView rows, int position, String number, String name) {
        // Builds a fresh row view from the adapter, so the check does not depend on which rows are
        // laid out.
        View row = rows.getAdapter().getView(position, null, rows);
        assertEquals(number, ((TextView) row.findViewById(R.id.ListItemNumber)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.ListItemText)).getText().toString());
    }
}
