// Stand-in for the game's native side of AdmobAdHelper: its five native methods, each recorded in
// NativeSide.CALLS. (Robolectric takes no shadow methods from a superclass here, so each helper's
// shadow holds its own.)
package com.ixmerel.banneradhelper;

import static com.ixmerel.banneradhelper.NativeSide.CALLS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdmobAdHelper.class)
public class ShadowAdmobAdHelper {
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
