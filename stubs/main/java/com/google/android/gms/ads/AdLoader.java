// Stand-in for the Google Mobile Ads SDK: loads native ads for one ad unit.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
	private final String adUnitId;
	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
	private final AdListener adListener;

	private AdLoader(Builder builder) {
		adUnitId = builder.adUnitId;
		nativeListener = builder.nativeListener;
		adListener = builder.adListener;
	}

	public void loadAd(AdRequest request) {
		AdStock.request(adUnitId, request, () -> adListener, nativeListener::onUnifiedNativeAdLoaded);
	}

	public static class Builder {
		private final String adUnitId;
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			nativeListener = listener;
			return this;
		}

		/**
		 * The options are ignored in this stub, unlike the SDK, which applies them to the ads it
		 * loads.
		 */
		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
