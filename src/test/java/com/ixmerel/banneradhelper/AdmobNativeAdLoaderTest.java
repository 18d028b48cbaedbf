/*
 * Tests the native ad helper: after init, load and an idle, mLayout must hold exactly one
 * UnifiedNativeAdView whose asset views, size and placement match the stocked ad. setUp stocks one
 * unit with all four assets and one with only a headline, so the tests can compare shown and
 * hidden asset views. CALLS and AdStock are reset first, so each callback list starts with the
 * initJNI recorded when the loader is built.
 */
package com.ixmerel.banneradhelper;

import static com.ixmerel.banneradhelper.NativeSide.CALLS;
import static com.ixmerel.banneradhelper.NativeSide.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdStock;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeAdLoaderTest {
	/**
	 * Kept as a field so the test can check by identity that the icon view shows this very
	 * drawable.
	 */
	private final Drawable icon = new ColorDrawable(Color.BLUE);
	private AdmobNativeAdLoader loader;

	@Before
	public void setUp() {
		AdStock.clear();
		CALLS.clear();
		AdStock.put("native-unit", "Headline", "Body", "Install", icon);
		AdStock.put("bare-unit", "Only a headline", null, null, null);
		loader = new AdmobNativeAdLoader(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
	}

	/**
	 * Asserts a single child before returning it, so a load that adds nothing fails here on the
	 * count.
	 */
	private UnifiedNativeAdView initAndLoad(String adUnitId, String adId) throws Exception {
		call(AdmobNativeAdLoader.class, "nativeInit", adUnitId, adId, "false");
		call(AdmobNativeAdLoader.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loader.mLayout.getChildCount());
		return (UnifiedNativeAdView) loader.mLayout.getChildAt(0);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void loadedAdFillsTheStripAtTheTop() throws Exception {
		UnifiedNativeAdView view = initAndLoad("native-unit", "Native_Top");
		assertEquals(List.of("initJNI", "AdLoadedCallback Native_Top"), CALLS);
		// The strip is sized in dp and truncated to int: at density 1.0 it is 400 by 44 pixels,
		// and at 1.5 it is 600 by 66.
		float density = loader.mActivity.getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals((int) (400 * density), params.width);
		assertEquals((int) (44 * density), params.height);
		assertNotEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertNotEquals(0, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals("Headline", text(view.findViewById(R.id.native_ad_title)));
		assertEquals("Body", text(view.findViewById(R.id.native_ad_text)));
		// With a body stocked, the body view is expected to be visible.
		assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad_text).getVisibility());
		Button button = view.findViewById(R.id.native_ad_call_to_action);
		assertEquals("Install", text(button));
		assertEquals(View.VISIBLE, button.getVisibility());
		ImageView iconView = view.findViewById(R.id.native_ad_icon);
		assertSame(icon, iconView.getDrawable());
		assertEquals(View.VISIBLE, iconView.getVisibility());
	}

	@Test
	public void missingAssetsAreHiddenAtTheBottom() throws Exception {
		// An ad id without "_Top" is expected to place the ad at the bottom.
		UnifiedNativeAdView view = initAndLoad("bare-unit", "Native");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertNotEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals("Only a headline", text(view.findViewById(R.id.native_ad_title)));
		// Missing assets are hidden in two ways: body and call to action become INVISIBLE and keep
		// their space, while the icon becomes GONE and gives its space up.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.native_ad_text).getVisibility());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.native_ad_call_to_action).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.native_ad_icon).getVisibility());
	}

	@Test
	public void secondLoadReplacesTheFirstView() throws Exception {
		UnifiedNativeAdView first = initAndLoad("native-unit", "Native");
		// A second load with no new init. Each fill builds a new ad object, and the old view is
		// expected to be removed so that only the new one remains.
		call(AdmobNativeAdLoader.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loader.mLayout.getChildCount());
		assertNotSame(first, loader.mLayout.getChildAt(0));
	}

	@Test
	public void unstockedAdUnitReportsAnError() throws Exception {
		call(AdmobNativeAdLoader.class, "nativeInit", "unstocked-unit", "Native", "false");
		call(AdmobNativeAdLoader.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("initJNI", "AdErrorCallback Native"), CALLS);
		// A failed load is expected to add no view to the layout.
		assertEquals(0, loader.mLayout.getChildCount());
	}

	@Test
	public void hideAndDispose() throws Exception {
		initAndLoad("native-unit", "Native");
		call(AdmobNativeAdLoader.class, "nativeHide");
		shadowOf(Looper.getMainLooper()).idle();
		// Hide changes only visibility; the view is removed only by the dispose that follows.
		assertEquals(View.INVISIBLE, loader.mLayout.getVisibility());
		call(AdmobNativeAdLoader.class, "nativeDispose");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, loader.mLayout.getChildCount());
	}

	@Test
	public void childDirectedFlagTagsTheRequest() throws Exception {
		call(AdmobNativeAdLoader.class, "nativeInit", "native-unit", "Native", "true");
		call(AdmobNativeAdLoader.class, "nativeLoadAd");
		shadowOf(Looper.getMainLooper()).idle();
		// AdStock records the request, so the flag passed as "true" can be checked on it.
		assertTrue(AdStock.lastRequest("native-unit").isTaggedForChildDirectedTreatment());
	}
}
