/*
 * Long-press handler that puts the weibo string resource on the clipboard and confirms it with a
 * toast showing the copied text.
 */
package cn.meltezo.countdown;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.zhongkaocountdown.R;

class WeiboCopyListener implements View.OnLongClickListener {
	final AboutActivity activity;
	
	WeiboCopyListener(AboutActivity aActivity){
		this.activity = aActivity;
	}
	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(activity.getString(R.string.weibo));
		Quotes.showToast(activity.getApplicationContext(), "已复制"+activity.getString(R.string.weibo));
		// False here means the long press counts as unconsumed, so the view may still act on it.
		return false;
	}

}
