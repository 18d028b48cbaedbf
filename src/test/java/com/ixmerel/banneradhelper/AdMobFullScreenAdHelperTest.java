/*
 * Tests the full-screen helper as the native side drives it, checking the exact order of
 * NativeSide.CALLS. setUp clears AdStock and CALLS before building the helper, so every list
 * starts with the initJNI recorded on construction. Ads answer only when the main looper is idled,
 * and that is how each test chooses whether nativeLoadAd runs before or after the ad has loaded.
 */
package com.ixmerel.banneradhelper;

import static com.ixmerel.banneradhelper.NativeSide.CALLS;
import static com.ixmerel.banneradhelper.NativeSide.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdStock;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobFullScreenAdHelperTest {
	@Before
	public void setUp() {
		AdStock.clear();
		CALLS.clear();
		AdStock.put("interstitial-unit", "Interstitial headline", null, null, null);
		// The helper is not kept, because the tests reach it only through its static native*
		// methods.
		new AdMobFullScreenAdHelper(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initLoadsAndLoadShowsTheAdUntilItCloses() throws Exception {
		call(AdMobFullScreenAdHelper.class, "nativeInit", "interstitial-unit", "Interstitial");
		idle();
		assertEquals(List.of("initJNI", "AdLoadedCallback Interstitial"), CALLS);
		call(AdMobFullScreenAdHelper.class, "nativeLoadAd");
		idle();
		assertEquals(List.of("initJNI", "AdLoadedCallback Interstitial", "AdCompleteCallback Interstitial"), CALLS);
	}

	@Test
	public void loadBeforeTheAdHasLoadedShowsNothing() throws Exception {
		call(AdMobFullScreenAdHelper.class, "nativeInit", "interstitial-unit", "Interstitial");
		// There is no idle between init and load, so the ad has not loaded when nativeLoadAd runs.
		// The later idle still delivers AdLoadedCallback, but nothing is shown.
		call(AdMobFullScreenAdHelper.class, "nativeLoadAd");
		idle();
		assertEquals(List.of("initJNI", "AdLoadedCallback Interstitial"), CALLS);
	}

	@Test
	public void unstockedAdUnitReportsAnError() throws Exception {
		call(AdMobFullScreenAdHelper.class, "nativeInit", "unstocked-unit", "Interstitial");
		idle();
		assertEquals(List.of("initJNI", "AdErrorCallback Interstitial"), CALLS);
	}

	@Test
	public void loadAfterDisposeDoesNothing() throws Exception {
		call(AdMobFullScreenAdHelper.class, "nativeInit", "interstitial-unit", "Interstitial");
		idle();
		// No idle follows dispose, and the load after it is expected to add no callback at all.
		call(AdMobFullScreenAdHelper.class, "nativeDispose");
		call(AdMobFullScreenAdHelper.class, "nativeLoadAd");
		idle();
		assertEquals(List.of("initJNI", "AdLoadedCallback Interstitial"), CALLS);
	}
}
