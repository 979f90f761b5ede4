/*
 * Draws the small home-screen widget: the days left from CountdownCalculator, or a face glyph for
 * its negative results. A tap on the number opens MainActivity. Each draw builds fresh RemoteViews
 * and pushes them to every placed instance of this provider at once.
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

import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.zhongkaocountdown.R;

public class CountdownAppWidgetProvider extends AppWidgetProvider {

	private void updateWidget(Context context){
		// 需要用AppWidgetProvider获取它对应的RemoteViews
		RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(),
				R.layout.appwidget);
		
		int daysLeft = CountdownCalculator.calculateDaysLeft(context);
		// The codes -1, -2 and -3 all show the same glyph instead of a number; any other value,
		// including other negatives, is printed as is.
		if(daysLeft == -1
				|| daysLeft == -2){
			appWidgetViews.setTextViewText(R.id.days_in_appwidget,
					"ˉ︶ˉ");
		}else if(daysLeft == -3){
			appWidgetViews.setTextViewText(R.id.days_in_appwidget,
					"ˉ︶ˉ");
		}else{
			appWidgetViews.setTextViewText(R.id.days_in_appwidget,
					daysLeft + "");
		}
		
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// With request code 0 and no flags, a later call with an equal intent gets the existing
		// PendingIntent back.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		appWidgetViews.setOnClickPendingIntent(R.id.days_in_appwidget, pi);
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, CountdownAppWidgetProvider.class);
		appWidgetManager.updateAppWidget(thisWidget, appWidgetViews);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast redraws here; an update broadcast is then also passed by super.onReceive
		// to onUpdate, which draws again with the same values.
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
