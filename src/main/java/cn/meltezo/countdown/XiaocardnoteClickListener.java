/*
 * Tap handler on the about screen that starts AboutXiaocardnoteActivity from the stored activity.
 */
package cn.meltezo.countdown;

import android.content.Intent;
import android.view.View;

class XiaocardnoteClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	XiaocardnoteClickListener(AboutActivity aActivity){
		this.activity = aActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutXiaocardnoteActivity.class);
		activity.startActivity(intent);
	}

}
