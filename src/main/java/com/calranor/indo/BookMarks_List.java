/*
 * Lists the saved bookmarks held in the shared lists on Tafseer_MyApp, and lets the user open one
 * in displaydata or delete it after confirming. Each stored entry is a colon string whose parts 0
 * to 3 are book index, chapter, hadith and title. papulateList turns entries into display text
 * such as "Title, Chapter 3, Hadith 5", and the click and delete paths turn that text back into
 * numbers by string replacement. onResume hands work to the main-thread handler, which rebuilds
 * the list on every return to this screen.
 */
package com.calranor.indo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMarks_List extends AppCompatActivity {
	/**
	 * Dialog id for the delete confirmation; id 1 is the progress dialog.
	 */
	public static final int DELETE_BOOKMARKE =4 ;
	String	arrBMInfo[];
	String	arrBookmarks[],bookmarktitle[];
	TextView txtViewTitle;	
	/**
	 * Screen size in pixels, read once in onCreate and reused by the adapter to size row text.
	 */
	int			width,height,book=0;
	ListView	bookmarks_list;
	String		bookmarkStr="";
	AlertDialog	deleteBookmarkDilog;
	ProgressDialog pDialog;
	List<String> list=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks_list);
		txtViewTitle=findViewById(R.id.bookmarks_title);
		bookmarks_list=findViewById(R.id.bookmarks_list);
		
		txtViewTitle.setTextColor(Color.parseColor("#FFF6B1"));	
		
		txtViewTitle.setText(Tafseer_MyApp.Books_title[0]);	
		
		Display display = getWindowManager().getDefaultDisplay(); 
		height = display.getHeight();
		width = display.getWidth();
		
		// Thresholds run from largest to smallest and each is checked in both orientations. For
		// example, 720x1280 fails 750x1200 both ways but passes 600x1024, so the title gets 20sp.
		// Screens below 240x320 keep the layout's size.
		if((width >=750 && height>=1200 )) {
			txtViewTitle.setTextSize(25);
		}
		else if( (height >=750 && width>=1200 )) {
			txtViewTitle.setTextSize(25);
		}		
		else if( (width >=600 && height>=1024 )) {
			txtViewTitle.setTextSize(20);
		}
		else if( (height >=600 && width>=1024 )) {
			txtViewTitle.setTextSize(20);
		}	
		else if( (width >=480 && height>=800 )) {
			txtViewTitle.setTextSize(15);
		}
		else if( (height >=480 && width>=800 )) {
			txtViewTitle.setTextSize(15);
		}
		else if( (width >=240 && height>=400 )) {
			txtViewTitle.setTextSize(13);
		}
		else if( (height >=240 && width>=400 )) {
			txtViewTitle.setTextSize(13);
		}
		else if( (width >=240 && height>=320 )) {
			txtViewTitle.setTextSize(12);
		}
		else if( (height >=240 && width>=320 )) {
			txtViewTitle.setTextSize(12);
		}
		bookmarks_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
				 // Reverses the display format: "Title, Chapter 3, Hadith 5" becomes "Title:
				 // Chapter 3: Hadith 5", then "Title:3: Hadith 5", then "Title:3:5".
				 bookmarkStr=arrBookmarks[position];		    
				 bookmarkStr=bookmarkStr.replace(",", ":");
				 bookmarkStr=bookmarkStr.replace(" Chapter ", "");
			     bookmarkStr=bookmarkStr.replace(" Hadith ","");
			     GotoBookmark(bookmarkStr);
			}
	        
	       });
			
	}
	/**
	 * Tafseer_MyApp.flag selects which shared list is shown. arrBookmarks is overwritten in place
	 * with display text, so later click and delete code sees text, not raw entries.
	 */
	public void papulateList(){
		
		if(Tafseer_MyApp.flag) {		
			arrBookmarks=Tafseer_MyApp.bookmarkList.toArray(new String[0]);
		}
		else {			
			arrBookmarks=Tafseer_MyApp.AllbookmarkList.toArray(new String[0]);
		}
		// Sorted before the rows are made, so each title stays beside its own detail.
		Arrays.sort(arrBookmarks);
		list.clear();
		for(int i=0;i<arrBookmarks.length;i++){
			arrBMInfo=arrBookmarks[i].split(":");
			String title=arrBMInfo[3];
			list.add(title);
			book=Integer.parseInt(arrBMInfo[0]);
			// The chapter goes through parseInt, so a stored "03" shows as 3; the hadith part is
			// copied as stored.
			arrBookmarks[i]= Tafseer_MyApp.Books_title[book] + ", Chapter " + Integer.parseInt(arrBMInfo[1]) + ", Hadith " + arrBMInfo[2] ;
		}
		bookmarktitle =new String[list.size()];
		bookmarktitle= list.toArray(bookmarktitle);
		
		BookmarkCustomAdapter iadapter = new BookmarkCustomAdapter(bookmarktitle,arrBookmarks);
		bookmarks_list.setAdapter(iadapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The worker thread only posts message 1; the list itself is rebuilt in handleMessage on
		// the main thread, where views may be touched.
		Thread bm=new Thread(new Runnable() {					
			@Override
			public void run() {
				
					Message obMsg = new Message();
					obMsg.what = 1;
					handler.sendMessage(obMsg);
			}
		});
		bm.start();
	}
	/**
	 * Created on the main thread, so it is bound to that looper and handleMessage runs there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				papulateList();
				// Clears any cached progress dialog so the next showDialog(1) builds a fresh one.
				removeDialog(1);
				if(pDialog != null)
					pDialog.dismiss();	
					}
		}
	};
	
	/**
	 * Called through showDialog; id 1 builds a cancelable spinner, DELETE_BOOKMARKE builds the
	 * confirmation for the row stored in Tafseer_MyApp.bookMarkPosition.
	 */
	protected Dialog onCreateDialog(int id) {
		if(id == 1) {
			try{
				pDialog = new ProgressDialog(this);
				pDialog.setMessage("Please wait...");
				pDialog.setIndeterminate(true);
				pDialog.setCancelable(true);
				return pDialog; } catch(Exception e) { e.printStackTrace(); }	
		} else if(id == DELETE_BOOKMARKE){
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Delete Bookmark");
				builder.setMessage("Do you want to delete \""
						+ arrBookmarks[Tafseer_MyApp.bookMarkPosition]
						+ "\" bookmark ?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Turns the chosen row's display text back into "Title:chapter:hadith", so
						// parts 1 and 2 are the numbers to match.
						String delBMStr = arrBookmarks[Tafseer_MyApp.bookMarkPosition]
								.replace(",", ":");
						delBMStr = delBMStr.replace(" Chapter ", "");
						delBMStr = delBMStr.replace(" Hadith ", "");
						String arrDelBMInfo[] = delBMStr.split(":");
						int bookID , whichChapter , whichHadith;	
						for (int i = 0; i < Tafseer_MyApp.bookmarkList.size(); i++) {
							String deleteBMInfo[] =	Tafseer_MyApp.bookmarkList.get(i).split(":");
							bookID = Integer.parseInt(deleteBMInfo[0]);
							whichChapter =Integer.parseInt(deleteBMInfo[1]);
							whichHadith =Integer.parseInt(deleteBMInfo[2]);
							// Matches only entries with book index 0, comparing chapter and hadith
							// as integers, so "05" and "5" count as equal.
							if (bookID == 0 && whichChapter == Integer.parseInt(arrDelBMInfo[1])
									&& whichHadith == Integer.parseInt(arrDelBMInfo[2])) {
								Tafseer_MyApp.bookmarkList.remove(i);
							}
						}
						for (int i = 0; i < Tafseer_MyApp.AllbookmarkList.size(); i++) {
							String deleteAllBMInfo[] = Tafseer_MyApp.AllbookmarkList.get(i).split(":");
							bookID = Integer.parseInt(deleteAllBMInfo[0]);
							whichChapter =Integer.parseInt(deleteAllBMInfo[1]);
							whichHadith =Integer.parseInt(deleteAllBMInfo[2]);
							if (bookID == 0 && whichChapter == Integer.parseInt(arrDelBMInfo[1])
									&& whichHadith == Integer.parseInt(arrDelBMInfo[2])) {
								Tafseer_MyApp.AllbookmarkList.remove(i);
							}
						}
						
						// Rebuilds arrays and adapter so the removed entry disappears right away.
						papulateList();
	
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				deleteBookmarkDilog = builder.show();
				return deleteBookmarkDilog;		
			} catch(Exception e) { e.printStackTrace(); }		
		}
		return super.onCreateDialog(id);
	}
	@SuppressWarnings("unused")
	private void GotoBookmark(String bmInfo){
		String[] bmInfoArr = bmInfo.split(":");
		Tafseer_MyApp.whichChapter = Integer.parseInt(bmInfoArr[1])-1;
		Tafseer_MyApp.whichHadith = Integer.parseInt(bmInfoArr[2])-1;
		Tafseer_MyApp.loadDataFromNet = false;
		Tafseer_MyApp.previousReadingPageNumber =0;
		Intent i=new Intent(this,displaydata.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	/**
	 * Pairs the title array with the detail array by index; both come from papulateList in the
	 * same sorted order, so their lengths match.
	 */
	public class BookmarkCustomAdapter extends BaseAdapter {
		  String[] bmtitle,bmdetail;
		  BookmarkCustomAdapter(String[] title, String[] detail) {
		  this.bmtitle=title;
		  this.bmdetail=detail;
		  }
		  @Override
		  public int getCount() {
		   return bmtitle.length;
		  }
		  @Override
		  public Object getItem(int position) {
		   return position;
		  }
		  @Override
		  public long getItemId(int position) {
		   return position;
		  }	
		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
		   // A new row is inflated on every call; convertView is not reused.
		   View rowView = null;   
		   LayoutInflater inflater = getLayoutInflater();
		   rowView= inflater.inflate(R.layout.custom_list_bookmarks, parent,
		     false);
		   TextView txtViewMorInfoTitle = rowView.findViewById(R.id.bookmarkname);
		   TextView txtBookMarkDetail = rowView.findViewById(R.id.bookmarkdetail);   
		   ImageView deletebookmark = rowView.findViewById(R.id.deleteicon);
			deletebookmark.setImageResource(R.drawable.delete_bookmark_selector); 
			txtBookMarkDetail.setText(bmdetail[position]);
			txtViewMorInfoTitle.setText(bmtitle[position]);
			
				txtBookMarkDetail.setTextColor(Color.parseColor("#FFF6B1"));	
				txtViewMorInfoTitle.setTextColor(Color.parseColor("#7B3E14"));	
				
			deletebookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// position is captured per row, so each delete icon records its own index before
				// the dialog reads it.
				Tafseer_MyApp.bookMarkPosition = position;
				// Dropping the cached dialog first makes onCreateDialog run again, so the message
				// names the row just tapped rather than an earlier one.
				removeDialog(DELETE_BOOKMARKE);
				showDialog(DELETE_BOOKMARKE);
				}
			});	
			
					// Same size ladder as the title in onCreate, with detail text set 5sp smaller
					// than the title at every level above the smallest.
					if((width >=750 && height>=1200 )) {
						txtViewMorInfoTitle.setTextSize(25);
						txtBookMarkDetail.setTextSize(20);
					}
					else if( (height >=750 && width>=1200 )) {
						txtViewMorInfoTitle.setTextSize(25);
						txtBookMarkDetail.setTextSize(20);
					}			
					else if( (width >=600 && height>=1024 )) {
						txtViewMorInfoTitle.setTextSize(20);
						txtBookMarkDetail.setTextSize(15);
					}
					else if( (height >=600 && width>=1024 )) {
						txtViewMorInfoTitle.setTextSize(20);
						txtBookMarkDetail.setTextSize(15);
					}	
					else if( (width >=480 && height>=800 )) {
						txtViewMorInfoTitle.setTextSize(15);
						txtBookMarkDetail.setTextSize(10);
					}
					else if( (height >=480 && width>=800 )) {
						txtViewMorInfoTitle.setTextSize(15);
						txtBookMarkDetail.setTextSize(10);
					}
					else if( (width >=240 && height>=400 )) {
						txtViewMorInfoTitle.setTextSize(13);
						txtBookMarkDetail.setTextSize(8);
					}
					else if( (height >=240 && width>=400 )) {
						txtViewMorInfoTitle.setTextSize(13);
						txtBookMarkDetail.setTextSize(8);
					}
					else if( (width >=240 && height>=320 )) {
						txtViewMorInfoTitle.setTextSize(12);
						txtBookMarkDetail.setTextSize(7);
					}
					else if( (height >=240 && width>=320 )) {
						txtViewMorInfoTitle.setTextSize(12);
						txtBookMarkDetail.setTextSize(7);
					}
		   return rowView;
		 }
		}
}
