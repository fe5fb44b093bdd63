// Stand-in for the AdMob SDK's InterstitialAd (not served by any registry): show() covers the
// activity with one solid colour until it is clicked, which closes the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	public AdRequest request;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = adUnitId != null && !adUnitId.isEmpty();
			if (adListener == null) return;
			if (loaded) adListener.onAdLoaded();
			else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		// This stub lays a view over the caller's activity; AdMob opens the ad in an activity of
		// its own and calls onAdOpened.
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(198, 40, 40));
		ad.setOnClickListener(v -> {
			((ViewGroup) v.getParent()).removeView(v);
			if (adListener != null) adListener.onAdClosed();
		});
		((Activity) context).addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
