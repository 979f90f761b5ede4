// Stand-in for the ad SDK's banner view (net.youmi.android): a plain view that shows no ad.
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize adSize) {
		super(context);
	}
}
