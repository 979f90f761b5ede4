/*
 * Handles the result of an update check started by UpdateClickListener. A null result or a null
 * URL means no update and shows a toast; otherwise a dialog shows the new version code and tips,
 * with one button that starts DownloadClickListener and one that cancels. Any Throwable raised
 * while doing this is caught and printed, so a failure leaves no dialog.
 */
package cn.meltezo.countdown.fragment;

import android.app.AlertDialog;
import android.widget.Toast;

import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.CheckAppUpdateCallBack;

class UpdateCheckCallback implements CheckAppUpdateCallBack {
  final UpdateClickListener owner;

  UpdateCheckCallback(UpdateClickListener owner) {
    this.owner = owner;
  }

  // 处理APP更新检查结果
  @Override
  public void onCheckAppUpdateFinish(AppUpdateInfo updateInfo) {
    try {
      if ((updateInfo == null) || (updateInfo.getUrl() == null)) {
        Toast.makeText(this.owner.fragment.getActivity(), "当前版本已经是最新版", Toast.LENGTH_SHORT).show();
      } else
        new AlertDialog.Builder(this.owner.fragment.getActivity()).setTitle("发现新版本:" + updateInfo.getVersionCode())
            .setMessage(updateInfo.getUpdateTips())
            .setNegativeButton("马上升级", new DownloadClickListener(this, updateInfo))
            .setPositiveButton("下次再说啦", new CancelUpdateClickListener(this)).create().show();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
