/*
 * Loads a native ad and renders it into a fixed-size view inflated from the admob_native_banner_1
 * layout, inside a full-screen RelativeLayout overlaid on a Cocos2d-x activity. Native code posts
 * init, load, hide and dispose commands through the static handler, which runs them on the thread
 * that built the loader. init builds an AdLoader whose listeners report back with the adId, and
 * loadAd issues a request. On success, the loaded-ad listener swaps the overlay's contents for a
 * freshly inflated and populated view. hideAd and disposeAd hide the whole overlay, which only
 * init shows again.
 */
package com.ixmerel.banneradhelper;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobNativeAdLoader {

    private static final String LOG_TAG = "AdmobNativeAdHelper";

    protected static final int USE_LOCATION_NONE = 0;
    protected static final int USE_LOCATION_COARSE = 1;
    protected static final int USE_LOCATION_FINE = 2;
    protected static final int ADMOB_NATIVE_HELPER_INIT = 1;
    protected static final int ADMOB_NATIVE_HELPER_LOAD_AD = 2;
    protected static final int ADMOB_NATIVE_HELPER_DISPOSE = 3;
    protected static final int ADMOB_NATIVE_HELPER_HIDE = 4;
    protected int mParent;
    protected Boolean isChildDirected;
    protected static Handler mHandler = null;
    protected UnifiedNativeAdView mAdView;
    protected RelativeLayout mLayout = null;
    AdLoader.Builder mAdBuilder;
    UnifiedNativeAd mNativeAd;
    AdLoader mAdLoader;
    protected Cocos2dxActivity mActivity = null;
    protected String adId;

    public AdmobNativeAdLoader(final Cocos2dxActivity activity) {
        mActivity = activity;
        mLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(mLayout, rParams);
        // Passes native code a WeakReference to this loader before the handler is created.
        initJNI(new WeakReference<AdmobNativeAdLoader>(this));
        // Built on the constructing thread's Looper, which that thread must have. The field is
        // static, so each new loader redirects every posted command to itself.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ADMOB_NATIVE_HELPER_INIT:
                        InitMessage initMessage = (InitMessage) msg.obj;
                        init(initMessage.adUnitId, initMessage.adId, initMessage.isChildDirected);
                        break;
                    case ADMOB_NATIVE_HELPER_LOAD_AD:
                        loadAd();
                        break;
                    case ADMOB_NATIVE_HELPER_DISPOSE:
                        disposeAd();
                        break;
                    case ADMOB_NATIVE_HELPER_HIDE:
                        hideAd();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public static class InitMessage {
        public String adUnitId = null;
        public String adId = null;
        public String isChildDirected = null;

        public InitMessage(String adUnitId, String adId, String isChildDirected) {
            this.adUnitId = adUnitId;
            this.adId = adId;
            this.isChildDirected = isChildDirected;
        }
    }

    /**
     * Binds the layout's child views to the ad's asset slots and fills them. Each id must exist in
     * the inflated layout and be a TextView, Button or ImageView as cast below, or this throws.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_text));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.native_ad_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.getBody() == null) {
            // A missing body or call to action goes INVISIBLE, keeping its space, whereas a
            // missing icon goes GONE and frees its space for the other views.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // In order for the SDK to process touch events properly, user must call the SDK's
        // implementation of setNativeAd() with the appropriate UnifiedNativeAd object.
        adView.setNativeAd(nativeAd);
    }

    private void initAdLoader(String adUnitId) {
        // Each init builds a new builder and loader. The listeners below read adId at callback
        // time, so they report the adId of the latest init.
        mAdBuilder = new AdLoader.Builder(mActivity,adUnitId);
        mAdBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                Log.d(LOG_TAG,"AdmobNativeAd loaded successfully");
                // Native code hears of the load before the view below is built or populated.
                AdLoadedCallback(adId);
                // Only one native ad is kept: the previous one is destroyed before the new one
                // replaces it.
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                mNativeAd = unifiedNativeAd;
                mAdView = (UnifiedNativeAdView) mActivity.getLayoutInflater()
                        .inflate(R.layout.admob_native_banner_1, null);

                Resources r = mActivity.getResources();
                // Converts 400 by 44 dp to pixels and truncates: at density 2.625 that is 1050 by
                // 115.5, so 1050 by 115 px.
                int adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, r.getDisplayMetrics());
                int adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, r.getDisplayMetrics());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (adWidth, adHeight);
                // A case-sensitive "_Top" anywhere in adId pins the view to the top; any other
                // adId, such as "Shop_Bottom", pins it to the bottom.
                if (adId.contains("_Top")) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAdView.setLayoutParams(params);
                // Clearing first leaves the overlay with just this view, including removing one
                // left behind by init.
                mLayout.removeAllViews();
                mLayout.addView(mAdView);

                // Population runs after the view is attached, and ends by handing the ad to the
                // view.
                populateUnifiedNativeAdView(unifiedNativeAd, mAdView);
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                		.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                        .build();
        mAdBuilder.withNativeAdOptions(adOptions);

        // build() fixes the listeners and options set above into the loader that loadAd reuses for
        // each request.
        mAdLoader = mAdBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(LOG_TAG,"AdmobNativeAd loading failed");
                AdErrorCallback(adId);
            }

        }).build();
    }

    /**
     * Drops the view reference but leaves any ad view in the layout until the next load or
     * disposeAd clears it. loadAd tags each request with isChildDirected.
     */
    public void init(String adUnitId, String adId, String isChildDirected) {
        if (mAdView != null) {
            mAdView = null;
        }
        if (mLayout.getVisibility() == View.INVISIBLE) {
            mLayout.setVisibility(View.VISIBLE);
        }
        this.adId = adId;
        // Only "true" in any letter case gives true; null or any other text gives false.
        this.isChildDirected = Boolean.valueOf(isChildDirected);
        this.initAdLoader(adUnitId);
    }

    public void loadAd() {
        String testDeviceId = "E3391BEC586B11F6106243942EAD2DD0";
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(testDeviceId);
        // TRUE.equals keeps a load before any init from unboxing null; the tag is then false.
        adRequestBuilder.tagForChildDirectedTreatment(Boolean.TRUE.equals(isChildDirected));
        AdRequest adRequest = adRequestBuilder.build();
        // Before any init there is no loader and the request is dropped. Exceptions, including
        // NoClassDefFoundError, are printed rather than reported as load errors.
        if (mAdLoader != null) {
            try {
                Log.d(LOG_TAG,"AdmobNativeAd loading .....");
                mAdLoader.loadAd(adRequest);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void hideAd() {
        // Hides the overlay as a whole; later loads still fill it but stay hidden until the next
        // init.
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void disposeAd() {
        this.hideAd();
        // Nothing is removed or destroyed unless an ad has loaded since the last dispose; the
        // overlay is still hidden either way.
        if (mNativeAd != null) {
            mLayout.removeAllViews();
            mNativeAd.destroy();
            mNativeAd = null;
            mAdView = null;
        }
    }

    private static void nativeInit(String adUnitId, String adId, String isChildDirected) {
        Message msg = new Message();
        msg.what = ADMOB_NATIVE_HELPER_INIT;
        msg.obj = new InitMessage(adUnitId, adId, isChildDirected);
        // Throws NullPointerException if no loader has been constructed, since mHandler is still
        // null.
        mHandler.sendMessage(msg);
    }

    private static void nativeDispose() {
        Message msg = new Message();
        msg.what = ADMOB_NATIVE_HELPER_DISPOSE;
        mHandler.sendMessage(msg);
    }

    private static void nativeHide() {
        Message msg = new Message();
        msg.what = ADMOB_NATIVE_HELPER_HIDE;
        mHandler.sendMessage(msg);
    }

    private static void nativeLoadAd() {
        // Only requests content; the view is built later in the loaded-ad listener, and only on
        // success.
        Message msg = new Message();
        msg.what = ADMOB_NATIVE_HELPER_LOAD_AD;
        mHandler.sendMessage(msg);
    }

    private native void initJNI(Object weakRef);
    private native void AdLoadedCallback(String adid);
    private native void AdErrorCallback(String adid);
    private native void AdCompleteCallback(String adid);
    private native void AdCancelledCallback(String adid);

}
