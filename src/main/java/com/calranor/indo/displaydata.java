/*
 * Shows one hadith as a set of swipeable text pages in a ViewFlipper. Each onResume clears the
 * text, shows progress dialog 1 and starts a worker thread. The thread reads the hadith either
 * from a bundled asset or from a .bok file in external storage into Tafseer_MyApp.strData, splits
 * it into screen-sized strings in listPages with TextPages, and posts message 1. The handler then
 * builds one TextView per page on the UI thread and moves to the remembered page. Previous, next,
 * goto and the share dialog's cancel row move to another hadith by changing the shared
 * Tafseer_MyApp indices, finishing this activity and starting a new one. Touches toggle the custom
 * menu, flip pages or, in selection mode, highlight text for sharing, and dialog and menu state is
 * saved and restored across recreation.
 */
package com.calranor.indo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.calranor.indo.zx.AnimationHelper;
import com.calranor.indo.zx.Costummenu;
import com.calranor.indo.zx.Item;
import com.calranor.indo.zx.custummenuitem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The custom menu calls MenuItemSelectedEvent with the ids declared below, while onMenuItemClick
 * for the platform menu does nothing and returns false.
 */
public class displaydata extends AppCompatActivity implements
                                        MenuItem.OnMenuItemClickListener,
                                        Costummenu.OnMenuItemSelectedListener{
    // Ids of the custom menu items
    public static final int MENU_ITEM_PREVIOUS = 1;
    public static final int MENU_ITEM_SETTINGS = 2;
    public static final int MENU_ITEM_GOTO = 3;
    public static final int MENU_ITEM_SHARE = 4;
    public static final int MENU_ITEM_NEXT = 5;
    /**
     * Page count behind the "n/total" label. TextPages sets it to the number of strings it
     * produced, and DisplayTextPages sets it to the flipper's child count.
     */
    private static int totalPages;
    /**
     * Zero-based index of the page being shown. onResume resets it to 0 and each swipe sets it
     * from the flipper's current child.
     */
    public static int mScreenIndex;
    /**
     * One-based hadith number of the bookmark target, copied from Tafseer_MyApp.whichHadith in
     * onCreate.
     */
    public static int hadithbookmark;
    /**
     * One-based chapter number of the bookmark target, copied from Tafseer_MyApp.whichChapter in
     * onCreate.
     */
    public static int chapterbookmark;
    /**
     * Book number written as the first field of a bookmark string and used to pick the bookmark
     * dialog title. In this class it is only ever assigned 0.
     */
    public static int bookmarkbook;
    /**
     * Result of the most recent CheckExistingBookmark scan; it is left false when the list is
     * empty.
     */
    public static boolean checkbookmark;
    /**
     * Page texts shared by the worker thread and the UI thread. TextPages fills it in the
     * background, then DisplayTextPages and selectText read it by page index after message 1
     * arrives. Navigation clears it before the next instance starts.
     */
    public static List<String> listPages = new ArrayList<String>();
    /**
     * The dialog ids run from DIALOG_GOTO_ID to DIALOG_TEXT_SELECTION_PROMT (2 to 6), since save
     * and restore remove that range in a loop; 1 is the progress dialog.
     */
    static final int DIALOG_GOTO_ID = 2;
    static final int DIALOG_BOOKMARK_ID = 3;
    AlertDialog alertDialogForBookmark;
    AlertDialog.Builder builderForShare;
    /**
     * Id of the share options dialog, whose two rows come from itemsForSharing.
     */
    private static final int DILOG_SHRE_ID = 4;
    AlertDialog alertDialogForShare;
    /**
     * Progress dialog built for id 1 and dismissed by the handler once the pages are ready.
     */
    ProgressDialog pDialog;
    RelativeLayout layoutHeader;
    private Costummenu mMenu;
    /**
     * Set when onSaveInstanceState hid an open menu. The handler reopens the menu after the reload
     * and clears the flag.
     */
    private boolean menuWasShowing;
    ViewFlipper vFlipper;
    private static final int DILOG_SURAH_SELECTION_ID = 5;
    private static final int DIALOG_TEXT_SELECTION_PROMT=6;
    /**
     * Selection mode. OK in the text selection prompt turns it on, and while it is on, downward
     * drags highlight text. Sending a share intent turns it off again.
     */
    Boolean selectWithMove = false;
    /**
     * Chapter index that was selected when the chapter list opened; Cancel restores gotoChapter
     * from it.
     */
    int OldSelected = 0;
    /**
     * Counts "#####" marker lines while loadData scans the external file.
     */
    int markerCount = 0;
    /**
     * Set by selectText when the highlighted range is not empty. The next finger lift that is not
     * a tap then opens the share dialog instead of flipping the page.
     */
    Boolean textSelected = false;
    /**
     * Text that gets shared. selectText replaces it with the highlighted substring, and it is kept
     * in the saved state bundle.
     */
    String DataToBeShare="~";
    /**
     * Zero-based chapter index chosen in the chapter list; the Cancel button uses it for the name
     * label.
     */
    int chapterIndex = 0;
    AlertDialog alertDialogForGoto;
    AlertDialog gotoDialog;
    AlertDialog alertDialogForTextSelection;
    AlertDialog alertDialogForSurahSelection;
    TextView textSurahName;
    TextView textAyahNo;
    SeekBar seekBarkAyah;
    /**
     * Chapter row tapped in the list but not yet confirmed; only OK copies it into chapterIndex.
     */
    int surahTempIndex = 0;
    /**
     * Rows of the share dialog. Position 0 shares the selection and position 1 reloads the hadith,
     * which also drops the highlight.
     */
    final Item[] itemsForSharing = new Item[]{
            new Item("Share", R.drawable.share),
            new Item("Cancel", android.R.drawable.ic_menu_close_clear_cancel)
    };
    /**
     * One-based chapter chosen in the goto dialog. It indexes the hadith count array directly and
     * the name arrays after subtracting 1.
     */
    int gotoChapter = 0;
    /**
     * Set with DialogNo when onSaveInstanceState dismissed one of the managed dialogs, so that
     * onRestoreInstanceState reopens that dialog.
     */
    Boolean dilogWasShowing = false;
    int DialogNo = 0;
    private EditText editBookMark;
    /**
     * Hadith chosen in the goto dialog, kept zero-based like the seek bar progress.
     */
    int gotoHadith = 0;
    /**
     * Text size passed to setTextSize, which treats it as scaled pixels. getSettings replaces this
     * start value with the stored one, or 25.
     */
    int size = 50;
    /**
     * Padding in pixels on every side of each page. getSettings replaces it with the stored value,
     * or 5, and TextPages subtracts it twice from both width and height.
     */
    int margin = 20;
    private int textColor = 0;
    private int textBackColor = 0;
    /**
     * Finger position at ACTION_DOWN, compared with later events to tell a tap from a swipe or a
     * drag.
     */
    float oldTouchValueX = 0, oldTouchValueY = 0;
    Typeface font = null;
    ImageView imageBookMark, bookMarkIt;
    TextView txtpageNo;
    // handler for the background updating
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The order matters. The pages must exist in the flipper before
            // gotoPreviousBeforeOrentationChange can step through them, and the menu is reopened
            // last so that it sits over the new pages.
            if (msg.what == 1) {
                removeDialog(1);
                if (pDialog != null)
                    pDialog.dismiss();
                DisplayTextPages();
                gotoPreviousBeforeOrentationChange();
                if (menuWasShowing) {
                    menuWasShowing = false;
                    doMenu();
                }
            }
        }
    };
    /**
     * Pixels subtracted from the screen height in TextPages as room for the header above the
     * pages.
     */
    final int BANNAR_SIZE = 55;

    /**
     * Only sets up views, the bookmark target, the menu and the display settings; the text itself
     * is loaded in onResume, so a return from Settings reloads it with the new settings.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Inflate our UI from its XML layout description.
        setContentView(R.layout.flipperview);
        imageBookMark = findViewById(R.id.imageBookMark);
        layoutHeader = findViewById(R.id.lLayoutHeader);
        TextView textTitle = findViewById(R.id.textbookTitle);
        // Chapter and hadith are stored zero-based in Tafseer_MyApp and shown one-based, so
        // whichChapter 0 and whichHadith 4 read "Chapter 1  Hadith  5".
        textTitle.setText(Tafseer_MyApp.title + " Chapter " + (Tafseer_MyApp.whichChapter + 1) + "  Hadith  " + (Tafseer_MyApp.whichHadith + 1));
        bookmarkbook = 0;
        chapterbookmark = Tafseer_MyApp.whichChapter + 1;
        hadithbookmark = Tafseer_MyApp.whichHadith + 1;
        // The menu reports selections back to this activity. loadMenuItems depends on mMenu
        // existing, so it has to run after this line.
        mMenu = new Costummenu(this, this, getLayoutInflater());
        mMenu.setHideOnSelect(true);
        mMenu.setItemsPerLineInPortraitOrientation(5);
        mMenu.setItemsPerLineInLandscapeOrientation(8);
        loadMenuItems();
        bookMarkIt = findViewById(R.id.bookmarkbutton);
        bookMarkIt.setOnClickListener(bookmarkthisAyat);
        vFlipper = findViewById(R.id.viewFlipper1);
        txtpageNo = findViewById(R.id.textCurrPage);
        // load the saved display settings
        getSettings();
        imageBookMark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(displaydata.this, BookMarks_List.class));
            }
        });
    }


    /**
     * The menu key toggles the menu and consumes the event. Back first hides the menu and header
     * if they are showing, and the event is then still passed to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            doMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMenu.isShowing()) {
                layoutHeader.setVisibility(View.INVISIBLE);
                mMenu.hide();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The header and the menu are hidden together before the activity goes away.
     */
    protected void onDestroy() {
        if (mMenu.isShowing() || layoutHeader.getVisibility() == View.VISIBLE) {
            layoutHeader.setVisibility(View.INVISIBLE);
            mMenu.hide();
        }
        super.onDestroy();
    }

    /**
     * Each resume starts again from page 0 of the current hadith: the text is cleared, the
     * settings are reread, and the load runs off the UI thread behind progress dialog 1.
     */
    protected void onResume() {
        super.onResume();
        Tafseer_MyApp.strData = "";
        getSettings();
        mScreenIndex = 0;
        showDialog(1);
        new Thread(new Runnable() {
            public void run() {
                // loadDataFromNet picks the .bok file in external storage; otherwise the chapter
                // comes from the app assets.
                if (Tafseer_MyApp.loadDataFromNet == true)
                    loadData();
                else {
                    readData();
                }
                TextPages(Tafseer_MyApp.strData);
                // what = 1 is the only message value the handler acts on.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
        // The screen is kept on unless the shared timeOutFlag is set, in which case the flag is
        // cleared again.
        if (!Tafseer_MyApp.timeOutFlag)
            getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * The stored values are read under fixed keys, with the defaults shown. The face name is
     * uppercased to build the asset path, so "Arial" loads "Fonts/ARIAL.TTF". Both colours are
     * ARGB ints.
     */
    void getSettings() {
        SharedPreferences settings = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        size = settings.getInt("fontSize", 25);
        margin = settings.getInt("Margin", 5);
        String fontStyle = settings.getString("fontFace", "Arial").toUpperCase(Locale.ENGLISH);
        font = Typeface.createFromAsset(getAssets(), "Fonts/" + fontStyle + ".TTF");
        textColor  = settings.getInt("fontColorNew", 0xff722d15);
        textBackColor = settings.getInt("BackGroundColorNew", 0xfff3e8cf);
    }

    /**
     * Builds the managed dialogs. Callers call removeDialog before showDialog for every id except
     * the progress dialog, so each dialog is rebuilt from the current fields instead of reusing an
     * old instance.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 1: // progress dialog shown while the text is loaded
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Please wait...");
                pDialog.setIndeterminate(true);
                pDialog.setCancelable(false);
                return pDialog;
            // Goto dialog. gotoChapter is one-based: the count arrays are indexed by it directly,
            // while the name arrays Sahih_Bukhari and CHAPTER_NAMES_ARRAY_BOK use gotoChapter - 1.
            case DIALOG_GOTO_ID:
                LayoutInflater inflater2 = LayoutInflater.from(this);
                View layout2 = inflater2.inflate(R.layout.tafseer_custom_goto_dialog, null);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Goto   Hadith");
                builder2.setView(layout2);
                gotoDialog = builder2.create();
                gotoChapter = Tafseer_MyApp.whichChapter + 1;
                textSurahName = layout2.findViewById(R.id.txtSurahName);
                seekBarkAyah = layout2.findViewById(R.id.AyahSeekBar);
                ImageView imgSurahDropDown = layout2.findViewById(R.id.imgSurahDropDown);
                textSurahName.setOnClickListener(SurahNameClickLstner);
                imgSurahDropDown.setOnClickListener(SurahNameClickLstner);
                gotoHadith = Tafseer_MyApp.whichHadith + 1;
                // Long chapter names are cut for the label: a 14-character name shows its first 10
                // characters followed by "...", and a shorter one is shown with a trailing space.
                if (Tafseer_MyApp.Sahih_Bukhari[gotoChapter - 1].length() < 10) {
                    textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[gotoChapter - 1] + " ");
                } else {
                    textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[gotoChapter - 1].substring(0, 10) + "...");
                }
                // For a chapter with 20 hadith the bar runs from 0 to 19, which covers hadith 1 to
                // 20.
                seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Sahih_Bukhari[gotoChapter] - 1);
                // The current hadith, zero-based, is kept before gotoHadith is adjusted for the
                // label.
                int tempHadithNo = gotoHadith - 1;
                textAyahNo = layout2.findViewById(R.id.txtAyah);
                // gotoHadith is 0 here only when whichHadith is -1; the label then shows Hadith 1
                // instead of Hadith 0.
                if (gotoHadith == 0) {
                    gotoHadith = 1;
                }
                textAyahNo.setText("Hadith " + (gotoHadith));
                // The bar and gotoHadith are zero-based, as onProgressChanged leaves them; the
                // label above shows the hadith one-based.
                gotoHadith = tempHadithNo;
                seekBarkAyah.setProgress(tempHadithNo);
                seekBarkAyah.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Moving the bar to progress 4 labels it "Hadith 5" and leaves gotoHadith
                        // at 4.
                        gotoHadith = progress + 1;
                        textAyahNo.setText("Hadith " + (gotoHadith));
                        gotoHadith--;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                Button buttonGoto = layout2.findViewById(R.id.ButtonGoto);
                buttonGoto.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen chapter is stored zero-based. With the bar at progress 4,
                        // whichHadith becomes 4, which is the fifth hadith that readData selects.
                        Tafseer_MyApp.whichChapter = gotoChapter - 1;
                        // Mapping to whichHadith: 0 gives 0. A value equal to the chapter's
                        // Sahih_Bukhari count gives gotoHadith - 1. Any other value is used as is.
                        if (gotoHadith > 0) {
                            if (gotoHadith == Tafseer_MyApp.numberOfHadithInChapter_Sahih_Bukhari[gotoChapter]) {
                                Tafseer_MyApp.whichHadith = gotoHadith - 1;
                            } else {
                                Tafseer_MyApp.whichHadith = gotoHadith;
                            }
                        } else {
                            Tafseer_MyApp.whichHadith = 0;
                        }
                        // The new instance is started with FLAG_ACTIVITY_CLEAR_TOP after the page
                        // number is reset, so it opens the chosen hadith at its first page.
                        finish();
                        Tafseer_MyApp.previousReadingPageNumber = 0;
                        Intent intent = new Intent(getApplicationContext(), displaydata.class);
                        gotoDialog.dismiss();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                    }
                });
                Button buttonCancel2 = layout2.findViewById(R.id.ButtonCancel);
                buttonCancel2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoDialog.cancel();
                    }
                });
                alertDialogForGoto = gotoDialog;
                return alertDialogForGoto;
            // The title depends on bookmarkbook, which can be 0 to 3; for any other value no title
            // is set.
            case DIALOG_BOOKMARK_ID:
                LayoutInflater inflater = LayoutInflater.from(this);
                View layout = inflater.inflate(R.layout.bookmark, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if (bookmarkbook == 0)
                    builder.setTitle("Bookmark: Book  Shih Bukhari  Chapter " + chapterbookmark + ", Hadith " + hadithbookmark);
                else if (bookmarkbook == 1)
                    builder.setTitle("Bookmark: Book Sahih Muslim   Chapter " + chapterbookmark + ", Hadith " + hadithbookmark);
                else if (bookmarkbook == 2)
                    builder.setTitle("Bookmark: Book Arbaeen Nawawi   Chapter " + chapterbookmark + ", Hadith " + hadithbookmark);
                else if (bookmarkbook == 3)
                    builder.setTitle("Bookmark: Book  Hadits Terpilih  Chapter " + chapterbookmark + ", Hadith " + hadithbookmark);
                builder.setView(layout);
                final AlertDialog bookmarkDetail = builder.create();
                TextView textSurahAyah = layout.findViewById(R.id.textBookmark);
                // A hadith number of 0 is shown and saved as 1, here and again when OK is pressed.
                if (hadithbookmark == 0) {
                    hadithbookmark = 1;
                }
                textSurahAyah.setText("Enter the description of Bookmark");
                editBookMark = layout.findViewById(R.id.EditText01);
                Button buttonOk = layout.findViewById(R.id.ButtonOk);
                buttonOk.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        if (hadithbookmark == 0) {
                            hadithbookmark = 1;
                        }
                        // Bookmark entries have the form book:chapter:hadith:description, for
                        // example "0:3:12:BookMark" when the field is left empty.
                        // CheckExistingBookmark reads only the first three fields, so a colon
                        // inside the description does not affect the duplicate check.
                        if (editBookMark.getText().length() <= 0) {
                            SaveBookmark(bookmarkbook + ":" + chapterbookmark + ":" + hadithbookmark + ":" + "BookMark");
                        } else {
                            SaveBookmark(bookmarkbook + ":" + chapterbookmark + ":" + hadithbookmark + ":" + editBookMark.getText());
                        }
                        bookmarkDetail.cancel();
                    }
                });
                Button buttonCancel = layout.findViewById(R.id.ButtonCancel);
                buttonCancel.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        bookmarkDetail.cancel();
                    }
                });
                alertDialogForBookmark = bookmarkDetail;
                return alertDialogForBookmark;
            case DILOG_SHRE_ID:
                // Adds each item's icon to the left of the standard dialog row text.
                ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(this,
                        android.R.layout.select_dialog_item,
                        android.R.id.text1,
                        itemsForSharing) {
                    public View getView(int position, View convertView, ViewGroup parent) {
                        //Use super class to create the View
                        View v = super.getView(position, convertView, parent);
                        TextView tv = v.findViewById(android.R.id.text1);
                        //Put the image on the TextView
                        tv.setCompoundDrawablesWithIntrinsicBounds(itemsForSharing[position].icon, 0, 0, 0);
                        //Add margin between image and text (support various screen densities)
                        int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                        tv.setCompoundDrawablePadding(dp5);
                        return v;
                    }
                };
                builderForShare = new AlertDialog.Builder(this)
                        .setTitle("Share Options")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int item) {
                                // Share only sends something while selection mode is still on, and
                                // sending turns it off. The other row restarts this activity with
                                // cleared text and pages at page 0.
                                if (item == 0) {
                                    if (selectWithMove) {
                                        selectWithMove = false;
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A great Book " + getString(R.string.app_name) + " Chapter " + (Tafseer_MyApp.whichChapter + 1) + " Hadith " + (Tafseer_MyApp.whichHadith + 1));
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, DataToBeShare);
                                        startActivity(Intent.createChooser(shareIntent, "Select an Action"));

                                    }
                                } else {
                                    finish();
                                    Tafseer_MyApp.strData = "";
                                    listPages.clear();
                                    Tafseer_MyApp.previousReadingPageNumber = 0;
                                    Intent intent1 = new Intent(getApplicationContext(), displaydata.class);
                                    startActivity(intent1);

                                }

                            }
                        });
                // The built dialog is shown here and also returned to showDialog.
                alertDialogForShare = builderForShare.show();
                return alertDialogForShare;
            // OldSelected, chapterIndex and surahTempIndex all start at the current chapter, so
            // the list opens with that chapter checked.
            case DILOG_SURAH_SELECTION_ID:
                chapterIndex =0;
                surahTempIndex = 0;
                OldSelected = 0;
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("Chapter Names");
                OldSelected = Tafseer_MyApp.whichChapter;
                chapterIndex = OldSelected;
                surahTempIndex = OldSelected;
                builder3.setSingleChoiceItems(Tafseer_MyApp.Sahih_Bukhari, OldSelected, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        surahTempIndex = which;
                    }
                });
                // Add the buttons
                builder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogNo = 0;
                        int previousChapter = gotoChapter;
                        chapterIndex = surahTempIndex;
                        gotoChapter = chapterIndex + 1;
                        // Chapters 1 to 3 can always be chosen; later chapters need
                        // availableBooks[0]. Chapter 1 is accepted even without its .bok file
                        // under external storage /Hadith/Indonesian/<book>/<chapter file>.bok.
                        if (gotoChapter <= 3 || Tafseer_MyApp.availableBooks[0] == true) {
                            File externalStorageDir = Environment.getExternalStorageDirectory();
                            File myDir = new File(externalStorageDir + "/Hadith/Indonesian/" + Tafseer_MyApp.HADITH_BOOK_ARRAY[0] + "/" + Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[gotoChapter - 1] + ".bok");
                            if (myDir.exists() || gotoChapter == 1) {
                                textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[chapterIndex]);
                                // The bar range is changed to the count of the newly chosen
                                // chapter.
                                seekBarkAyah.setMax(Tafseer_MyApp.numberOfHadithInChapter_Sahih_Bukhari[gotoChapter] - 1);
                            } else {
                                // When the chapter's file is missing, the user is only told to
                                // download it, and gotoChapter falls back to 1.
                                DownloadChapters();
                                gotoChapter = 1;
                            }
                        } else {
                            GetFullVersion();
                            // A chapter that is not bought must not be reachable with Goto.
                            gotoChapter = previousChapter;
                        }
                        // After any OK, the chosen hadith goes back to the first one and the bar
                        // moves to its first position.
                        gotoHadith = 0;
                        seekBarkAyah.setProgress(gotoHadith);
                    }

                });
                builder3.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        DialogNo = 0;
                        // Cancel puts gotoChapter back to the chapter that was selected when the
                        // list opened and relabels the goto dialog with the name at chapterIndex.
                        gotoChapter = OldSelected + 1;
                        textSurahName.setText(Tafseer_MyApp.Sahih_Bukhari[chapterIndex]);
                    }
                });
                alertDialogForSurahSelection = builder3.show();

                return alertDialogForSurahSelection;
            // Prompt that explains drag selection. Only its OK button turns on selectWithMove.
            case DIALOG_TEXT_SELECTION_PROMT:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("Select Text");
                builder4.setMessage("Drag finger on text to select.");
                builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectWithMove = true;
                    }
                });
                alertDialogForTextSelection = builder4.show();
                ((TextView) alertDialogForTextSelection.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                return alertDialogForTextSelection;
        }
        return null;

    }

    /**
     * Listener of the bookmark button. It closes the menu and header, then either reports a
     * duplicate or opens a freshly built bookmark dialog for the current chapter and hadith.
     */
    private OnClickListener bookmarkthisAyat = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mMenu.hide();
            layoutHeader.setVisibility(View.INVISIBLE);
            if (CheckExistingBookmark(bookmarkbook, chapterbookmark, hadithbookmark)) {
                Toast.makeText(displaydata.this, "Book Mark Already Exists.", Toast.LENGTH_LONG).show();
            } else {
                removeDialog(DIALOG_BOOKMARK_ID);
                showDialog(DIALOG_BOOKMARK_ID);
            }
        }
    };

    /**
     * A lift at exactly the down x coordinate counts as a tap, toggles the menu and returns false.
     * Any exception thrown while handling a gesture is printed, and all other paths return true.
     */
    public boolean onTouchEvent(MotionEvent touchevent) {

        try {
            switch (touchevent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    oldTouchValueX = touchevent.getX();
                    oldTouchValueY = touchevent.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float currentX = touchevent.getX();
                    float currentY = touchevent.getY();
                    // The comparison is exact, so a finger that moved even a fraction of a pixel
                    // sideways is not treated as a tap.
                    if (oldTouchValueX == currentX) {
                        doMenu();
                        return false;
                    }
                    // A finished selection is checked before the swipe test, so the lift that ends
                    // a selection drag opens the share dialog and does not flip the page.
                    if (textSelected) {
                        removeDialog(DILOG_SHRE_ID);
                        showDialog(DILOG_SHRE_ID);
                        Toast.makeText(getApplicationContext(), "Selected text copied for shearing.", Toast.LENGTH_SHORT).show();
                        textSelected = false;
                    } else if (Math.abs(currentX - oldTouchValueX)  < Math.abs(currentY - oldTouchValueY) * 2) {
                        // mostly vertical gesture: no page change
                    } else {
                        if (vFlipper.getChildCount() > 1) {

                            // A swipe to the right shows the previous page and a swipe to the left
                            // shows the next one. The stored reading page moves with it, so a
                            // reload can return to the same page.
                            if (oldTouchValueX < currentX) {
                                vFlipper.setInAnimation(AnimationHelper.inFromLeftAnimation());
                                vFlipper.setOutAnimation(AnimationHelper.outToRightAnimation());
                                vFlipper.showPrevious();
                                Tafseer_MyApp.previousReadingPageNumber -= 1;
                            }

                            if (oldTouchValueX > currentX) {
                                vFlipper.setInAnimation(AnimationHelper.inFromRightAnimation());
                                vFlipper.setOutAnimation(AnimationHelper.outToLeftAnimation());
                                vFlipper.showNext();
                                Tafseer_MyApp.previousReadingPageNumber += 1;
                            }
                            // The page label is recomputed from the child actually shown.
                            mScreenIndex = vFlipper.indexOfChild(vFlipper.getCurrentView());
                            txtpageNo.setVisibility(View.VISIBLE);
                            txtpageNo.setText((mScreenIndex + 1) + "/" + totalPages);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float currentX = touchevent.getX();
                    float currentY = touchevent.getY();
                    // select while dragging downwards, mostly vertically
                    if (currentY >= oldTouchValueY && Math.abs(currentX - oldTouchValueX)  < Math.abs(currentY - oldTouchValueY) * 2) {
                        if (selectWithMove == true) {
                            // Called on every move event with the original down point, so the
                            // highlight grows from where the finger first touched to where it is
                            // now.
                            selectText(oldTouchValueX, oldTouchValueY, currentX, currentY, vFlipper.getDisplayedChild(), vFlipper.getChildAt(vFlipper.getDisplayedChild()));
                        }
                    }
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Turns two touch points into character offsets through the page's Layout: getLineForVertical
     * picks the line and getOffsetForHorizontal the character in it, with the end point moved 2 px
     * up and left. Resetting the text from listPages each time removes the previous highlight, so
     * at most one span exists. With no layout both offsets stay 0, which gives an empty selection
     * and clears textSelected. An end offset before the start offset makes setSpan throw, and
     * onTouchEvent catches and prints that exception.
     */
    private void selectText(float startX, float startY, float endX, float endY, int i, View currentArticle) {
        String currentArticleText = listPages.get(i);
        TextView textView = (TextView) vFlipper.getChildAt(vFlipper.getDisplayedChild());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Layout layout = ((TextView) currentArticle).getLayout();
        int startOffset = 0;
        int endOffset = 0;
        if (layout != null) {
            int startYL = layout.getLineForVertical((int) startY);
            int start1X = (int) startX;
            startOffset = layout.getOffsetForHorizontal(startYL, start1X);
            int endYL = layout.getLineForVertical((int) endY - 2);
            int endX1 = (int) endX - 2;
            endOffset = layout.getOffsetForHorizontal(endYL, endX1);
        }
        textView.setText(currentArticleText, TextView.BufferType.SPANNABLE);
        Spannable WordtoSpan = (Spannable) textView.getText();
        WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
        // The shared text is the same range as the highlight.
        DataToBeShare = textView.getText().toString().substring(startOffset, endOffset);
        if (DataToBeShare.length() != 0) {
            textSelected = true;
        } else {
            textSelected = false;
        }
    }

    /**
     * Reads chapter whichChapter + 1 from the assets. Each "#####" line begins a hadith and the
     * counter c counts those lines. Lines are kept while c equals whichHadith + 1, so for
     * whichHadith 2 the text runs from the third marker line up to the line before the fourth.
     * Markers are stripped, and blank lines are dropped. Each remaining line is trimmed and
     * followed by a blank line, then the end is trimmed. On an I/O error the trace is printed and
     * whatever was collected stays.
     */
    private void readData() {
        Tafseer_MyApp.strData = "";
        try {
            setTitle("Bukhari_Indonesian Chapter " + (Tafseer_MyApp.whichChapter + 1) + "  Hadith  " + (Tafseer_MyApp.whichHadith + 1));
            {
                String file = "data/Bukhari_Indonesian/" + (Tafseer_MyApp.whichChapter + 1) + ".bok";
                InputStreamReader inputStreamReader = new InputStreamReader(getAssets().open(file));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String textLine = "";
                Tafseer_MyApp.strData = "";
                int c = 0;
                // Once the next marker line pushes c past the target, it is not kept and the loop
                // stops on the next test.
                while ((textLine = bufferedReader.readLine()) != null && c <= (Tafseer_MyApp.whichHadith + 1)) {
                    if (textLine.contains("#####")) {
                        c++;
                    }
                    if (c == (Tafseer_MyApp.whichHadith + 1)) {
                        String str = textLine.replace("#####","");
                        str = str.replace("$$$$$", "");

                        if (!str.trim().equalsIgnoreCase("")) {
                            Tafseer_MyApp.strData += str.trim() + "\n\n";
                        }
                    }
                }
                bufferedReader.close();
                Tafseer_MyApp.strData = Tafseer_MyApp.strData.trim();

            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the chapter's .bok file from external storage with the same marker counting as
     * readData. Here "$$$$$" becomes a paragraph break instead of being removed, and lines are
     * joined with nothing between them. The result starts from a single space and is trimmed at
     * the end. When no line matches, strData keeps the empty value set in onResume, and TextPages
     * then produces no pages.
     */
    private void loadData() {
        try {
            setTitle(Tafseer_MyApp.Books_title[0] + " Chapter " + (Tafseer_MyApp.whichChapter + 1) + "  Section  " + (Tafseer_MyApp.whichHadith + 1));
            File externalStorageDir = Environment.getExternalStorageDirectory();
            File myFile = new File(externalStorageDir + "/Hadith/Indonesian/" + Tafseer_MyApp.HADITH_BOOK_ARRAY[0] + "/" + Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter] + ".bok");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(myFile));
            String aDataRow = "";
            String aBuffer = " ";
            markerCount = 0;
            // The single & evaluates both sides, so readLine runs even on the pass where the
            // marker count has already passed the target.
            while (((aDataRow = bufferedReader.readLine()) != null) & (markerCount <= (Tafseer_MyApp.whichHadith + 1))) {
                if (aDataRow.contains("#####")) {
                    markerCount++;
                }
                if (markerCount == Tafseer_MyApp.whichHadith + 1) {
                    aBuffer += aDataRow.replace("#####","").replace("$$$$$", "\n\n");
                    Tafseer_MyApp.strData = aBuffer;

                }
            }
            bufferedReader.close();
            Tafseer_MyApp.strData = Tafseer_MyApp.strData.trim();
        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the text into page strings that fit the screen. The page height is the screen height
     * minus the header allowance and twice the margin, and the number of lines per page is that
     * height divided by one line's height, minus one. For example, with a height of 1920, margin 5
     * and a line height of 60: 1920 - 55 - 10 = 1855, 1855 / 60 = 30, so 29 lines. Empty text
     * gives zero pages.
     */
    private void TextPages(String text1) {
        String para1 = "";
        listPages.clear();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int pageHeightPXWithPadding = displayMetrics.heightPixels - BANNAR_SIZE;
        int pageWidthPXWithPadding = displayMetrics.widthPixels;
        int widthReal = pageWidthPXWithPadding - (margin + margin);
        String para = text1.replace("\r", "");
        totalPages = 0;
        // This view is never shown; it exists only to measure the line height for the chosen size
        // and typeface.
        TextView myTextView1 = new TextView(this);
        myTextView1.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myTextView1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        myTextView1.setMaxHeight(pageHeightPXWithPadding);
        myTextView1.setMaxWidth(pageWidthPXWithPadding);
        myTextView1.setPadding(margin, margin, margin, margin);
        myTextView1.setTextSize(size);
        myTextView1.setGravity(Gravity.LEFT);
        myTextView1.setTypeface(font);
        pageHeightPXWithPadding = pageHeightPXWithPadding - (margin + margin);
        // Uses the height that has already had twice the margin subtracted.
        int breaks = (pageHeightPXWithPadding / myTextView1.getLineHeight()) - 1;
        while (para.length() != 0) {
            totalPages = totalPages + 1;
            TextView myTextView = new TextView(this);
            myTextView.setMaxHeight(pageHeightPXWithPadding);
            myTextView.setMaxWidth(widthReal);
            myTextView.setPadding(margin, margin, margin, margin);
            myTextView.setTextSize(size);
            myTextView.setGravity(Gravity.LEFT);
            myTextView.setTypeface(font);
            Paint textPaint = myTextView.getPaint();
            Rect bounds = new Rect();
            myTextView.setLines(breaks);
            int i = 0;
            int j = 0;
            for (; i < breaks && j < para.length(); i++) {
                // breakText counts how many characters fit in the width between the margins, using
                // the page TextView's paint so the measurements match what is displayed.
                int charactersFitted = textPaint.breakText(para.substring(j), true, widthReal, null);
                String prcessPiece = para.substring(j, j + charactersFitted);
                textPaint.getTextBounds(prcessPiece, 0, prcessPiece.length(), bounds);
                // If this line contains a linebreak, keep everything before that linebreak
                int lineBreakIndex = prcessPiece.indexOf("\n");
                // A piece "abc def gh" that fits 10 characters and has no newline is cut after its
                // last space at index 7, so 8 characters stay on this line and the next line
                // starts with "gh".
                if (lineBreakIndex != -1) {
                    // Include linebreak in charactersFitted
                    charactersFitted = lineBreakIndex + 1;
                } else {
                    int spaceBreakIndex = prcessPiece.lastIndexOf(" ");
                    if (spaceBreakIndex != -1 && spaceBreakIndex < charactersFitted) {
                        // Include space in charactersFitted, so the next
                        // piece does not start with the space
                        charactersFitted = spaceBreakIndex + 1;
                    }
                }
                j = j + charactersFitted;
            }
            // Each page is exactly the characters consumed by its lines, so the pages joined back
            // together give the original text without the carriage returns.
            para1 = para.substring(0, j);
            para = para.substring(j);
            listPages.add(para1);
        }
    }

    /**
     * Replaces the flipper's children with one styled TextView per entry of listPages, using the
     * colours and font loaded by getSettings. The label uses mScreenIndex, which is 0 after a
     * resume, until gotoPreviousBeforeOrentationChange resets it.
     */
    private void DisplayTextPages() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightReal = displayMetrics.heightPixels;
        int widthReal = displayMetrics.widthPixels;
        vFlipper.removeAllViews();
        ImageView img1 = new ImageView(this);
        for (int i = 0; i < listPages.size(); i++) {
            TextView myTextView = new TextView(this);
            myTextView.setMaxHeight(heightReal);
            myTextView.setMaxWidth(widthReal);
            myTextView.setPadding(margin, margin, margin, margin);
            img1.setMaxHeight(heightReal);
            img1.setMaxWidth(widthReal);

            myTextView.setTextSize(size);
            myTextView.setGravity(Gravity.LEFT);
            myTextView.setTypeface(font);
            try {
                // If setting a colour throws, a fixed default colour is used instead.
                myTextView.setTextColor(textColor);
            } catch (Exception exception) {
                myTextView.setTextColor(0xff063247); //default color
            }
            try {
                myTextView.setBackgroundColor(textBackColor);

            } catch (Exception exception) {
                myTextView.setBackgroundColor(0xfff3e8cf); //default color
                Log.i("setBGcolorEXP", "true");
            }
            try {
                myTextView.setText(listPages.get(i), TextView.BufferType.SPANNABLE);
                myTextView.setGravity(Gravity.LEFT);
            } catch (Exception e) {
                e.printStackTrace();
            }


            vFlipper.addView(myTextView);
            totalPages = vFlipper.getChildCount();
            // store actual PageNo on top of the Text box below the Banner
            txtpageNo.setVisibility(View.VISIBLE);
            txtpageNo.setText(mScreenIndex + 1 + "/" + totalPages);
        }
    }

    /**
     * Builds the five menu items in display order Previous, Settings, Goto, Share, Next, with the
     * ids that MenuItemSelectedEvent handles. They are only installed while the menu is hidden,
     * and a failure is shown in an alert with the exception's message.
     */
    private void loadMenuItems() {
        ArrayList<custummenuitem> menuItems = new ArrayList<custummenuitem>();
        custummenuitem previousItem = new custummenuitem();
        previousItem.setCaption("Previous");
        previousItem.setImageResourceId(R.drawable.btn_prev_normal);
        previousItem.setId(MENU_ITEM_PREVIOUS);
        menuItems.add(previousItem);

        // Hadith Settings
        custummenuitem settingsItem = new custummenuitem();
        settingsItem.setCaption("Settings");
        settingsItem.setImageResourceId(R.drawable.settingiconmenu);
        settingsItem.setId(MENU_ITEM_SETTINGS);
        menuItems.add(settingsItem);

        custummenuitem gotoItem = new custummenuitem();
        gotoItem.setCaption("Goto");
        gotoItem.setImageResourceId(R.drawable.gotoicon);
        gotoItem.setId(MENU_ITEM_GOTO);
        menuItems.add(gotoItem);
        // share Image
        custummenuitem shareItem = new custummenuitem();
        shareItem.setCaption("Share");
        shareItem.setImageResourceId(R.drawable.share);
        shareItem.setId(MENU_ITEM_SHARE);
        menuItems.add(shareItem);

        custummenuitem nextItem = new custummenuitem();
        nextItem.setCaption("Next");
        nextItem.setImageResourceId(R.drawable.btn_next_normal);
        nextItem.setId(MENU_ITEM_NEXT);
        menuItems.add(nextItem);

        if (!mMenu.isShowing()) {

            // Set the menu with the items in the array.
            try {
                mMenu.setMenuItems(menuItems);
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this
                );
                builder.setTitle("Egads!");
                builder.setMessage(e.getMessage());
                builder.show();
            }

        }
    }

    /**
     * The header and the menu are toggled together. They are shown only when both are hidden;
     * otherwise both are hidden. The menu is anchored to the html_linearWEB view.
     */
    private void doMenu() {
        if (!mMenu.isShowing() && layoutHeader.getVisibility() != View.VISIBLE) {
            layoutHeader.setVisibility(View.VISIBLE);
            mMenu.show(findViewById(R.id.html_linearWEB));
        } else {
            layoutHeader.setVisibility(View.INVISIBLE);
            mMenu.hide();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Previous and next stay within the current chapter. Previous needs whichHadith above 0. Next
     * needs whichHadith below the chapter's count minus 1, and the count array is indexed
     * one-based, so with 20 hadith the last allowed step is from 18 to 19. Both restart this
     * activity at page 0.
     */
    public void MenuItemSelectedEvent(custummenuitem selection) {
        switch (selection.getId()) {
            case MENU_ITEM_GOTO: // Goto
                if (layoutHeader.getVisibility() == View.VISIBLE)
                    layoutHeader.setVisibility(View.INVISIBLE);
                removeDialog(DIALOG_GOTO_ID);
                showDialog(DIALOG_GOTO_ID);
                break;
            case MENU_ITEM_PREVIOUS: // previous

                layoutHeader.setVisibility(View.INVISIBLE);
                if (Tafseer_MyApp.whichHadith > 0) {
                    finish();
                    Tafseer_MyApp.strData = "";
                    listPages.clear();
                    Tafseer_MyApp.whichHadith -= 1;
                    Tafseer_MyApp.previousReadingPageNumber = 0;
                    startActivity(new Intent(getApplicationContext(), displaydata.class));
                }


                break;
            case MENU_ITEM_NEXT: // next
                layoutHeader.setVisibility(View.INVISIBLE);
                if (Tafseer_MyApp.whichHadith < (Tafseer_MyApp.numberOfHadithInChapter_Sahih_Bukhari[Tafseer_MyApp.whichChapter + 1] - 1)) {
                    finish();
                    Tafseer_MyApp.strData = "";
                    listPages.clear();
                    Tafseer_MyApp.whichHadith += 1;
                    Tafseer_MyApp.previousReadingPageNumber = 0;
                    startActivity(new Intent(getApplicationContext(), displaydata.class));
                }

                break;
            case MENU_ITEM_SHARE: // Share
                layoutHeader.setVisibility(View.INVISIBLE);
                // In selection mode Share sends the selection straight away; otherwise it first
                // opens the prompt that explains how to select.
                if (selectWithMove) {
                    selectWithMove = false;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, DataToBeShare);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A great Book " + getString(R.string.app_name) + " Chapter " + (Tafseer_MyApp.whichChapter + 1) + " Hadith " + (Tafseer_MyApp.whichHadith + 1));
                    startActivity(Intent.createChooser(shareIntent, "Select an Action"));
                } else {
                    removeDialog(DIALOG_TEXT_SELECTION_PROMT);
                    showDialog(DIALOG_TEXT_SELECTION_PROMT);
                }
                break;
            case MENU_ITEM_SETTINGS: // settings
                if (layoutHeader.getVisibility() == View.VISIBLE)
                    layoutHeader.setVisibility(View.INVISIBLE);
                // Settings starts with the page reset to 0. The onResume reload on return applies
                // the new settings.
                Tafseer_MyApp.previousReadingPageNumber = 0;
                startActivity(new Intent(this, Tafseer_Settings.class));
                break;
            default: // if click any thing than close menu
                layoutHeader.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Appends the colon-separated entry to the shared in-memory list Tafseer_MyApp.bookmarkList.
     */
    void SaveBookmark(String Data) {
        Tafseer_MyApp.bookmarkList.add(Data);
    }

    /**
     * Scans the list in order and compares the first three colon-separated fields as integers,
     * stopping at the first match. Two entries for the same place with different descriptions
     * count as the same bookmark.
     */
    private boolean CheckExistingBookmark(int book, int chapter, int hadith) {
        String checkStr = "";
        checkbookmark = false;
        for (int i = 0; i < Tafseer_MyApp.bookmarkList.size(); i++) {
            checkStr = Tafseer_MyApp.bookmarkList.get(i);
            String arry[] = checkStr.split(":");
            checkbookmark = Integer.parseInt(arry[0]) == book && Integer.parseInt(arry[1]) == chapter && Integer.parseInt(arry[2]) == hadith;
            if (checkbookmark) {
                break;
            }
        }

        return checkbookmark;

    }

    /**
     * Maps each decimal digit to the Arabic-Indic digit in the range U+0660 to U+0669, so 42
     * becomes U+0664 followed by U+0662. A minus sign is not a digit and is dropped.
     */
    public String ArabicNumber(int num) {
        char[] chars = Integer.toString(num).toCharArray();
        StringBuilder arabicChars = new StringBuilder();
        for (char aChar : chars)
            if (aChar == '0')
                arabicChars.append("\u0660");
            else if (aChar == '1')
                arabicChars.append("\u0661");
            else if (aChar == '2')
                arabicChars.append("\u0662");
            else if (aChar == '3')
                arabicChars.append("\u0663");
            else if (aChar == '4')
                arabicChars.append("\u0664");
            else if (aChar == '5')
                arabicChars.append("\u0665");
            else if (aChar == '6')
                arabicChars.append("\u0666");
            else if (aChar == '7')
                arabicChars.append("\u0667");
            else if (aChar == '8')
                arabicChars.append("\u0668");
            else if (aChar == '9')
                arabicChars.append("\u0669");

        return arabicChars.toString().trim();
    }


    /**
     * Stores the shown page so the reload in onResume can return to it. The dialogs are checked in
     * a fixed order and at most one is recorded; the menu is recorded only when no dialog was
     * showing.
     */
    public void onSaveInstanceState(Bundle outState) {
        Tafseer_MyApp.previousReadingPageNumber = vFlipper.indexOfChild(vFlipper.getCurrentView());
        dilogWasShowing = false;
        if (alertDialogForBookmark != null && alertDialogForBookmark.isShowing()) {
            alertDialogForBookmark.dismiss();
            dilogWasShowing = true;
            DialogNo = DIALOG_BOOKMARK_ID;
        } else if (alertDialogForSurahSelection != null && alertDialogForSurahSelection.isShowing()) {
            alertDialogForSurahSelection.dismiss();
            dilogWasShowing = true;
            DialogNo = DILOG_SURAH_SELECTION_ID;
        } else if (alertDialogForGoto != null && alertDialogForGoto.isShowing()) {
            alertDialogForGoto.dismiss();
            DialogNo = DIALOG_GOTO_ID;
            dilogWasShowing = true;
        } else if (alertDialogForShare != null && alertDialogForShare.isShowing()) {
            alertDialogForShare.dismiss();
            dilogWasShowing = true;
            DialogNo = DILOG_SHRE_ID;
        } else if (alertDialogForTextSelection != null && alertDialogForTextSelection.isShowing()) {
            alertDialogForTextSelection.dismiss();
            dilogWasShowing = true;
            DialogNo = DIALOG_TEXT_SELECTION_PROMT;
        } else if (mMenu.isShowing() || layoutHeader.getVisibility() == View.VISIBLE) {
            mMenu.hide();
            menuWasShowing = true;
            layoutHeader.setVisibility(View.INVISIBLE);
        } else
            menuWasShowing = false;

        // You can use outState collection to store the flags.
        outState.putBoolean("menuWasShowing", menuWasShowing);
        outState.putInt("DialogNo", DialogNo);
        outState.putBoolean("dilogWasShowing", dilogWasShowing);
        outState.putString("DataToBeShare", DataToBeShare);
        outState.putBoolean("selectWithMove", selectWithMove);

        // Removing the managed dialogs before super saves state keeps the framework from restoring
        // them itself; onRestoreInstanceState reopens only the recorded one.
        for (int i = DIALOG_GOTO_ID; i <= DIALOG_TEXT_SELECTION_PROMT; i++) {
            removeDialog(i);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs before onResume, so the reopened dialog comes up before the reload starts. The text is
     * cleared here as well as in onResume.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Tafseer_MyApp.strData = "";
        // Restore the flags from the outState collection.
        DialogNo = savedInstanceState.getInt("DialogNo");
        dilogWasShowing = savedInstanceState.getBoolean("dilogWasShowing");
        menuWasShowing = savedInstanceState.getBoolean("menuWasShowing");
        DataToBeShare = savedInstanceState.getString("DataToBeShare");
        selectWithMove = savedInstanceState.getBoolean("selectWithMove");

        if (dilogWasShowing) {
            // Remove all dialogs.
            for (int i = DIALOG_GOTO_ID; i <= DIALOG_TEXT_SELECTION_PROMT; i++) {
                removeDialog(i);
            }
            // The chapter list's buttons write to the goto dialog's name label and seek bar, so
            // the goto dialog is rebuilt first to create those views.
            if (DialogNo == DILOG_SURAH_SELECTION_ID) {
                showDialog(DIALOG_GOTO_ID);
            }
            showDialog(DialogNo);

        }
    }

    /**
     * Starts from the first page and calls showNext once per saved page. A saved page past the end
     * is clamped to the last page, and -1 is shown as page 1. With 5 pages, saved page 3 ends on
     * "4/5" and saved page 7 ends on "5/5". With no pages the label reads "0/0".
     */
    private void gotoPreviousBeforeOrentationChange() {
        if (Tafseer_MyApp.previousReadingPageNumber > totalPages - 1) {
            for (int i = 0; i < totalPages - 1; i++) {
                vFlipper.showNext();
            }
            txtpageNo.setVisibility(View.VISIBLE);
            txtpageNo.setText(totalPages + "/" + totalPages);
        } else {
            for (int i = 0; i < Tafseer_MyApp.previousReadingPageNumber; i++) {
                vFlipper.showNext();
            }
            txtpageNo.setVisibility(View.VISIBLE);
            if (Tafseer_MyApp.previousReadingPageNumber == -1) {
                Tafseer_MyApp.previousReadingPageNumber = 0;
            }
            txtpageNo.setText((Tafseer_MyApp.previousReadingPageNumber + 1) + "/" + totalPages);
        }
    }

    /**
     * Rebuilds and opens the chapter list whenever the name label or its drop-down arrow in the
     * goto dialog is tapped.
     */
    private OnClickListener SurahNameClickLstner = new OnClickListener() {

        @Override
        public void onClick(View v) {
            removeDialog(DILOG_SURAH_SELECTION_ID);
            showDialog(DILOG_SURAH_SELECTION_ID);

        }
    };

    /**
     * Only shows a message with an Ok button that closes it; nothing is downloaded here.
     */
    public void DownloadChapters() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Download");
        alertDialog.setMessage(("Download this Chapter"));
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Delegates to Tafseer_Surah_List.GetFullVersion, passing this activity.
     */
    public void GetFullVersion() {
        Tafseer_Surah_List.GetFullVersion(this);
    }
}
