/*
 * Cancels the new-version dialog when the user puts the update off, without starting any download.
 */
package cn.meltezo.countdown.fragment;

import android.content.DialogInterface;

class CancelUpdateClickListener implements DialogInterface.OnClickListener {
  final UpdateCheckCallback owner;

  CancelUpdateClickListener(UpdateCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
