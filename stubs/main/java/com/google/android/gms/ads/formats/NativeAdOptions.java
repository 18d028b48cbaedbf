// Stand-in for the Google Mobile Ads SDK: native ad options; the stand-in shows no AdChoices mark.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
	public static final int ADCHOICES_BOTTOM_LEFT = 3;

	public static class Builder {
		public Builder setAdChoicesPlacement(int placement) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
