// Stand-in for the ad SDK's banner size (net.youmi.android), which is not rebuilt here.
package net.youmi.android.banner;

public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize();
}
