// Stand-in for the Google Mobile Ads SDK's ad network: the ads it can serve, stocked per ad unit id
// by the example and the tests.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class AdStock {
	public static final int ERROR_CODE_NO_FILL = 3;

	private static final Map<String, Ad> ADS = new HashMap<>();
	private static final Map<String, AdRequest> REQUESTS = new HashMap<>();

	private record Ad(String headline, String body, String callToAction, Drawable icon) {
	}

	private AdStock() {
	}

	/** Body, call to action and icon may each be null. */
	public static void put(String adUnitId, String headline, String body, String callToAction, Drawable icon) {
		ADS.put(adUnitId, new Ad(headline, body, callToAction, icon));
	}

	public static void clear() {
		ADS.clear();
		REQUESTS.clear();
	}

	/** The last request that reached the network for an ad unit, or null. */
	public static AdRequest lastRequest(String adUnitId) {
		return REQUESTS.get(adUnitId);
	}

	/**
	 * Answers on the main thread after the caller returns, as a network would: a new copy of the
	 * stocked ad to onFilled, or no fill to the listener that is set by then.
	 */
	static void request(String adUnitId, AdRequest adRequest, Supplier<AdListener> listener, Consumer<UnifiedNativeAd> onFilled) {
		REQUESTS.put(adUnitId, adRequest);
		Ad stocked = ADS.get(adUnitId);
		// Nothing is delivered until the main looper runs; the tests idle it for that.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (stocked != null) {
				onFilled.accept(new UnifiedNativeAd(stocked.headline(), stocked.body(), stocked.callToAction(), stocked.icon()));
			} else if (listener.get() != null) {
				listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}
}
