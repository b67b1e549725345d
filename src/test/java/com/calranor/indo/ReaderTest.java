/*
 * Robolectric tests of the hadith list and the displaydata reader, run with native graphics. Each
 * test starts from the chapter list with chapter 1 in place and taps through to a hadith. It then
 * builds the reader from the intent the list started and waits for the reader's "Please wait..."
 * dialog to close. Tests swipe and tap with MotionEvents and press menu entries and dialog
 * buttons. They read the results back from the ViewFlipper pages, the page label, the menu popup,
 * shared preferences and the window's keep-screen-on flag.
 */
package com.calranor.indo;

import static android.view.MotionEvent.*;
import static com.calranor.indo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The hadith list and the reader, from the app's start; native graphics measure text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * Chapter 1's asset file, in which hadiths are separated by "#####" markers.
     */
    private static final String BOK = "data/Bukhari_Indonesian/1.bok";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hadithListRowsOpenTheReaderAtThatHadith() {
        ListView rows = hadithList(chapters()).findViewById(R.id.TopicsListsurahmain);
        // Joins the row items with ";" so one assert checks both order and count: four rows,
        // Hadith 1 to 4.
        String shown = "";
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            shown += rows.getAdapter().getItem(i) + ";";
        assertEquals("Hadith 1;Hadith 2;Hadith 3;Hadith 4;", shown);
        // Row 2 is hadith 3, and the reader's title names chapter 1 and hadith 3 with the double
        // spaces shown.
        tapRow(rows, 2);
        displaydata r = reader().get();
        assertEquals("Sahih Bukhari Chapter 1  Hadith  3", "" + ((TextView) r.findViewById(R.id.textbookTitle)).getText());
        assertTrue(text(r).startsWith("Sample text: chapter 1, hadith 3."));
    }

    @Test
    public void swipesTurnPagesAndTapsToggleTheMenu() {
        displaydata r = read(1).get();
        int n = flipper(r).getChildCount();
        assertTrue(n > 1);
        assertEquals("1/" + n, label(r));
        // A horizontal swipe from x 250 to 50 turns to the next page, and one from 50 to 250 turns
        // back.
        gesture(r, 250, 200, 50, 200);
        assertEquals("2/" + n, label(r));
        gesture(r, 100, 100, 120, 300); // mostly vertical: no turn, no menu
        assertEquals("2/" + n, label(r));
        gesture(r, 50, 200, 250, 200);
        assertEquals("1/" + n, label(r));
        // A plain tap opens the menu and a second tap closes it; menuOpen also checks that the
        // header matches.
        tap(r);
        assertTrue(menuOpen(r));
        tap(r);
        assertFalse(menuOpen(r));
    }

    @Test
    public void previousAndNextOpenNeighboursAndStopAtTheChapterEnds() {
        displaydata r = read(0).get();
        // read(0) opens hadith 1, so Previous has nowhere to go: nothing starts and the reader
        // stays.
        menu(r, "Previous");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(r.isFinishing());
        // Each Next finishes the reader and starts the following hadith, picked up by reader(),
        // until hadith 4.
        for (int k = 2; k <= 4; k++) {
            menu(r, "Next");
            assertTrue(r.isFinishing());
            r = reader().get();
            assertTrue(text(r).startsWith("Sample text: chapter 1, hadith " + k + "."));
        }
        // At hadith 4, the chapter's last, Next does nothing.
        menu(r, "Next");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(r.isFinishing());
        menu(r, "Previous");
        assertTrue(text(reader().get()).startsWith("Sample text: chapter 1, hadith 3."));
    }

    @Test
    public void shareSendsTheDraggedSelectionAndCancelReopensOnPageOne() {
        displaydata r = read(1).get();
        select(r);
        Spanned page = (Spanned) ((TextView) flipper(r).getCurrentView()).getText();
        BackgroundColorSpan[] marks = page.getSpans(0, page.length(), BackgroundColorSpan.class);
        // The drag must leave exactly one highlighted span, and its text is what Share must send.
        assertEquals(1, marks.length);
        String marked = page.subSequence(page.getSpanStart(marks[0]), page.getSpanEnd(marks[0])).toString();
        assertFalse(marked.trim().isEmpty());
        // Item 0 sends the selection: a chooser wrapping an ACTION_SEND intent whose EXTRA_TEXT is
        // the marked text.
        shadowOf(dialog("Share Options")).clickOnItem(0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(marked, send.getStringExtra(Intent.EXTRA_TEXT));

        // Turning to page 2 first means the reopened reader's "1/n" shows it went back to page one
        // rather than keeping page two.
        gesture(r, 250, 200, 50, 200);
        select(r);
        // Item 1 finishes the reader, and reader() picks up the new one it starts.
        shadowOf(dialog("Share Options")).clickOnItem(1);
        assertTrue(r.isFinishing());
        r = reader().get();
        assertEquals("1/" + flipper(r).getChildCount(), label(r));
    }

    @Test
    public void screenStaysOnWhileTimeOutIsOffAndMayDimOnceItIsOn() {
        // EnableScrTimeOut false asks for no timeout, so the list and the reader must keep the
        // screen on.
        app.getSharedPreferences("MY_SHARED_PREF", 0).edit().putBoolean("EnableScrTimeOut", false).commit();
        Tafseer_Surah_List list = chapters();
        assertTrue(keepsOn(list));
        tapRow(hadithList(list).findViewById(R.id.TopicsListsurahmain), 0);
        ActivityController<displaydata> c = reader();
        assertTrue(keepsOn(c.get()));
        menu(c.get(), "Settings");
        Tafseer_Settings settings = open(Tafseer_Settings.class);
        ((CheckBox) settings.findViewById(R.id.checkTimeOut)).setChecked(true);
        // Saving with the box checked clears the flag once the reader comes back through pause and
        // resume.
        settings.findViewById(R.id.buttonSave).performClick();
        loaded(c.pause().resume());
        assertFalse(keepsOn(c.get()));
    }

    @Test
    public void rotationOrLeavingKeepsThePageAndReopensTheMenuOrDialog() {
        ActivityController<displaydata> c = read(1);
        int n = flipper(c.get()).getChildCount();
        gesture(c.get(), 250, 200, 50, 200);
        tap(c.get());
        // recreate destroys and rebuilds the activity as a configuration change does; page 2 and
        // the open menu must survive it.
        displaydata r = loaded(c.recreate()).get();
        assertEquals("2/" + n, label(r));
        assertTrue(menuOpen(r));
        // A full leave and return with saved state must also keep the menu open.
        loaded(c.pause().stop().saveInstanceState(new android.os.Bundle()).restart().resume());
        assertTrue("left and back", menuOpen(r));
        tap(r);
        loaded(c.pause().resume());
        // Once closed, the menu must stay closed across pause and resume.
        assertFalse(menuOpen(r));
        tap(r);
        menu(r, "Share");
        AlertDialog before = dialog("Select Text");
        loaded(c.recreate());
        // After recreate the Select Text dialog must show again, as a new instance.
        assertNotSame(before, dialog("Select Text"));
    }

    @Test
    public void theReaderShowsExactlyTheChosenHadith() throws IOException {
        // Hadith 2: 2nd to 3rd marker, lines trimmed, blank ones dropped, joined by blank lines.
        String file = new String(app.getAssets().open(BOK).readAllBytes(), "UTF-8");
        // Index 0 of the split is the text before the first marker, so index 2 is hadith 2. The
        // regex turns each newline, with the whitespace around it, into one blank line, which
        // trims lines and drops empty ones: "a \n  \n b" becomes "a\n\nb".
        String second = file.split("#####")[2].trim().replaceAll("\\s*\n\\s*", "\n\n");
        assertEquals(second, text(read(1).get()));
    }

    @Test
    public void pagesJoinToTheTextKeepTheirLineBudgetAndGrowWithTheFont() {
        ActivityController<displaydata> c = read(1);
        displaydata r = c.get();
        // Starting at 1 means the 25 size must already give more than one page, and 40 must give
        // more pages than 25 did.
        int before = 1;
        for (int size : new int[] {25, 40}) {
            app.getSharedPreferences("MY_SHARED_PREF", 0).edit().putInt("fontSize", size).commit();
            // Each size is saved first, and pause and resume then rebuild the pages.
            loaded(c.pause().resume());
            // Joined together, the pages must equal Tafseer_MyApp.strData, so the split loses no
            // text.
            assertEquals(Tafseer_MyApp.strData, text(r));
            ViewFlipper f = flipper(r);
            for (int i = 0; i < f.getChildCount(); i++) {
                TextView page = (TextView) f.getChildAt(i);
                // TextPages: (screen height - banner 55 - 2 margins) / line height - 1
                int budget = (r.getResources().getDisplayMetrics().heightPixels - 55 - 2 * page.getPaddingTop()) / page.getLineHeight() - 1;
                // Text that ends in a newline gets an extra empty layout line, which is not
                // counted.
                int lines = page.getLayout().getLineCount() - (page.getText().toString().endsWith("\n") ? 1 : 0);
                assertTrue(size + "sp, page " + i + ": " + lines, lines <= budget);
            }
            assertTrue(f.getChildCount() > before);
            before = f.getChildCount();
        }
    }

    /** Puts chapter 1 where a download would, starts the app, waits for the rows. */
    private static Tafseer_Surah_List chapters() {
        download(1);
        return startApp();
    }

    private static Tafseer_Ayyat_list hadithList(Tafseer_Surah_List list) {
        // Row 0 is chapter 1, the chapter that chapters() put in place.
        tapRow(list.findViewById(R.id.TopicsListsurahmain), 0);
        return open(Tafseer_Ayyat_list.class);
    }

    private ActivityController<displaydata> read(int row) {
        // The row is 0-based, so read(1) opens hadith 2.
        tapRow(hadithList(chapters()).findViewById(R.id.TopicsListsurahmain), row);
        return reader();
    }

    private ActivityController<displaydata> reader() {
        // Takes and removes the intent started last, which must target displaydata.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(displaydata.class.getName(), intent.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(displaydata.class, intent).setup());
    }

    /** Waits till onResume's "Please wait..." dialog is gone: the pages are up. */
    private static <C> C loaded(C controller) {
        Dialog wait = ShadowDialog.getLatestDialog();
        // The latest dialog is the one onResume shows. It is polled up to 250 times at 20 ms each,
        // about 5 s.
        for (int i = 0; i < 250 && wait.isShowing(); i++) {
            sleep(20);
            idle();
        }
        assertFalse("not loaded", wait.isShowing());
        idleFor(100);
        // Returns the controller it was given, so it can wrap a chain of lifecycle calls.
        return controller;
    }

    /** Share in the menu, OK in "Select Text", then a downward drag over the text. */
    private void select(displaydata r) {
        menu(r, "Share");
        // OK in Select Text comes before the drag, which runs down from y 40 to 200 near the left
        // edge.
        dialog("Select Text").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        touch(r, ACTION_DOWN, 20, 40);
        touch(r, ACTION_MOVE, 20, 200);
        touch(r, ACTION_UP, 22, 200);
    }

    private static AlertDialog dialog(String title) {
        // Looks through every dialog shown, not only the latest, and returns the first showing
        // AlertDialog with that title. "" + title yields "null" instead of throwing when a dialog
        // has no title.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && title.equals("" + shadowOf((AlertDialog) d).getTitle()))
                return (AlertDialog) d;
        throw new AssertionError("no dialog " + title);
    }

    private static void gesture(Activity a, float x0, float y0, float x1, float y1) {
        // Sends only a down and an up event, with no move events between them.
        touch(a, ACTION_DOWN, x0, y0);
        touch(a, ACTION_UP, x1, y1);
    }

    private static ViewFlipper flipper(Activity r) {
        return r.findViewById(R.id.viewFlipper1);
    }

    /** The page label, which must name the page shown. */
    private static String label(Activity r) {
        String label = ((TextView) r.findViewById(R.id.textCurrPage)).getText().toString();
        // getDisplayedChild() + 1 is added before the string join: child 0 of 5 gives "1/5".
        assertEquals(flipper(r).getDisplayedChild() + 1 + "/" + flipper(r).getChildCount(), label);
        return label;
    }

    private static String text(Activity r) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < flipper(r).getChildCount(); i++)
            all.append(((TextView) flipper(r).getChildAt(i)).getText());
        return all.toString();
    }

    /** Whether the menu popup shows; its header above the pages must show with it. */
    private boolean menuOpen(Activity r) {
        // The latest popup window is taken as the menu, and the header above the pages must show
        // exactly when it does.
        boolean open = shadowOf(app).getLatestPopupWindow().isShowing();
        assertEquals(open, r.findViewById(R.id.lLayoutHeader).getVisibility() == View.VISIBLE);
        return open;
    }

    private static boolean keepsOn(Activity a) {
        // Tests the FLAG_KEEP_SCREEN_ON bit in the window's flags.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
