// Stand-in for the outside download library, which can't be had here: only the members the app calls.
package com.eAlim.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches URLs over HTTP into a folder, each under its own file name, on a worker thread behind a
 * cancelable progress dialog, then calls the activity's downloadResponse on the main thread.
 */
public class SyncedDownloader {
    public static final int DONE = 2, CANCELLED = 3, NETWORK_ERROR = 4;
    private final Activity activity;
    private final String folder;
    private final ProgressDialog progress;
    private volatile boolean cancelled;

    public SyncedDownloader(Activity activity, String folder, String title) {
        this.activity = activity;
        this.folder = folder;
        progress = new ProgressDialog(activity);
        progress.setTitle(title);
        progress.setMessage("Please wait...");
        progress.setCancelable(true);
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });
    }

    public void downloadfiles(final String[] urls) {
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response = DONE;
                for (int i = 0; i < urls.length && response == DONE; i++) {
                    response = fetch(urls[i]);
                }
                final int result = response;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        ((DownloadCallback) activity).downloadResponse(result);
                    }
                });
            }
        }).start();
    }

    private int fetch(String url) {
        File target = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return NETWORK_ERROR;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            target.delete();
            return cancelled ? CANCELLED : NETWORK_ERROR;
        }
        if (cancelled) {
            target.delete();
            return CANCELLED;
        }
        return DONE;
    }
}
