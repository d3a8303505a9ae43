/*
 * Shows a Unity Ads banner at the bottom centre of a Cocos2d-x activity, keeping the activity and
 * the current BannerView in static fields that every method shares. setMainActivity must run
 * first, because each method posts its work through _main.runOnUiThread. init starts the Ads SDK.
 * showBanner builds a fresh 320x50 view and asks it to load, and bannerListener attaches that view
 * only after loading succeeds. hideBanner, and any failed load, clear the current view.
 */
package com.tornevel.UnityAdsModule;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UnityAdsBannerModule {
	
	/**
	 * Serves as the UI-thread poster, the SDK context and the banner's parent; until
	 * setMainActivity runs it is null, and every other method fails on it.
	 */
	public static Cocos2dxActivity _main = null;

	public static void setMainActivity(Cocos2dxActivity mainAct) {
		_main = mainAct;
	}
	
	/**
	 * Current banner. loadBanner needs it non-null, which holds right after showBannerWithLoad
	 * sets it.
	 */
	private static BannerView _bannerView;
	private static String _PlaceIDBanner = "avocado";

	private static IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            Log.v("UnityAdsBannerModule", "onInitializationComplete[java側]");
        }
        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            Log.e("UnityAdsBannerModule", "onInitializationFailed[java側]:[ " + error + "] error: [" + message + "]");
        }
    };
	
    private static BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            Log.v("UnityAdsBannerModule", "onBannerLoaded[java側]: " + bannerAdView.getPlacementId());
    		// Detaching the held banner first keeps the content view from holding two banners;
    		// when the loaded view is the held one, it is removed and then re-added.
    		if (_bannerView != null) {
    			ViewGroup vg = (ViewGroup)_bannerView.getParent();
    			// the banner may not be attached to any view yet
    			if (vg != null) {
    				vg.removeView(_bannerView);
    			}
    		}
    		_bannerView = bannerAdView;

    		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, 
						FrameLayout.LayoutParams.WRAP_CONTENT);
    		// Anchors the banner at the bottom centre, sized by its own content.
    		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    		_main.addContentView(_bannerView, lp);
		}
        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        	Log.e("UnityAdsBannerModule", "onBannerFailedToLoad[java側]:[ " + bannerAdView.getPlacementId() + " error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
            _bannerView = null;
        }
        @Override
        public void onBannerClick(BannerView bannerAdView) {
        	Log.v("UnityAdsBannerModule", "onBannerClick[java側]: " + bannerAdView.getPlacementId());
        }
        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        	Log.v("UnityAdsBannerModule", "onBannerLeftApplication[java側]: " + bannerAdView.getPlacementId());
        }
    };
    
	public static void init(final String gameID) {

		Log.d("UnityAdsBannerModule", "init ID=" + gameID);
		_main.runOnUiThread(
			new Runnable() {
				public void run() {
		            // The false argument turns test mode off; the outcome reaches only the log,
		            // through initializationListener.
		            UnityAds.initialize(_main, gameID, false, initializationListener);
				}
			}
		);
	}

	private static void showBannerWithLoad() {
		Log.d("UnityAdsBannerModule", "showBannerWithLoad");
		_main.runOnUiThread(
			new Runnable() {
				public void run() {
					if (_bannerView != null && _bannerView.getParent() != null) {
						((ViewGroup)_bannerView.getParent()).removeView(_bannerView);
					}
					// Building a new view on each show means a banner that hideBanner nulled is
					// never reused.
					_bannerView = new BannerView(_main, _PlaceIDBanner, new UnityBannerSize(320, 50));
					_bannerView.setListener(bannerListener);
					// loadBanner posts again, so load runs after this Runnable returns.
					loadBanner();
				}
			}
		);
	}

	public static void loadBanner() {
		Log.d("UnityAdsBannerModule", "loadBanner");
		_main.runOnUiThread(
			new Runnable() {
				public void run() {
					_bannerView.load();
				}
			}
		);
	}
	
	public static void showBanner() {
		Log.d("UnityAdsBannerModule", "showBanner");
		_main.runOnUiThread(
			new Runnable() {
				public void run() {
					// showBannerWithLoad posts once more, so the view is built a second UI-thread
					// turn later and loaded a third.
					showBannerWithLoad();
				}
			}
		);
	}
	
	public static void hideBanner() {
		Log.d("UnityAdsBannerModule", "hideBanner");
		_main.runOnUiThread(
			new Runnable() {
				public void run() {
					if (_bannerView != null && _bannerView.getParent() != null) {
						((ViewGroup)_bannerView.getParent()).removeView(_bannerView);
					}
					// After this, loadBanner has no view to load until showBanner runs again.
					_bannerView = null;
				}
			}
		);
	}
}
