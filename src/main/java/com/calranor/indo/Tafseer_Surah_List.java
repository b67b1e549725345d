/*
 * Lists chapter titles and opens the verse screen for a tapped chapter once its .bok file exists
 * in external storage; if the file is missing, it offers to download that chapter or every missing
 * one through SyncedDownloader. Each resume sends message 1 from a worker thread to the handler,
 * which rebuilds the adapter on the main thread. Download results come back through
 * downloadResponse, which in the download-all case walks dwnLoadChapter through the
 * listchpaterDownload queue one file at a time. Bookmarks are loaded from a private file into
 * Tafseer_MyApp.bookmarkList on create and written back when Back is pressed. The custom menu's
 * visibility is carried across a rotation in the saved-state bundle.
 */
package com.calranor.indo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eAlim.utils.DownloadCallback;
import com.eAlim.utils.SyncedDownloader;
import com.calranor.indo.zx.Costummenu;
import com.calranor.indo.zx.custummenuitem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own download callback and custom-menu listener, so SyncedDownloader results and menu
 * taps arrive directly in this activity.
 */
public class Tafseer_Surah_List extends AppCompatActivity implements DownloadCallback, MenuItem.OnMenuItemClickListener, Costummenu.OnMenuItemSelectedListener
{
	/**
	 * Static, so other classes can read it: onPause sets it to true and onResume sets it back to
	 * false.
	 */
	public static boolean activityActivFlag;
	/**
	 * Equals the literal 6 at which onPause wraps CUR_AIR back to 1.
	 */
	public static final int MAXAIR=6;
    Context context;
    private Costummenu mMenu ;
	/**
	 * Filled from the restored bundle and read at the end of onResume to reopen the menu; onPause
	 * clears it after super.onPause.
	 */
	private boolean menuWasShowing=false;
	public static final int MENU_ITEM_BOOKMARKS = 2;
    ListView topiclist;
    int width, height;
    Typeface font1;
    /**
     * Base folder for chapter files; a chapter's path is rootPath + HADITH_BOOK_ARRAY[0] + "/" +
     * CHAPTER_NAMES_ARRAY_BOK[position] + ".bok".
     */
    private String rootPath = Environment.getExternalStorageDirectory() + "/Hadith/Indonesian/";
	/**
	 * Static counter that onPause moves through 1 to 6; starting from 4, successive pauses give 5,
	 * 6, 1, 2.
	 */
	public static int CUR_AIR=4;
	/**
	 * Title of the last tapped chapter, used as the title of the download dialog.
	 */
	public static String downlodetitle = "";




     WindowManager windowManager;




	@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	this.windowManager = getWindowManager();
	setContentView(R.layout.tafseer_surah_index);
	Tafseer_MyApp.flag =true;
	// A missing key counts as true, so the screen-on flag stays clear in onResume until the
	// preference is stored as false.
	SharedPreferences prefs=getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
	Tafseer_MyApp.timeOutFlag=prefs.getBoolean("EnableScrTimeOut",true);

    // The menu must exist before loadMenuItems, which checks mMenu.isShowing.
    this.mMenu = new Costummenu(this, this,	this.getLayoutInflater());
    mMenu.setHideOnSelect(true);
    this.mMenu.setItemsPerLineInLandscapeOrientation(8);
	this.mMenu.setItemsPerLineInPortraitOrientation(5);
    this.loadMenuItems();
    this.ReadBookmarks();
    this.context =this;
    Tafseer_MyApp.bookmarkflag=true;

 	topiclist = findViewById(R.id.TopicsListsurahmain);
    TextView header = findViewById(R.id.textView1);
  	font1 = Typeface.createFromAsset(getAssets(),"Fonts/ARIAL.TTF");
  	header.setTypeface(font1);
  	header.setTextColor(Color.parseColor("#FFF6B1"));
    header.setText(Tafseer_MyApp.Books_title[0]);
    // Raw pixel size, stored in fields because CustomListAdapter picks row text sizes from the
    // same values.
    Display display = getWindowManager().getDefaultDisplay();
    height = display.getHeight();
    width = display.getWidth();

