// Stand-in for the outside download library, which can't be had here: only the members the app calls.
package com.eAlim.utils;

/**
 * Told how a SyncedDownloader run ended: 2 all files arrived, 3 cancelled, 4 network or HTTP error.
 */
public interface DownloadCallback {
    void downloadResponse(int response);
}
