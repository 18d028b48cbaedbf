/*
 * Tests the banner helper through its native* methods and its mLayout and mAdView fields, covering
 * placement by ad id, callbacks, hide, dispose and the child-directed flag. setUp resets AdStock
 * and CALLS and stocks one banner unit before building the helper, so the initJNI from
 * construction opens every CALLS list. initAndLoad runs init, load and then the main looper, after
 * which the stocked ad has answered.
 */
package com.ixmerel.banneradhelper;

import static com.ixmerel.banneradhelper.NativeSide.CALLS;
import static com.ixmerel.banneradhelper.NativeSide.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdStock;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdHelperTest {
	private AdmobAdHelper helper;

	@Before
	public void setUp() {
		AdStock.clear();
		CALLS.clear();
		AdStock.put("banner-unit", "Banner headline", null, null, null);
		helper = new AdmobAdHelper(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
	}

	private void initAndLoad(String adUnitId, String adId) throws Exception {
		call(AdmobAdHelper.class, "nativeInit", adUnitId, adId, "false");
		call(AdmobAdHelper.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the anchor stored for a layout rule: 0 when the rule is unset, and
	 * RelativeLayout.TRUE (nonzero) when a boolean rule is set.
	 */
	private static int rule(View view, int verb) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
	}

	@Test
	public void loadedBannerIsPlacedByItsIdAndReported() throws Exception {
		initAndLoad("banner-unit", "Banner_Top");
		assertEquals(List.of("initJNI", "AdLoadedCallback Banner_Top"), CALLS);
		assertEquals(1, helper.mLayout.getChildCount());
		View top = helper.mLayout.getChildAt(0);
		assertNotEquals(0, rule(top, RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(0, rule(top, RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertNotEquals(0, rule(top, RelativeLayout.CENTER_HORIZONTAL));
		// This AdView keeps its headline TextView as its first child.
		assertEquals("Banner headline", ((TextView) helper.mAdView.getChildAt(0)).getText().toString());

		// Disposing before the second init leaves the layout holding only the new banner, at index
		// 0.
		call(AdmobAdHelper.class, "nativeDispose");
		// The test expects lower-case "top" to place the banner at the bottom, so the match on the
		// ad id is case-sensitive.
		initAndLoad("banner-unit", "Banner_top");
		View bottom = helper.mLayout.getChildAt(0);
		assertNotEquals(0, rule(bottom, RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(0, rule(bottom, RelativeLayout.ALIGN_PARENT_TOP));
		assertNotEquals(0, rule(bottom, RelativeLayout.CENTER_HORIZONTAL));
	}

	@Test
	public void unstockedAdUnitReportsAnError() throws Exception {
		initAndLoad("unstocked-unit", "Banner");
		assertEquals(List.of("initJNI", "AdErrorCallback Banner"), CALLS);
	}

	@Test
	public void loadBeforeInitDoesNothing() throws Exception {
		// With no nativeInit there is no ad unit, so only the initJNI from construction is
		// recorded and no view is added.
		call(AdmobAdHelper.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("initJNI"), CALLS);
		assertEquals(0, helper.mLayout.getChildCount());
	}

	@Test
	public void hideLeavesOverlayInvisibleUntilNextInit() throws Exception {
		initAndLoad("banner-unit", "Banner");
		call(AdmobAdHelper.class, "nativeHide");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, helper.mLayout.getVisibility());
		// A fresh init alone, with no load, is expected to make the hidden overlay visible again.
		call(AdmobAdHelper.class, "nativeInit", "banner-unit", "Banner", "false");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, helper.mLayout.getVisibility());
	}

	@Test
	public void disposeHidesAndRemovesTheBanner() throws Exception {
		initAndLoad("banner-unit", "Banner");
		call(AdmobAdHelper.class, "nativeDispose");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, helper.mLayout.getVisibility());
		assertEquals(0, helper.mLayout.getChildCount());
		assertEquals(null, helper.mAdView);
	}

	@Test
	public void childDirectedFlagTagsTheRequest() throws Exception {
		call(AdmobAdHelper.class, "nativeInit", "banner-unit", "Banner", "true");
		call(AdmobAdHelper.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		// AdStock keeps the last request for each unit, so the flag passed as the string "true"
		// can be read back from it.
		assertTrue(AdStock.lastRequest("banner-unit").isTaggedForChildDirectedTreatment());
	}
}