    // The first matching pair wins, and each size is tested in both orientations; for example,
    // 720x1280 fails both 750/1200 checks and matches 600/1024, giving 20. Below 240x320 in both
    // orientations the layout's own size stays.
    if( width>=750 && height>=1200)    		  header.setTextSize(25);
    else if( height>=750 && width>=1200)      header.setTextSize(25);
    else if( width>=600 && height>=1024)      header.setTextSize(20);
    else if( height>=600 && width>=1024)      header.setTextSize(20);
    else if( width>=480 && height>=800)       header.setTextSize(15);
    else if( height>=480 && width>=800)       header.setTextSize(15);
    else if( width>=240 && height>=400 )      header.setTextSize(13);
    else if( height>=240 && width>=400)       header.setTextSize(13);
    else if( width>=240 && height>=320 )      header.setTextSize(12);
    else if( height>=240 && width>=320)       header.setTextSize(12);

}

    public void PopulateList()
    {

  	// Row count comes from Sahih_Bukhari, while CheckTotalDownloadChapters uses the same positions
  	// to index CHAPTER_NAMES_ARRAY_BOK, so both arrays must line up position for position.
  	adp = new CustomListAdapter(this, R.layout.tafseer_listitem,Tafseer_MyApp.Sahih_Bukhari);

  	topiclist.setAdapter(adp);

    topiclist.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
    {
    		// For an ArrayAdapter the id equals the row position, so whichChapter becomes the
    		// tapped position.
    		Tafseer_MyApp.whichChapter=(int)id;
    		downlodetitle=Tafseer_MyApp.Sahih_Bukhari[Tafseer_MyApp.whichChapter];
    		// When the file is missing, isDataExist has already opened the download dialog, so
    		// navigation stops here and continues from downloadResponse.
    		if(!isDataExist()) return;
    		Tafseer_MyApp.loadDataFromNet=false;
    		// A background thread dismisses the dialog after 1.5 seconds, while the next activity
    		// starts at once without waiting for it.
    		final ProgressDialog pd = ProgressDialog.show(Tafseer_Surah_List.this, "", "Loading...", true);
    			Thread mythread = new Thread(new Runnable() {
    				public void run()
    				{

    					try
    					{
    						Thread.sleep(1500);
    					}
    					catch (InterruptedException e)
    					{
    						e.printStackTrace();
    					}

    					pd.dismiss();

    				}

    			});

    			mythread.start();

    			Intent intent = new Intent(Tafseer_Surah_List.this,Tafseer_Ayyat_list.class);
    			startActivity(intent);

    }

    });

    }

    /**
     * Built as a field during construction on the main thread, so handleMessage runs on the UI
     * thread where adapters and dialogs may be touched.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void  handleMessage(Message msg)
        {
          super.handleMessage(msg);

           // Only message 1, sent from onResume, is handled; it rebuilds the list and closes
           // dialog 12 and pDialog if they are present.
           if(msg.what==1)
           {

        	   PopulateList();

        	   removeDialog(12);
        	   if(pDialog!=null)
        	   {
        	   pDialog.dismiss();
        	   }
           }


        }

    };



     @Override
    protected void onPause()
    {
		 // A rotation leaves the menu to onSaveInstanceState, which records it for the new screen.
		 if(mMenu.isShowing() && !isChangingConfigurations()) mMenu.hide();

			 // Wraps from 6 back to 1; any value of 6 or above resets to 1.
			 if(CUR_AIR>=6)
			 {
				 CUR_AIR=1;
			 }else
			 {
				 CUR_AIR+=1;
			 }


	 super.onPause();
	 menuWasShowing=false;
	 activityActivFlag=true;

    }

    @Override
   protected void onDestroy()
   {
		if(mMenu.isShowing()) mMenu.hide();


	super.onDestroy();
   }

    @Override
        protected void onResume()
    	{
    	super.onResume();
    	activityActivFlag=false;



    		// When timeOutFlag is false the window stays awake; otherwise the flag is cleared, so
    		// a change to the preference takes effect on the next resume.
    		if(!Tafseer_MyApp.timeOutFlag)
    		{
    	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    		}else
    		{
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    		}


    	// The thread only posts message 1; the list work itself happens in the handler on the UI
    	// thread.
    	Thread mythread = new Thread(new Runnable(){
    		public void run(){
    		 Message msg = new Message();
    		  msg.what =1;
    		  handler.sendMessage(msg);
    		}

    		});

    		mythread.start();


          // Reopens the menu that onSaveInstanceState hid before a rotation.
          if(menuWasShowing)
              doMenu();
        }

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // The hardware menu key toggles the custom menu and consumes the event.
	    if( keyCode == KeyEvent.KEYCODE_MENU)
	    {
	        this.doMenu();
	        return true;
	    }

	    // Bookmarks are saved before the event passes on to super.onKeyDown, so they are written
	    // even when the back dialog is cancelled.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			WriteBookmarks();
			if(mMenu.isShowing())
				mMenu.hide();

		}


	    return super.onKeyDown(keyCode, event);
	}

    void ReadBookmarks()
    {
		try
		{
			// Cleared first so a repeated read does not duplicate entries; if the file is absent,
			// the exception is caught and the list stays empty.
			Tafseer_MyApp.bookmarkList.clear();
			FileInputStream fIn = openFileInput("0_bookmarks.vm");
        	BufferedReader myReader = null;
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    		{
    		myReader = new BufferedReader(new InputStreamReader(fIn, StandardCharsets.UTF_8));
    		}

	   		String aDataRow = "";
       		// One bookmark per line, with line terminators removed by readLine.
       		while ((aDataRow = myReader.readLine()) != null)
	    	{
       			Tafseer_MyApp.bookmarkList.add(aDataRow);
	    	}

       		System.gc();
       		fIn.close();
       		myReader.close();
    		myReader=null;
	 	}
	    catch(Exception e)
	    {
	    	e.printStackTrace();
    	}

    }

    void WriteBookmarks()
    {
    OutputStream fos = null;
    // Each entry is written followed by this separator, which readLine strips again in
    // ReadBookmarks.
    String lineToWrite=System.getProperty("line.separator");
	try
	{
		// MODE_PRIVATE replaces the file's contents, so the stored file always mirrors the current
		// list; an empty list leaves an empty file.
		fos = openFileOutput("0_bookmarks.vm", Context.MODE_PRIVATE);
		OutputStreamWriter myWriter = new OutputStreamWriter(fos);
		for(int i=0;i< Tafseer_MyApp.bookmarkList.size();i++)
		{
		myWriter.write(Tafseer_MyApp.bookmarkList.get(i)+lineToWrite);
		}
			myWriter.flush();
			myWriter.close();
			fos.close();
		}
	    catch(Exception e)
	    {
	    	e.printStackTrace();
    	}
    }





    /**
     * Item ids 2 and 1 must match the cases in MenuItemSelectedEvent. Items are set only while the
     * menu is hidden, and any error from setMenuItems is shown in an alert with its message.
     */
    private void loadMenuItems()
    {

        ArrayList<custummenuitem> list = new ArrayList<custummenuitem>();
        custummenuitem item = new custummenuitem();
        item.setCaption("Book Marks");
        item.setImageResourceId(R.drawable.bookmarkforcustummenu);
        item.setId(MENU_ITEM_BOOKMARKS);

        list.add(item);
        item = new custummenuitem();
        item.setCaption("About");
        item.setImageResourceId(R.drawable.abouticon);
        item.setId(1);
        list.add(item);
        if(!this.mMenu.isShowing())
        {
            try
            {
                this.mMenu.setMenuItems(list);
            }
            catch (Exception e)
            {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("Egads!");
                b.setMessage(e.getMessage());
                b.show();
            }
        }
   	}

    /**
     * Toggles the menu, anchoring it to the html_linearsurah view when showing.
     */
    private void doMenu()
    {
        if(this.mMenu.isShowing())
        {
            this.mMenu.hide();
        }//end if
        else
        {
            View v = this.findViewById(R.id.html_linearsurah);
            this.mMenu.show(v);
         }
    }//end doMenu()


    /**
     * onSaveInstanceState stores false here each time, so with bundles written by this class the
     * dialog branch in onRestoreInstanceState is not taken.
     */
    Boolean dilogWasShowing=false;
    /**
     * Id passed to removeDialog and showDialog when a dialog is restored.
     */
    int DilogeNo=10;
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
	    super.onRestoreInstanceState(savedInstanceState);
	    // Missing keys read as false and 0.
	    dilogWasShowing = savedInstanceState.getBoolean("dilogWasShowing");
	    menuWasShowing = savedInstanceState.getBoolean("menuWasShowing");
	    DilogeNo = savedInstanceState.getInt("DilogeNo");

	    if(dilogWasShowing)
	    {
	    // Removing first makes showDialog build the dialog fresh instead of reusing a cached one.
	    removeDialog(DilogeNo);
	    showDialog(DilogeNo);
	    }
	}//end of onRestoreInstanceState()

    @Override
	protected void onSaveInstanceState(Bundle outState)
	{
	    super.onSaveInstanceState(outState);
	    dilogWasShowing=false;


	    // The flag records whether the menu was open, so the new instance's onResume reopens it.
	    if(this.mMenu.isShowing())
	    {
	      this.mMenu.hide();
	      menuWasShowing = true;
	    }
	    else
	    {
	      menuWasShowing = false;
	    }


		 outState.putBoolean("menuWasShowing", menuWasShowing);
		 outState.putBoolean("dilogWasShowing", dilogWasShowing);
		 outState.putInt("DilogeNo", DilogeNo);

	}//end of onSaveInstanceState()



	/**
	 * Id 1 opens AboutActivity; id 2 opens the bookmark list, or an explanatory dialog when no
	 * bookmarks exist.
	 */
	public void MenuItemSelectedEvent(custummenuitem selection)
    {
		int menuItemId = selection.getId();

   			switch(menuItemId)
			{


			case 1:
			 Intent ii = new Intent(getApplicationContext(), AboutActivity.class);
			 startActivity(ii);
			 break;

   			case MENU_ITEM_BOOKMARKS:
   				 // The list comes from ReadBookmarks in onCreate plus any changes made during the
   				 // session.
   				 if(Tafseer_MyApp.bookmarkList.isEmpty())
				 {
   					 NoneBookMark(context);
				 }else
				 {

					Intent i = new Intent(this, BookMarks_List.class);
					startActivity(i);
				 }

   			// The bookmarks case falls through to here, which only breaks.
   			default:
			break;
			}//end of switch(menuItemId)

	}//end MenuItemSelectionEvent()

    @Override
	public boolean onMenuItemClick(MenuItem item)
	{

		// Returns false so standard menu clicks are not consumed here.
		return false;
	}



    /**
     * Returns true only if the tapped chapter's file exists. Otherwise it opens the download
     * dialog and returns false, and any exception during the check also yields false.
     */
    public boolean isDataExist()
	{

    try
	{

    String from="";
    	from=rootPath+Tafseer_MyApp.HADITH_BOOK_ARRAY[0] + "/" + Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter]+".bok";
		File f = new File(from);
		if (f.exists())
		{

			return true;
		}
		else
		{

			DownloadChapters();
		}
	 }
	 catch(Exception e)
	{
	}

		return false;
	}
    /**
     * Cleared by the Exit button in showRateDialog.
     */
    public static Boolean flag=false;
    private void DownloadChapters()
    {
    	try
    	{
    	
    		// Choice 0 downloads the tapped chapter; choice 1 queues every chapter whose file is
    		// missing.
    		final CharSequence[] items =
    		{ "Download this chapter", "Download All Chapters" };
    		// Reset to match the preselected choice 0, so pressing Server 1 without tapping a
    		// choice downloads only this chapter.
    		selectOption = 0;
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(downlodetitle);
    		builder.setIcon(R.drawable.bookcloseicon);
    		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int item) {
					selectOption = item;
				}

			});

    		builder.setPositiveButton("Server 1", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				
    				if (selectOption == 0) {
    					isAllchpaterDwn = false;
    					MakeDownloadChapterLink();
    					
    				} else if (selectOption == 1) {

    					// Cleared before the scan so the queue holds only chapters missing right
    					// now.
    					listchpaterDownload.clear();
    					CheckTotalDownloadChapters();

    					// If nothing is missing, the button does nothing further.
    					if (listchpaterDownload.size() > 0) {

    						isAllchpaterDwn = true;
    						// Starts the queue at its first entry; downloadResponse advances it.
    						dwnLoadChapter = 0;
    						MakeDownloadAllchapterLink();
    					
    					}
    				}
    			}
    		});
    		builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

    		builder.create().show();
    	
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}

    }
	public static int selectOption = 0;
    public static List<Integer> listchpaterDownload = new ArrayList<Integer>();
    boolean isAllchpaterDwn = false;
	/**
	 * Uses the same path rule as isDataExist, but for any position and with no dialog.
	 */
	public boolean isDataFileExist(int cPoz) {

		String from = rootPath + Tafseer_MyApp.HADITH_BOOK_ARRAY[0]
				+ "/" + Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[cPoz] + ".bok";
		File f = new File(from);
		if (f.exists())
			return true;
		else
			return false;

	}

	/**
	 * For example, with four rows where the files for 0 and 2 exist, the queue becomes [1, 3].
	 */
	private void CheckTotalDownloadChapters() {
		// for checking file and create dnwload link
		for (int i = 0; i < adp.getCount(); i++) {
			if (isDataFileExist(i) == false) {
				listchpaterDownload.add(i);
			}
		}

	}
	/**
	 * Downloads the queue entry at dwnLoadChapter; downloadResponse calls it again for the next
	 * entry.
	 */
	private void MakeDownloadAllchapterLink()
	{


		// The local folder and the remote folder share the book name from HADITH_BOOK_ARRAY[0].
		String localPath = rootPath+ Tafseer_MyApp.HADITH_BOOK_ARRAY[0] + "/";
		String remotePath = "http://files.example/hadithdata/"
				+ Tafseer_MyApp.HADITH_BOOK_ARRAY[0]+ "/";

		int index = listchpaterDownload.get(dwnLoadChapter);
		StringBuffer RSurahSb = new StringBuffer(""
				+ Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[index]);

		RSurahSb.append(".bok");

		String savePathDot = "";
		String getPathDot = "";
		// Both paths are filled only when the file is absent locally.
		if (new File(localPath + RSurahSb.toString()).exists() == false) {
			getPathDot = remotePath + RSurahSb.toString();
			savePathDot = localPath + RSurahSb.toString();

		}

		// Comma splitting gives the array form that downloadfiles takes; a single path gives one
		// element.
		String[] primaryRes = getPathDot.split(",");
		// Kept in a static field so downloadResponse can walk the destination paths after the
		// download ends.
		arrDesFiles = savePathDot.split(",");

		File file = new File(localPath);
		// Creates the whole folder tree; if creation fails, an alert is shown and the download
		// still proceeds.
		if (!file.exists()) {
			if (!file.mkdirs()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog alert = builder.create();
				alert.setTitle("Directory Making Error");

				alert
						.setMessage("Check your SD card properly inserted?");
				alert.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alert.show();
			}
		}

		// The downloader receives the folder, not the full file path.
		savePathDot = localPath;

		// Held in a static field until downloadResponse clears it.
		dwn = new SyncedDownloader(this, savePathDot, "Downloading Chapter Text: "
						+ Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[index]);
		dwn.downloadfiles(primaryRes);

	}

		public static SyncedDownloader dwn = null;
		/**
		 * Index into listchpaterDownload, not a chapter position.
		 */
		int dwnLoadChapter;
		/**
		 * Single-chapter form of MakeDownloadAllchapterLink, taking its position from
		 * Tafseer_MyApp.whichChapter.
		 */
		private void MakeDownloadChapterLink()
		{
			String localPath = rootPath
					+ Tafseer_MyApp.HADITH_BOOK_ARRAY[0] + "/";
			String remotePath = "http://files.example/hadithdata/"
					+ Tafseer_MyApp.HADITH_BOOK_ARRAY[0]+ "/";


			int index = Tafseer_MyApp.whichChapter;
			StringBuffer RSurahSb = new StringBuffer(""
					+ Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[index]);

			RSurahSb.append(".bok");


			String savePathDot = "";
			String getPathDot = "";
			if (new File(localPath + RSurahSb.toString()).exists() == false)
			{
				getPathDot = remotePath + RSurahSb.toString();
				savePathDot = localPath + RSurahSb.toString();
			}


			String[] primaryRes = getPathDot.split(",");

			arrDesFiles = savePathDot.split(",");

			File file = new File(localPath);
			if (!file.exists())
			{
				if (!file.mkdirs())
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog alert = builder.create();
					alert.setTitle("Directory Making Error");

					alert
							.setMessage("Check your SD card properly inserted?");
					alert.setButton("Ok", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							return;
						}
					});
					alert.show();
				}
			}

			savePathDot = localPath;

				dwn = new SyncedDownloader(
						this,
						savePathDot,
						"Downloading Chapter Text: "
								+ Tafseer_MyApp.CHAPTER_NAMES_ARRAY_BOK[Tafseer_MyApp.whichChapter]);

				dwn.downloadfiles(primaryRes);
			}


		static String []arrDesFiles;
		/**
		 * Code 2 handles success, code 4 shows a network error, and code 3 only clears the
		 * downloader; any other code is ignored.
		 */
		@Override
		public void downloadResponse(int response) {

			if(response==2)
			 {


				for (String string : arrDesFiles)
				{
					File from = new File(string);
					File to = new File(string);
					if (from.renameTo(to) == false)
					{
						Toast.makeText(
								getApplicationContext(),"Error in renaming file",Toast.LENGTH_LONG).show();

					}

				}


				// Setting the adapter again redraws the rows after the new file arrives.
				topiclist.setAdapter(adp);
				if (isAllchpaterDwn)
				{

					// continue only while another queued chapter remains
					if (dwnLoadChapter + 1 < listchpaterDownload.size())
					{
						// With queue [1, 3], the first success moves the index from 0 to 1 and
						// fetches position 3; after the second, 1 + 1 < 2 fails and control goes
						// on to open the verse screen.
						dwnLoadChapter =dwnLoadChapter+ 1;
						MakeDownloadAllchapterLink();

						dwn = null;
						return;
					}
				}
				// Reset so a later single-chapter download does not continue an old queue.
				isAllchpaterDwn = false;

				dwn = null;
				final ProgressDialog pd = ProgressDialog.show(Tafseer_Surah_List.this,
						"", "Loading...", true);
				Thread mythread = new Thread(new Runnable() {
					public void run() {

						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						pd.dismiss();

					}

				});

				mythread.start();


				// Opens the verse screen for Tafseer_MyApp.whichChapter, the chapter tapped before
				// the download began.
				Intent intent_next_page = new Intent(this,
						Tafseer_Ayyat_list.class);
				startActivity(intent_next_page);

					  }
			else if(response==4)
			  {


				for (String string : arrDesFiles)
				{
					if (new File(string).exists())
					{
						File from = new File(string);
						File to = new File(string);
						if (from.renameTo(to) == false)
						{
							Toast.makeText(
									getApplicationContext(), "Error in renaming file", Toast.LENGTH_LONG).show();
						}


					}

				}

					dwn = null;

				// Network failures are reported only by this toast; the dialog has to be opened
				// again to retry.
				Toast.makeText(this, "Error in Network Connection",		Toast.LENGTH_LONG).show();



			}
			else if(response==3)
			{
				for (String string : arrDesFiles)
				{
					if (new File(string).exists())
					{
						File from = new File(string);
						File to = new File(string);
						if (from.renameTo(to) == false)
						{
							Toast.makeText(
									getApplicationContext(), "Error in renaming file", Toast.LENGTH_LONG).show();
						}


					}

				}

			dwn = null;

			}

		}




	//************************************Back Cutomization***************************

	  @Override
		public void onBackPressed()
		{
			// Back shows CustomDialogClass instead of finishing directly.
			CustomDialogClass cdd=new CustomDialogClass(this);

			cdd.show();
			// The layout is set after show, once the dialog's window exists, to get full width and
			// content height.
			Window window = cdd.getWindow();
			window.setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT,
					android.view.WindowManager.LayoutParams.WRAP_CONTENT);



		}


