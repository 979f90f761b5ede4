/*
 * Shows, in a scrollable text view, the quote at the index_wisdom position that the large widget
 * advances, and hands touches to CheerTouchListener with this activity.
 */
package cn.meltezo.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

public class CheerStringsActivity extends Activity {
	TextView cheerTextView;
	int currentIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheer_strings);
		
		currentIndex = PreferenceUtil.getInt(getApplicationContext(), "index_wisdom");
		cheerTextView = (TextView) findViewById(R.id.tv_cheer_strings_inmaxwindow);
		cheerTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The stored index must lie within Quotes.quotes; it is read once here, so later widget
		// redraws do not change the text.
		cheerTextView.setText(Quotes.quotes[currentIndex]);
		cheerTextView.setOnTouchListener(new CheerTouchListener(this));
	}

}
