// Stand-in for the AdMob SDK's AdView (not served by any registry): a view of its AdSize in one
// solid colour. loadAd answers later on the main looper, as the real one does: onAdLoaded, or
// onAdFailedToLoad when no ad unit id was set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	public AdRequest request;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(46, 125, 50));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener == null) return;
			// A missing ad unit id gives onAdFailedToLoad here; AdMob's loadAd throws
			// IllegalStateException instead.
			if (adUnitId == null || adUnitId.isEmpty()) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			else adListener.onAdLoaded();
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
	}
}
