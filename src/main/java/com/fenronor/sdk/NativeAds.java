/*
 * Keeps the latest AdMob native ad loaded and shows it on its own screen. Refresh reposts itself
 * on the main looper, so once started it reloads the ad every refershInterval ms until
 * destroyHandler removes it. Each reload builds a new view, which replaces Admob_native only when
 * it loads.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * The screen that gameadzonesdk.Show_Native_ads opens, showing the last loaded AdMob native ad.
 * While the host is resumed, the ad is reloaded every refershInterval ms.
 */
public class NativeAds extends Activity {

	public static String Admob_native_ID = "NO";
	public static String Admob_native_Active = "NO";

	/** Milliseconds between reloads: the server's refresh_rate, or 15 minutes while it is down. */
	public static int refershInterval = 15 * 1000 * 60;

	/** True once an ad has loaded; stays true while a newer one loads. */
	public static Boolean old_native_Ads_Available = false;
	public static NativeExpressAdView Admob_native = null;

	static final Handler Refresh_Handler = new Handler(Looper.getMainLooper());
	static final Runnable Refresh = new Runnable() {
		public void run() {
			Load_Native_ads();
			// The interval is read at each repost, so a changed refershInterval takes effect from
			// the next cycle.
			Refresh_Handler.postDelayed(this, refershInterval);
		}
	};

	public static void Load_Native_ads() {
		// With native ads switched off, nothing loads and the last ad is kept.
		if (Admob_native_Active.equals("Yes")) {
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
				public void run() {
					final NativeExpressAdView adView = new NativeExpressAdView(gameadzonesdk.Get_Current_Activity);
					adView.setAdUnitId(Admob_native_ID);
					adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
					adView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							// Replaced only on success, so a failed reload keeps showing the
							// previous ad.
							Admob_native = adView;
							old_native_Ads_Available = true;
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("Native Not Load", "Admob Native Not Load");
						}
					});
					adView.loadAd(gameadzonesdk.Ad_Request());
				}
			});
		}
	}

	/** Starts the refresh; a second start replaces the first. */
	public static void startHandler() {
		// Removing first keeps a single chain; without it, two chains would both reload each
		// interval.
		destroyHandler();
		Refresh_Handler.postDelayed(Refresh, refershInterval);
	}

	public static void destroyHandler() {
		Refresh_Handler.removeCallbacks(Refresh);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layer = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Detached first because the ad may still sit in an earlier NativeAds screen.
		gameadzonesdk.Remove_From_Parent(Admob_native);
		layer.addView(Admob_native, layoutParams);
		setContentView(layer);
	}
}
