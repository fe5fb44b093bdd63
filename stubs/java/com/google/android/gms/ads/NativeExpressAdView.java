// Stand-in for the AdMob SDK's NativeExpressAdView (not served by any registry): an AdView in
// another colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class NativeExpressAdView extends AdView {
	public NativeExpressAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(21, 101, 192));
	}
}
