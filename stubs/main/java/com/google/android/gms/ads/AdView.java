// Stand-in for the Google Mobile Ads SDK: a banner that shows its ad's headline.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private final TextView headline;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		headline = new TextView(context);
		headline.setTextColor(Color.BLACK);
		headline.setBackgroundColor(Color.WHITE);
		addView(headline);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Ignores the size, unlike the SDK's banner, which takes the given size.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** The stand-in holds nothing that needs freeing; a destroyed banner calls back no more. */
	public void destroy() {
		listener = null;
	}

	public void loadAd(AdRequest request) {
		AdStock.request(adUnitId, request, () -> listener, ad -> {
			headline.setText(ad.getHeadline());
			if (listener != null) {
				listener.onAdLoaded();
			}
		});
	}
}
