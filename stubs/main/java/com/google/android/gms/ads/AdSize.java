// Stand-in for the Google Mobile Ads SDK: banner sizes; the stand-in's banner wraps its headline.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no dimensions, unlike the SDK's BANNER, which is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
