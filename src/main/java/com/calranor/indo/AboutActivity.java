/*
 * Shows a title-less about screen with three tappable views: one opens a sign-up web page, one
 * searches the app market for the publisher's other apps, and one opens a mail chooser addressed
 * to support. Each link that can fail is launched inside a try/catch, so a device with no app for
 * the link shows a short toast instead of crashing.
 */
package com.calranor.indo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {	
	TextView support;
	Button registerForMoreApps,moreApps;
	protected void onCreate(android.os.Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// platform throws, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Set contentView
		setContentView(R.layout.custom_dialog_activity);
		
		// For More Apps
		registerForMoreApps = findViewById(R.id.txt_registerformoreapps);
		registerForMoreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivity throws ActivityNotFoundException when nothing can handle
				// ACTION_VIEW for this URI; the catch turns that into a toast.
				try {
					Uri uri = Uri.parse("http://www.apps.example/User/SignUp.aspx");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(AboutActivity.this, "No Application Found to open link", Toast.LENGTH_SHORT).show();
				}
			}
		});
		moreApps = findViewById(R.id.txt_moreapps);
		moreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreApps();
			}
		});
		support = findViewById(R.id.about_TextView03);
		support.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
	            i.setType("text/plain"); // set the type
	            // add the recepients
	            i.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "support@vendor.example" });
	            // Wrapping the send intent in a chooser lets the user pick the mail app each time;
	            // EXTRA_EMAIL takes a String array of recipients.
	            startActivity(Intent.createChooser(i, "Send mail..."));
			}
		});
	}
	/**
	 * Tries the market: scheme first; if no store app handles it, falls back to the same search as
	 * an https page, and shows a toast only when both launches fail.
	 */
	public void MoreApps() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=ExamplePublisher"));
			startActivity(intent);
		} catch (Exception e) {
			try {
				Uri uri = Uri.parse("https://market.android.com/search?q=ExamplePublisher");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e2) {
				Toast.makeText(this, "No Application Found to open link", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
