/*
 * Draws the large widget: the day count as in the small widget, plus one quote from Quotes that
 * moves forward on each redraw. It has separate tap targets for MainActivity and
 * CheerStringsActivity. The quote position lives in the index_wisdom preference, so it survives
 * restarts and is shared with the full-screen quote screen.
 */
package cn.meltezo.countdown;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

public class CountdownLargeAppWidgetProvider extends AppWidgetProvider {

	private void updateWidget(Context context){
		// 需要用AppWidgetProvider获取它对应的RemoteViews
		RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidget_large);
		
		int daysLeft = CountdownCalculator.calculateDaysLeft(context);
		// The negative codes -1, -2 and -3 give a glyph; every other result is shown as a number.
		if(daysLeft == -1
				|| daysLeft == -2){
			appWidgetViews.setTextViewText(R.id.days_in_large_appwidget,
					"ˉ︶ˉ");
		}else if(daysLeft == -3){
			appWidgetViews.setTextViewText(R.id.days_in_large_appwidget,
					"ˉ︶ˉ");
		}else{
			appWidgetViews.setTextViewText(R.id.days_in_large_appwidget,
					daysLeft + "");
		}
		
		
		// Each redraw moves index_wisdom on by one and stores it, so the next quote appears here
		// and in CheerStringsActivity. Each broadcast redraws once: an update broadcast through
		// onUpdate, any other through onReceive.
		int currentIndex = PreferenceUtil.getInt(context, "index_wisdom");
		// With 50 quotes, index 49 becomes 0 and index 7 becomes 8; the modulo keeps the next
		// index below the array length.
		currentIndex = (currentIndex + 1) % Quotes.quotes.length; // 最后一条之后回到第一条
		PreferenceUtil.saveInt(context, "index_wisdom", currentIndex);
		appWidgetViews.setTextViewText(R.id.tv_cheer_in_appwidget, Quotes.quotes[currentIndex]);
		
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		appWidgetViews.setOnClickPendingIntent(R.id.days_in_large_appwidget, pi);
		
		Intent cheerIntent = new Intent(context, CheerStringsActivity.class);
		cheerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Both PendingIntents use request code 0, but their intents name different activities, so
		// the system keeps them apart and each view opens its own screen.
		PendingIntent cheerPendingIntent = PendingIntent.getActivity(context, 0, cheerIntent, 0);
		appWidgetViews.setOnClickPendingIntent(R.id.tv_cheer_in_appwidget, cheerPendingIntent);
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Updating by ComponentName gives every placed large widget the same views, so all of them
		// show the same quote.
		ComponentName thisWidget = new ComponentName(context, CountdownLargeAppWidgetProvider.class);
		appWidgetManager.updateAppWidget(thisWidget, appWidgetViews);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Skipping the update action here matters: drawing both here and in onUpdate would move
		// the quote on by two.
		if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
			updateWidget(context);
		super.onReceive(context, intent);
	}
	
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		updateWidget(context);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	
}