/**
 * Builds the dialog in code: a scroll view holding a vertical layout with the message, a Rate
 * button and an Exit button.
 */
public void showRateDialog()
	{
		final Dialog dialog = new Dialog(this);

		// The no-title feature is requested only on API 19 and above, before setContentView as the
		// platform requires; on older versions the title set below is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		String appName = getResources().getString(R.string.app_name);
		dialog.setTitle("Rate '" + appName + "'");
		dialog.setCancelable(true);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv=new ScrollView(this);
		sv.setBackgroundColor(Color.parseColor("#321405"));
		TextView rateText = new TextView(this);
		rateText.setText("If you like \"" + appName

				+ " \", please take a moment to rate it. Thanks for your support!");
		rateText.setHeight(250);
		rateText.setPadding(4, 0, 4, 10);
		rateText.setTextSize(15);
		layout.addView(rateText);

		Button rateButton = new Button(this);
		rateButton.setText("Rate '" + appName + "'");
		rateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try
				{
					// Tries the app-store scheme first, then a web link, and finally a toast when
					// no app can open either; the dialog closes in every case.
					Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + getPackageName()));
					startActivity(rateIntent);
				}
				catch (Exception e)
				{

					try {
						Intent rateIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri
										.parse("https://market.android.com/details?id="
												+ getPackageName()));
						startActivity(rateIntent);
					} catch (Exception e1) {
						Toast.makeText(getApplicationContext(),"No Application Found to open link", Toast.LENGTH_SHORT).show();
					}

				}
				dialog.dismiss();
			}
		});

		layout.addView(rateButton);
		Button exitButton = new Button(this);
		exitButton.setText("Exit");

		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit clears the static flag, closes the dialog and finishes this activity.
				flag = false;
				dialog.dismiss();
				finish();
			}
		});

		layout.addView(exitButton);
		sv.addView(layout);
		dialog.setContentView(sv);

		dialog.show();
	}


	/**
	 * Static so any screen can call it with its own context.
	 */
	public static void GetFullVersion(final Context c)
	{

		AlertDialog alert = new AlertDialog.Builder(c).create();
		alert.setTitle("Buy Full version");
		alert.setMessage("Do you want to buy the full version?");
		alert.setButton("Yes",new DialogInterface.OnClickListener()
							{
							String url="samsungapps://ProductDetail/APP_PACKAGE_PLACEHOLDER";
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								SharedPreferences settings;
								settings = c.getSharedPreferences("PAYPAL_PREF", 0);
								// The purcahse flag is committed before the store link is tried,
								// so it is stored even if no app opens the link.
								settings.edit().putBoolean("purcahse", true).commit();

								  try
			                       {
			                          Intent it=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			                          // FLAG_ACTIVITY_NEW_TASK lets the start succeed when c is
			                          // not an activity context.
			                          it.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			                          c.startActivity(it);
			                       }
			                       catch (Exception e)
			                       {

		 			   	              // Web fallback used when the app link cannot be opened.
		 			   	              String url1 = "http://apps.samsung.com/venus/topApps/topAppsDetail.as?productId=PRODUCT_ID_PLACEHOLDER#";
		 			   	              try
		 			   	              {
		 			   	            	  Uri uri = Uri.parse(url1);
		 			   	            	  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		 			   	            	  c.startActivity(intent);
		 			   	              } catch (Exception e1)
		 			   	              {
		 			   	            	  Toast.makeText(c,"No Application Found to open link", Toast.LENGTH_SHORT).show();
		 			   	              }

			                       }
								return;
							}
						}
					   );

		alert.setButton2("No", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									return;
								}
							}
						);

		alert.show();

	}


	/**
	 * Static, so it takes the context to build the dialog on.
	 */
	public static void NoneBookMark(Context c)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(c)
				.setTitle("Bookmarks")
				.setMessage("No Bookmarks made yet.Press Bookmark Icon to bookmark it.")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				});
		builder.show().show();
	}

        /**
         * Inflates a fresh row for each position and fills it from Tafseer_MyApp.Sahih_Bukhari,
         * not from the adapter's own items.
         */
        class CustomListAdapter extends ArrayAdapter<String>
        {
     public CustomListAdapter(Context context, int textViewResourceId, String[] objects)
          {
             super(context, textViewResourceId, objects);

          }

		 		public View getView(int position, View convertView, ViewGroup parent)
				{

		 			LayoutInflater inflater = getLayoutInflater();
					View row = inflater.inflate(R.layout.tafseer_listitem, parent, false);
					// Row ids are offset by 1000, so position 0 gets id 1000.
					row.setId(position+1000);
			        TextView label=row.findViewById(R.id.ListItemText);
					TextView lableNo=row.findViewById(R.id.ListItemNumber);
					label.setGravity(Gravity.LEFT);

					// Pads to three digits: 7 shows "007", 42 shows "042", and 123 shows "123".
					int no=position+1;

					if( no<10)
					{
						lableNo.setText("00"+no);
					}
					else if( no<100)
					{
						lableNo.setText("0"+no);
					}
					else
					{
						lableNo.setText(""+no);
					}

				    // Uses the same thresholds as the header in onCreate; in the largest bracket
				    // the title is 25 and the number 20.
				    if( width>=750 && height>=1200)
					 {
						label.setTextSize(25);
						lableNo.setTextSize(20);
					 }
					 else if( height>=750 && width>=1200)
					 {
						label.setTextSize(25);
						lableNo.setTextSize(20);
					 }
					 else if( width>=600 && height>=1024)
					 {
						label.setTextSize(20);
						lableNo.setTextSize(20);
					 }
					 else if( height>=600 && width>=1024)
					 {
					   label.setTextSize(20);
					   lableNo.setTextSize(20);
					 }
					 else if( width>=480 && height>=800)
					 {
						label.setTextSize(15);
						lableNo.setTextSize(15);

					 }else if( height>=480 && width>=800)
					 {
					   label.setTextSize(15);
					   lableNo.setTextSize(15);

					 }
					 else if( width>=240 && height>=400)
					 {
						label.setTextSize(13);
						lableNo.setTextSize(13);
					 }
					 else if( height>=240 && width>=400)
					 {
					  label.setTextSize(13);
					  lableNo.setTextSize(13);

					 }
					 else if( width>=240 && height>=320)
					 {
						label.setTextSize(12);
						lableNo.setTextSize(12);

					 }
					 else if( height>=240 && width>=320)
					 {
					   label.setTextSize(12);
					   lableNo.setTextSize(12);
					 }


					ImageView img = row.findViewById(R.id.ListItemImg);
					label.setTextColor(Color.parseColor("#7B3E14"));

					lableNo.setTextColor(Color.parseColor("#7B3E14"));

					// Titles of 20 characters or more are cut to the first 20 plus "...", so a
					// title of exactly 20 characters also gets the ellipsis.
					if(Tafseer_MyApp.Sahih_Bukhari[position].length()>=20)
					label.setText(Tafseer_MyApp.Sahih_Bukhari[position].substring(0,20)+"...");
					else
					label.setText(Tafseer_MyApp.Sahih_Bukhari[position]);

	 				// Both branches set the same icon; only the second also clears
	 				// loadDataFromNet.
	 				if(position<=0)
					{
				    img.setImageResource(R.drawable.bookclosemarkedicon);
					}
					else
					{
					Tafseer_MyApp.loadDataFromNet=false;
					img.setImageResource(R.drawable.bookclosemarkedicon);
					}

					  return row;

		          }

        }

    /**
     * Stays null until the handler calls PopulateList; CheckTotalDownloadChapters and
     * downloadResponse both rely on it being set.
     */
    ArrayAdapter<String> adp=null;



    private int counter=1;
	    ProgressDialog pDialog;

}
