/*
 * Drives a single interstitial ad for a Cocos2d-x activity: native code posts commands through the
 * static handler, which runs init, loadAd or disposeAd on the thread that built the helper. init
 * drops any earlier ad, builds a new one with this helper as its listener and starts a request.
 * loadAd only shows an ad that has already finished loading. Load success, load failure and
 * closing are reported back to native code with the adId given at init. The handler is static, so
 * the most recently constructed helper receives every command.
 */
package com.ixmerel.banneradhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobFullScreenAdHelper  extends AdListener {

	private static final String LOG_TAG = "AdMobAdHelper";
	
	protected static final int ADMOB_HELPER_INIT = 1;
	protected static final int ADMOB_HELPER_LOAD_AD = 2;
    protected static final int ADMOB_HELPER_DISPOSE = 3;
    protected static final int ADMOB_HELPER_HIDE = 4;
	
	protected int mParent;
	protected String adId;
	
	protected static Handler mHandler = null;
	protected InterstitialAd mInterstitialAd;
	protected Cocos2dxActivity mActivity = null;
	
	public AdMobFullScreenAdHelper(final Cocos2dxActivity activity) {
		this.mActivity = activity;
		// Registers with native code before the handler exists, passing a WeakReference, which on
		// its own does not keep the helper reachable.
		initJNI(new WeakReference<AdMobFullScreenAdHelper>(this));
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// this constructor must run on a thread that has one. Every command then runs there,
		// whatever thread posted it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ADMOB_HELPER_INIT:
					InitMessage initMessage = (InitMessage)msg.obj;
					init(initMessage.adUnitId, initMessage.adId);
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
		
		public InitMessage(String adUnitId, String adId) {
			this.adUnitId = adUnitId;			
			this.adId = adId;			
		}
	}
	
    private void initInterstitialAd(String adUnitId) {

		mInterstitialAd = new InterstitialAd(mActivity);			
		mInterstitialAd.setAdUnitId(adUnitId);
		mInterstitialAd.setAdListener(this);
	}
    
    /**
     * Replaces any earlier interstitial; disposeAd clears its listener first, so an old ad still in
     * flight can no longer call back into this helper.
     */
    public void init(String adUnitId, String adId) {
		disposeAd();
		this.initInterstitialAd(adUnitId);
		this.adId = adId;
		requestNewInterstitial();
	}
    
    
	/**
	 * Shows rather than requests: if the ad has not finished loading the call does nothing. Since
	 * only init requests an interstitial, showing a second ad needs another init.
	 */
	public void loadAd() {
		if(mInterstitialAd!=null){
			if(mInterstitialAd.isLoaded())
				mInterstitialAd.show();
		}
	}
	
	public void hideAd() {
	}
	
	public void disposeAd() {
		if(mInterstitialAd != null) {
			mInterstitialAd.setAdListener(null);
			mInterstitialAd = null;
		}
	}
	
	private static void nativeInit(String adUnitId, String adId) {
		Message msg = new Message();
		msg.what = ADMOB_HELPER_INIT;
		msg.obj = new InitMessage(adUnitId, adId);
		// Throws NullPointerException if no helper has been constructed yet, because mHandler is
		// still null.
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
	public void onAdClosed() {
		
		// Closing the shown interstitial is what native code hears as completion; no new ad is
		// requested here.
		AdCompleteCallback(adId);
	}
	

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("E3391BEC586B11F6106243942EAD2DD0")
				.build();

		// Load ads into Interstitial Ads
		if(mInterstitialAd!=null){
			// NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
			// Either way the failure is only printed and no error callback reaches native code.
			try{
				mInterstitialAd.loadAd(adRequest);
			}
			catch (NoClassDefFoundError e) {
				e.printStackTrace();
			}
			catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void onAdLoaded() {
		Log.d(LOG_TAG,"admob ad successfully loaded");
		AdLoadedCallback(adId);
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(LOG_TAG,"admob ad loading failed with erroeCode--> "+errorCode);
		AdErrorCallback(adId);
	}
	
	
	private native void initJNI(Object weakRef);
	private native void AdLoadedCallback(String adid);
	private native void AdErrorCallback(String adid);
	private native void AdCompleteCallback(String adid);
	private native void AdCancelledCallback(String adid);
}
