/*
 * Shows the about screen: long-pressing any of the three contact texts copies that contact string
 * to the clipboard, and tapping the note layout opens AboutXiaocardnoteActivity.
 */
package cn.meltezo.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltezo.zhongkaocountdown.R;

public class AboutActivity extends Activity {
	private TextView weiboCopyView;
	private TextView qqCopyView;
	private TextView weixinCopyView;
	private LinearLayout xiaocardnoteLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		weiboCopyView = (TextView) findViewById(R.id.tv_weibo_copy);
		qqCopyView = (TextView) findViewById(R.id.tv_qq_copy);
		weixinCopyView = (TextView) findViewById(R.id.tv_weixin_copy);
		// Each listener keeps this activity so it can reach the clipboard service and the string
		// resources when the long press arrives.
		weiboCopyView.setOnLongClickListener(new WeiboCopyListener(this));
		qqCopyView.setOnLongClickListener(new QqCopyListener(this));
		weixinCopyView.setOnLongClickListener(new WeixinCopyListener(this));
		
		xiaocardnoteLayout = (LinearLayout) findViewById(R.id.l_xiaocardnote);
		// This reacts to a plain tap, not a long press, and starts the second about screen.
		xiaocardnoteLayout.setOnClickListener(new XiaocardnoteClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

}
