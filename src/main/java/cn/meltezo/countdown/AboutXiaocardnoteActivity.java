package cn.meltezo.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import cn.meltezo.zhongkaocountdown.R;

/**
 * Static information page; it shows only the activity_about_xiaocardnote layout and its menu.
 */
public class AboutXiaocardnoteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_xiaocardnote);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_xiaocardnote, menu);
		return true;
	}
}
