/*
 * Robolectric tests of the chapter list's tap-to-download flow against a real HTTP server on
 * 127.0.0.1. Each test gets a fresh FileServer serving the app's own asset data folder, reached
 * through the JVM's HTTP proxy properties, and both are torn down afterwards. Tests drive the app
 * through AppDriver helpers and press buttons in the prompt dialog. They then wait on
 * Tafseer_Surah_List.dwn or on the next started activity before checking which chapter files
 * exist, the toast shown and Tafseer_MyApp.whichChapter.
 */
package com.calranor.indo;

import static com.calranor.indo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import fileserver.FileServer;

/** A chapter tap opens a downloaded chapter, else offers to fetch it from the server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below from getAddress, so no fixed
        // port has to be free.
        server = FileServer.start(0, Paths.get("src/main/assets/data").toAbsolutePath());
        // http.proxyHost and http.proxyPort send the app's plain-HTTP URL connections in this JVM
        // to the local server instead of the host named in their URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Clearing the properties keeps later tests in this JVM from routing HTTP to a port
        // nothing listens on.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void downloadedChapterOpensStraightAway() throws Exception {
        Tafseer_Surah_List list = startApp();
        // Chapter 3 is put in place before the tap, so row 2 (chapter 3) needs no download prompt,
        // and the latest dialog is a ProgressDialog instead.
        download(3);
        tapRow(list.findViewById(R.id.TopicsListsurahmain), 2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        open(Tafseer_Ayyat_list.class);
        // whichChapter holds the tapped row, 0-based: row 2 gives 2.
        assertEquals(2, Tafseer_MyApp.whichChapter);
    }

    @Test
    public void downloadThisChapterStoresItsFileAndOpensTheHadithList() throws Exception {
        AlertDialog dialog = tapChapter(2);
        assertEquals("Iman", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        awaitDownload();
        // With the list left as shown, only the tapped chapter is fetched: chapter 2's file
        // appears and chapter 1's does not.
        assertTrue(chapterFile(2).exists());
        assertFalse(chapterFile(1).exists());
        open(Tafseer_Ayyat_list.class);
    }

    @Test
    public void downloadAllChaptersStoresEveryMissingOne() throws Exception {
        // Chapter 4 is stored before the run, and the loop below expects all five files, 1 to 5,
        // once the run ends.
        download(4);
        AlertDialog dialog = tapChapter(1);
        // Picks list item 1, the second choice, before pressing the positive button.
        shadowOf(dialog).clickOnItem(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Between chapters the list clears dwn while the next one runs: wait for the hadith list instead.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        for (int chapter = 1; chapter <= 5; chapter++) {
            assertTrue("chapter " + chapter, chapterFile(chapter).exists());
        }
        open(Tafseer_Ayyat_list.class);
        // After the run, whichChapter is row 0, the chapter that was tapped.
        assertEquals(0, Tafseer_MyApp.whichChapter);
    }

    @Test
    public void stoppedServerGivesTheNetworkErrorToast() throws Exception {
        // Stopping the server before the tap makes the proxied connection fail, so the download
        // ends on its network-error path.
        server.stop(0);
        press(tapChapter(5), DialogInterface.BUTTON_POSITIVE);
        awaitDownload();
        assertEquals("Error in Network Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(chapterFile(5).exists());
        // No hadith list is started after a failed download.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notNowClosesTheDialogAndForgetsItsChoice() throws Exception {
        AlertDialog dialog = tapChapter(2);
        shadowOf(dialog).clickOnItem(1);
        // Choosing item 1 and then the negative button must close the dialog without downloading
        // or starting anything.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(chapterFile(2).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A new dialog for chapter 3, pressed without touching its list, must fetch chapter 3
        // alone, so the choice made in the dismissed dialog does not carry over.
        press(tapChapter(3), DialogInterface.BUTTON_POSITIVE);
        awaitDownload();
        assertTrue(chapterFile(3).exists());
        assertFalse("the shown choice is this chapter only", chapterFile(2).exists());
    }

    private static AlertDialog tapChapter(int chapter) {
        // Starts the app anew for each tap. Chapters are 1-based and rows 0-based, so chapter 2 is
        // row 1.
        ListView rows = startApp().findViewById(R.id.TopicsListsurahmain);
        tapRow(rows, chapter - 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the tap left a showing dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Waits for the running download to answer the list. */
    private static void awaitDownload() {
        waitFor(() -> Tafseer_Surah_List.dwn == null);
        // Asserting after waitFor turns a wait that gave up with dwn still set into the failure
        // "download did not end".
        assertNull("download did not end", Tafseer_Surah_List.dwn);
    }
}
