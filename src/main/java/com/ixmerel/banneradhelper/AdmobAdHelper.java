/*
 * Shows a standard banner inside a full-screen transparent RelativeLayout overlaid on a Cocos2d-x
 * activity. Native code posts init, load, hide and dispose commands through the static handler,
 * which runs them on the thread that built the helper. init replaces any previous banner, places
 * it top or bottom centre and records the child-directed flag. loadAd then requests content, and
 * load results are reported to native code with the adId. Hiding works on the whole overlay, and
 * only init makes it visible again.
 */
package com.ixmerel.banneradhelper;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAdHelper extends AdListener {
	
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;
	private static final String LOG_TAG = "AdmobAdHelper";
	
	protected static final int ADMOB_HELPER_INIT = 1;
	protected static final int ADMOB_HELPER_LOAD_AD = 2;
    protected static final int ADMOB_HELPER_DISPOSE = 3;
    protected static final int ADMOB_HELPER_HIDE = 4;

	
	protected int mParent;
	protected Boolean isChildDirected;
	protected String adId;
	
	protected static Handler mHandler = null;
	protected AdView mAdView;
	protected RelativeLayout mLayout = null;
	protected Cocos2dxActivity mActivity = null;
	
	public AdmobAdHelper(final Cocos2dxActivity activity) {
		mActivity = activity; 
		mLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Nothing here removes this overlay; each banner is added to it and removed from it
		// instead.
		mActivity.addContentView(mLayout, rParams);
		initJNI(new WeakReference<AdmobAdHelper>(this));
		// Binds to the constructing thread's Looper. Being static, it is replaced by each new
		// helper, so commands go to the latest one.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ADMOB_HELPER_INIT:
					InitMessage initMessage = (InitMessage)msg.obj;
					init(initMessage.adUnitId, initMessage.adId, initMessage.isChildDirected);
					break;
				case ADMOB_HELPER_LOAD_AD:
					loadAd();
					break;
				case ADMOB_HELPER_DISPOSE:
					disposeAd();
					break;
				case ADMOB_HELPER_HIDE:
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
	
	private void initAdView(String adUnitId) {
		mAdView = new AdView(mActivity);			
		mAdView.setAdUnitId(adUnitId);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setBackgroundColor(Color.TRANSPARENT);
		mAdView.setAdListener(this);
	}
    
    /**
     * Every init adds a new AdView to the overlay; disposeAd first removes and destroys the previous
     * one.
     */
    public void init(String adUnitId, String adId, String isChildDirected) {
		disposeAd();
		if (mLayout.getVisibility() == View.INVISIBLE) {
			mLayout.setVisibility(View.VISIBLE);
		}
		this.adId = adId;
		// Boolean.valueOf gives true only for "true" in any letter case; null or any other text
		// gives false. loadAd tags each request with it.
		this.isChildDirected = Boolean.valueOf(isChildDirected);	
		this.initAdView(adUnitId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Case-sensitive substring test: an adId of "Menu_Top" puts the banner at the top, while
		// "Menu_Bottom" or "Menu" puts it at the bottom. A null adId throws here.
		if (adId.contains("_Top")) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdView.setLayoutParams(params);
		mLayout.addView(mAdView);
	}
    
    
	public void loadAd() {
		String testDeviceId = "E3391BEC586B11F6106243942EAD2DD0";
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Load ads into Banner Ads
		adRequestBuilder.addTestDevice(testDeviceId);
		// TRUE.equals instead of unboxing keeps a call before any init working: isChildDirected is
		// then null and the request is tagged false.
		adRequestBuilder.tagForChildDirectedTreatment(Boolean.TRUE.equals(isChildDirected));
		AdRequest adRequest = adRequestBuilder.build();
		// Without an AdView (before init or after disposeAd) the built request is dropped. Load
		// failures caught here are only printed, not reported as errors.
		if(mAdView!=null){
			try{
				mAdView.loadAd(adRequest);
			}
			catch (NoClassDefFoundError e) {
				e.printStackTrace();
			}
			catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Hides the overlay rather than the banner, so nothing in it shows. loadAd does not undo this;
	 * only the next init does.
	 */
	public void hideAd() {
		if (mLayout.getVisibility() == View.VISIBLE) {
			mLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public void disposeAd() {
		this.hideAd();
		if(mAdView != null) {
			mLayout.removeView(mAdView);
			// The listener is cleared before destroy so the discarded view can no longer report
			// loads under the current adId.
			mAdView.setAdListener(null);
			mAdView.destroy();
			mAdView = null;
		}
	}
	
	private static void nativeInit(String adUnitId, String adId, String isChildDirected) {
		Message msg = new Message();
		msg.what = ADMOB_HELPER_INIT;
		msg.obj = new InitMessage(adUnitId, adId, isChildDirected);
		mHandler.sendMessage(msg);
	} 
	
	private static void nativeDispose() {    
		Message msg = new Message();
        msg.what = ADMOB_HELPER_DISPOSE;
        mHandler.sendMessage(msg);
    }

    private static void nativeHide() {    
        Message msg = new Message();
        msg.what = ADMOB_HELPER_HIDE;
        mHandler.sendMessage(msg);
    }
	
	private static void nativeLoadAd() {    
        Message msg = new Message();
        msg.what = ADMOB_HELPER_LOAD_AD;
        mHandler.sendMessage(msg);
    }

	@Override
	public void onAdLoaded() {
		Log.d(LOG_TAG,"Ad loaded");
		// Cycling through GONE makes the view request a fresh layout now that it holds content.
		mAdView.setVisibility(View.GONE);
		mAdView.setVisibility(View.VISIBLE);
		AdLoadedCallback(adId);
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(LOG_TAG,"Ad Error : "+errorCode);
		AdErrorCallback(adId);
	}
	
	private native void initJNI(Object weakRef);
	private native void AdLoadedCallback(String adid);
	private native void AdErrorCallback(String adid);
	private native void AdCompleteCallback(String adid);
	private native void AdCancelledCallback(String adid);
}
