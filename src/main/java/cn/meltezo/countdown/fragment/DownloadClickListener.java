/*
 * Starts the new-version download once the user accepts the update. The APK is fetched through the
 * system DownloadManager into the app's external files directory, with a notification during the
 * download and after it completes. The generated file name and the returned download id are
 * written into the settings fragment that began the update check.
 */
package cn.meltezo.countdown.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.util.Calendar;

import cn.meltezo.countdown.prefs.Quotes;
import net.youmi.android.update.AppUpdateInfo;

class DownloadClickListener implements DialogInterface.OnClickListener {
  final UpdateCheckCallback callback;
  private final AppUpdateInfo updateInfo;

  DownloadClickListener(UpdateCheckCallback callback, AppUpdateInfo updateInfo) {
    this.callback = callback;
    this.updateInfo = updateInfo;
  }

  // 下载最新版APP
  @Override
  public void onClick(DialogInterface dialog, int which) {
    DownloadManager downloadManager = (DownloadManager) this.callback.owner.fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    String url = this.updateInfo.getUrl();
    Quotes.showToast(this.callback.owner.fragment.getActivity(), "正在下载..");
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    // The current time in milliseconds keeps each download's name distinct, for example <package
    // name>_<millis>.apk.
    this.callback.owner.fragment.downloadFileName = this.callback.owner.fragment.getActivity().getPackageName() + "_" + Calendar.getInstance().getTimeInMillis() + ".apk";
    // A null type puts the file directly in the app-specific external files directory, not in a
    // subfolder.
    request.setDestinationInExternalFilesDir(this.callback.owner.fragment.getActivity(), null, this.callback.owner.fragment.downloadFileName);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // enqueue returns the download id, which is stored in downloadId.
    this.callback.owner.fragment.downloadId = downloadManager.enqueue(request);
  }
}
