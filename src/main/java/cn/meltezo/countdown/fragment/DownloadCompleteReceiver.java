/*
 * Receives download-finished broadcasts and compares the finished download's id with the id the
 * settings fragment stored.
 */
package cn.meltezo.countdown.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * When the update that DownloadClickListener enqueued has finished, hands its file to the
 * installer; other downloads are left alone.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;

    DownloadCompleteReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, which matches only when downloadId is -1 as well.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == fragment.downloadId) {
            // The file is looked for under downloadFileName in the app's external files directory,
            // so the download must have been written to that place.
            fragment.openFile(new File(fragment.getActivity().getExternalFilesDir(null), fragment.downloadFileName));
        }
    }
}
