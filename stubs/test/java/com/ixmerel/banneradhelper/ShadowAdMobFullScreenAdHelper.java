// Stand-in for the game's native side of AdMobFullScreenAdHelper: its five native methods, each recorded in
// NativeSide.CALLS.
package com.ixmerel.banneradhelper;

import static com.ixmerel.banneradhelper.NativeSide.CALLS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdMobFullScreenAdHelper.class)
public class ShadowAdMobFullScreenAdHelper {
	@Implementation
	protected void initJNI(Object weakRef) {
		CALLS.add("initJNI");
	}

	@Implementation
	protected void AdLoadedCallback(String adid) {
		CALLS.add("AdLoadedCallback " + adid);
	}

	@Implementation
	protected void AdErrorCallback(String adid) {
		CALLS.add("AdErrorCallback " + adid);
	}

	@Implementation
	protected void AdCompleteCallback(String adid) {
		CALLS.add("AdCompleteCallback " + adid);
	}

	@Implementation
	protected void AdCancelledCallback(String adid) {
		CALLS.add("AdCancelledCallback " + adid);
	}
}
