// Stand-in for the Google Mobile Ads SDK: a request; the stand-in's network serves every device alike.
package com.google.android.gms.ads;

public class AdRequest {
	private final boolean childDirected;

	private AdRequest(boolean childDirected) {
		this.childDirected = childDirected;
	}

	public boolean isTaggedForChildDirectedTreatment() {
		return childDirected;
	}

	public static class Builder {
		private boolean childDirected;

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			this.childDirected = childDirected;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(childDirected);
		}
	}
}
