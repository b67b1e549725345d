package com.calranor.indo;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the book's data and the state that the screens share. Chapters and
 * hadith are zero-based in whichChapter and whichHadith; the count arrays are one-based.
 */
public class Tafseer_MyApp extends Application {
    public static final String[] Books_title = {"Sahih Bukhari", "Sahih Muslim", "Arbaeen Nawawi", "Hadits Terpilih"};
    public static final String title = Books_title[0];
    public static final String[] HADITH_BOOK_ARRAY = {"Bukhari_Indonesian"};
    public static final String[] Sahih_Bukhari = {"Permulaan Turunnya Wahyu", "Iman", "Ilmu", "Wudhu", "Mandi"};
    public static final String[] CHAPTER_NAMES_ARRAY_BOK = {"1", "2", "3", "4", "5"};
    public static final int[] numberOfHadithInChapter_Sahih_Bukhari = {0, 4, 5, 3, 6, 3};
    /** Books of the full version; nothing sets them while it is not bought. */
    public static final boolean[] availableBooks = new boolean[4];

    public static int whichChapter;
    public static int whichHadith;
    public static int previousReadingPageNumber;
    public static int bookMarkPosition;
    public static String strData = "";
    public static boolean loadDataFromNet;
    public static boolean timeOutFlag = true;
    public static boolean flag;
    public static boolean bookmarkflag;
    public static List<String> bookmarkList = new ArrayList<String>();
    public static List<String> AllbookmarkList = new ArrayList<String>();
}
