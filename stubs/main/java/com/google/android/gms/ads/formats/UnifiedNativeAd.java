// Stand-in for the Google Mobile Ads SDK: a native ad's assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
	private final String headline;
	private final String body;
	private final String callToAction;
	private final Image icon;

	/**
	 * Unlike the SDK's abstract class, this stub is built directly from its assets.
	 */
	public UnifiedNativeAd(String headline, String body, String callToAction, Drawable icon) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
		this.icon = icon == null ? null : new Image(icon);
	}

	public String getHeadline() {
		return headline;
	}

	public String getBody() {
		return body;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public Image getIcon() {
		return icon;
	}

	/** The stand-in holds nothing that needs freeing. */
	public void destroy() {
	}

	public static class Image {
		private final Drawable drawable;

		Image(Drawable drawable) {
			this.drawable = drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
