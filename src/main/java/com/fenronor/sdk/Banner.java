/*
 * Loads one banner at a time, AdMob before the web one, and keeps it in Banner_View; Banner_Loaded
 * joins loading to showing by dropping the old banner and carrying out a show asked for earlier.
 * Each show wraps the banner in a new full-screen layer over the activity content, and each hide
 * removes both banner and layer, so the banner is never in two layers.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Holds one shared banner, from AdMob or the Fenronor web banner, and places it at the top or the
 * bottom of the screen in a layer over the activity content. All state is static.
 */
public class Banner {

	public static String Admob_Banner_Adunit = "NO";
	public static String Fenronor_Banner_url = "NO";

	/** Compared against the exact string "Yes". AdMob is loaded when both are on. */
	public static String Active_Admob_Banner = "NO";
	public static String Active_Fenronor_Banner = "NO";

	/**
	 * Set by gameadzonesdk before Banner_Show and Banner_Hiden. A show asked for before the banner
	 * has loaded is carried out when it loads, unless a hide came after it.
	 */
	public static Boolean Banner_Hiden_Method_Call = false;
	public static Boolean Banner_Top_Call = false;
	public static Boolean Banner_Bottom_Call = false;

	/** The loaded banner: the AdView or gameadzonesdk.Fenronor_Banner_Webview. */
	public static View Banner_View = null;

	/**
	 * A failed AdMob load only logs, so any earlier Banner_View stays in use.
	 */
	public static void Load_Banner() {
		gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Active_Admob_Banner.equals("Yes")) {
					final AdView Admob_Banner = new AdView(gameadzonesdk.Get_Current_Activity);
					Admob_Banner.setAdUnitId(Admob_Banner_Adunit);
					Admob_Banner.setAdSize(AdSize.BANNER);
					Admob_Banner.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Banner_Loaded(Admob_Banner);
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("Banner Not Load", "Admob Banner Not Load");
						}
					});
					Admob_Banner.loadAd(gameadzonesdk.Ad_Request());
				} else if (Active_Fenronor_Banner.equals("Yes")) {
					gameadzonesdk.Fenronor_Banner_Webview = new WebView(gameadzonesdk.Get_Current_Activity);
					gameadzonesdk.Fenronor_Banner_Webview.loadUrl(Fenronor_Banner_url);
					// The web banner counts as loaded at once, before its page finishes.
					Banner_Loaded(gameadzonesdk.Fenronor_Banner_Webview);
				}
			}
		});
	}

	/** Replaces the shown banner, if any, and carries out a show asked for before the load. */
	static void Banner_Loaded(View banner) {
		// Hides before the swap, since Banner_Hiden acts on the current Banner_View; the other
		// order would leave the old banner's layer on screen.
		Banner_Hiden();
		Banner_View = banner;
		// Example: Show_Banner_Bottom before the load sets Banner_Bottom_Call, so the load shows
		// the banner; a hide in between sets Banner_Hiden_Method_Call and the banner stays hidden.
		if ((Banner_Top_Call || Banner_Bottom_Call) && !Banner_Hiden_Method_Call) {
			Banner_Show();
		}
	}

	/** Shows the loaded banner at the top or the bottom, centred across the width. */
	public static void Banner_Show() {
		Log.e("Banner_Show", Banner_Top_Call ? "Top" : "Bottom");
		if (Banner_View != null) {
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
				public void run() {
					// A view takes one parent only, so the banner must leave its old layer before
					// joining the new one.
					Banner_Hiden();
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					// Sized from AdSize.BANNER whatever the source: 320 by 50 dp at density 2
					// gives 640 by 100 pixels.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							AdSize.BANNER.getWidthInPixels(gameadzonesdk.Get_Current_Activity),
							AdSize.BANNER.getHeightInPixels(gameadzonesdk.Get_Current_Activity));
					// Top wins when both flags are set; otherwise the banner goes to the bottom.
					layoutParams.addRule(Banner_Top_Call ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layer.addView(Banner_View, layoutParams);
					gameadzonesdk.Get_Current_Activity.addContentView(layer, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				}
			});
		}
	}

	/** Detaches the banner and its layer; the same loaded banner can be shown again. */
	public static void Banner_Hiden() {
		if (Banner_View != null) {
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
				public void run() {
					ViewGroup layer = (ViewGroup) Banner_View.getParent();
					if (layer != null) {
						// Detaching the banner before dropping the layer lets the next Banner_Show
						// reuse the same view.
						gameadzonesdk.Remove_From_Parent(Banner_View);
						gameadzonesdk.Remove_From_Parent(layer);
					}
				}
			});
		}
	}

	/** The banner's height in pixels, "0" while none has loaded. */
	public static String Banner_Height() {
		// Uses the fixed banner size, not the view's measured height: 50 dp at density 3 gives
		// "150".
		return String.valueOf(Banner_View == null ? 0 : AdSize.BANNER.getHeightInPixels(gameadzonesdk.Get_Current_Activity));
	}

	public static String Banner_Width() {
		return String.valueOf(Banner_View == null ? 0 : AdSize.BANNER.getWidthInPixels(gameadzonesdk.Get_Current_Activity));
	}
}
