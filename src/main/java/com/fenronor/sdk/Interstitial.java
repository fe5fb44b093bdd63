/*
 * Loads one interstitial at a time on the UI thread and shows it on demand. An AdMob ad is kept in
 * Admob_Interstitial, shown through AdMob and replaced by a new load each time it closes. The web
 * one is a WebView loaded ahead; when shown, it is wrapped with a Close button in a full-screen
 * layer over the activity content. A show prefers a loaded AdMob ad and falls back to the web
 * page.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one full-screen ad, from AdMob or the Fenronor web interstitial. AdMob is loaded when both
 * are on. All state is static.
 */
public class Interstitial {

	public static String Admob_Interstitial_ID = "NO";
	public static String Fenronor_Interstitial_Url = "NO";

	/** Compared against the exact string "Yes". */
	public static String Admob_Interstitial_Active = "NO";
	public static String Fenronor_Interstitial_Active = "NO";

	public static InterstitialAd Admob_Interstitial = null;

	public static void Load_Interstitial() {
		gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Admob_Interstitial_Active.equals("Yes")) {
					// Each load makes a new object, so the field may hold an ad that has not
					// loaded yet; Show_Interstitial checks isLoaded before using it.
					Admob_Interstitial = new InterstitialAd(gameadzonesdk.Get_Current_Activity);
					Admob_Interstitial.setAdUnitId(Admob_Interstitial_ID);
					Admob_Interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							// An interstitial shows once: load the next one.
							Load_Interstitial();
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("Interstitial Not Load", "Admob Interstitial Not Load");
						}
					});
					Admob_Interstitial.loadAd(gameadzonesdk.Ad_Request());
				} else if (Fenronor_Interstitial_Active.equals("Yes")) {
					gameadzonesdk.Fenronor_Interstitial_Webview = new WebView(gameadzonesdk.Get_Current_Activity);
					gameadzonesdk.Fenronor_Interstitial_Webview.loadUrl(Fenronor_Interstitial_Url);
				}
			}
		});
	}

	/**
	 * Shows the loaded AdMob interstitial, or covers the screen with the web one and a "Close"
	 * button that removes it. Does nothing when none is loaded or the web one is on screen.
	 */
	public static void Show_Interstitial() {
		gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Admob_Interstitial != null && Admob_Interstitial.isLoaded()) {
					Admob_Interstitial.show();
				} else if (gameadzonesdk.Fenronor_Interstitial_Webview != null
						&& gameadzonesdk.Fenronor_Interstitial_Webview.getParent() == null) {
					// The parent check above skips a WebView already on screen, which a second
					// layer could not take, as a view has one parent.
					final FrameLayout layer = new FrameLayout(gameadzonesdk.Get_Current_Activity);
					layer.addView(gameadzonesdk.Fenronor_Interstitial_Webview);
					Button close = new Button(gameadzonesdk.Get_Current_Activity);
					close.setText("Close");
					close.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Emptying the layer first detaches the WebView, so its parent is null
							// again and the next show can reuse it.
							layer.removeAllViews();
							gameadzonesdk.Remove_From_Parent(layer);
						}
					});
					// Added after the WebView, so it is drawn above it in the top end corner.
					layer.addView(close, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
					gameadzonesdk.Get_Current_Activity.addContentView(layer, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		});
	}
}
