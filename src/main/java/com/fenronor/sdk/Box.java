/*
 * Shows one AdMob medium-rectangle ad over the current activity at a chosen position, and can hide
 * it again. Load_Box builds a new AdView on the UI thread when Box_Admob_Active is "Yes", and its
 * listener sets Box_ADS_Load once the ad arrives. Every show and hide method first checks the
 * view, that flag and the active flag, then posts its work to the UI thread. Each show method
 * detaches the view, wraps it in a new RelativeLayout and adds that layer over the activity
 * content, while Box_hiden only detaches it. gameadzonesdk writes the ad unit id and the active
 * flags, so Load_Box must run after that configuration.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Box {

	/**
	 * The single box view that all methods share. It is null until the first load and is replaced
	 * by each later load.
	 */
	public static AdView Admob_Box = null ;

	/**
	 * The check is an exact, case-sensitive match with "Yes", so "yes" or "NO" both leave the box
	 * off. It is set from the server JSON or forced to "Yes" by the manifest fallback.
	 */
	public static String Box_Admob_Active = "NO";
	public static String Box_Fenronor_Active = "NO";

	/**
	 * Set to true only by the load listener, and back to false by each new load. Every show and
	 * hide method does nothing until it is true.
	 */
	public static Boolean Box_ADS_Load = false;

	/**
	 * The ad unit id given to each new AdView, so it must be set before Load_Box runs.
	 */
	public static String Admob_Box_id = "NO";

	/**
	 * Does nothing unless the active flag is "Yes". The view is created on the UI thread because
	 * Android views must be built and changed there. Calling it again replaces the view, and the
	 * new view waits for its own onAdLoaded.
	 */
	public static void Load_Box() {
		 if(Box_Admob_Active.equals("Yes")){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box != null){
						gameadzonesdk.Remove_From_Parent(Admob_Box); // else the old view could never be hidden
					}
					Box_ADS_Load = false ; // the new view shows only once it has loaded
					Admob_Box = new AdView(gameadzonesdk.Get_Current_Activity);
					Admob_Box.setAdUnitId(Admob_Box_id);
					// MEDIUM_RECTANGLE is the standard 300x250 dp ad size.
					Admob_Box.setAdSize(AdSize.MEDIUM_RECTANGLE);
					// The request carries the child-directed setting that Coppa_Request holds at
					// the moment of this call.
					AdRequest adRequest = gameadzonesdk.Ad_Request();
					Admob_Box.loadAd(adRequest);
					Admob_Box.setAdListener(new AdListener() {			
						@Override
						public void onAdLoaded() {
							Box_ADS_Load = true ;
							super.onAdLoaded();
						}
						
						@Override
						public void onAdFailedToLoad(int errorCode) {
							// On failure Box_ADS_Load stays false, so the show methods keep skipping.
							Log.e("Box Not Load", "Box Banner Not Load");
						}
					});
				}
			});
		}
	}

	/**
	 * Adds the box to a new layer over the activity content, aligned to that layer's right edge.
	 */
	public static void Box_Landscape_Right() {
		Log.e("Show_Box__Right", " Show_Box_Landscape_Right");
		// A call made before onAdLoaded is dropped, not queued, so the caller has to call again
		// after the load finishes.
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					// Detaching comes first because addView throws IllegalStateException for a
					// child that already has a parent.
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT );
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					layer.addView(Admob_Box, layoutParams);   
					// addContentView stacks the layer on top of the existing content. Each show
					// call adds one more layer, and earlier layers stay in place, empty once the
					// box has moved out of them.
					gameadzonesdk.Get_Current_Activity.addContentView(layer, layoutParams);
					layer.invalidate();	
				}
			});
		}
	}

	/**
	 * Works like Box_Landscape_Right, but the box is aligned to the left edge of its layer.
	 */
	public static void Box_Landscape_Left() {
		Log.e("Show_Box_Landscape_Left", " Show_Box_Landscape_Left");
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					layer.addView(Admob_Box, layoutParams);  
					gameadzonesdk.Get_Current_Activity.addContentView(layer, layoutParams);
					layer.invalidate();	
				}
			});
		}
	}

	/**
	 * The layer spans the full width (FILL_PARENT), the box sits at the top, and CENTER_HORIZONTAL
	 * gravity centres it across that width.
	 */
	public static void Box_portrait_Top() {
		Log.e("Show_Box_portrait_Top", " Show_Box_portrait_Top");
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					layer.setGravity(Gravity.CENTER_HORIZONTAL);
					layer.addView(Admob_Box, layoutParams);   
					gameadzonesdk.Get_Current_Activity.addContentView(layer, layoutParams);
					layer.invalidate();	
				}
			});
		}
	}

	/**
	 * Works like Box_portrait_Top, but the box is aligned to the bottom of its layer.
	 */
	public static void Box_portrait_Bottom() {
		Log.e("Show_Box_portrait_Top", " Show_Box_portrait_Top");
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					layer.setGravity(Gravity.CENTER_HORIZONTAL);
					layer.addView(Admob_Box, layoutParams);  
					gameadzonesdk.Get_Current_Activity.addContentView(layer, layoutParams);
					layer.invalidate();	
				}
			});
		}
	}

	/**
	 * Differs from Box_portrait_Bottom only in giving the layer CENTER gravity instead of
	 * CENTER_HORIZONTAL.
	 */
	public static void   Box_portrait_Center() {
		Log.e("Show_Box_portrait_Top", " Show_Box_portrait_Top");
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
					RelativeLayout layer = new RelativeLayout(gameadzonesdk.Get_Current_Activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					layer.setGravity(Gravity.CENTER);
					layer.addView(Admob_Box, layoutParams);  
					gameadzonesdk.Get_Current_Activity.addContentView(layer, layoutParams);
					layer.invalidate();	
				}
			});
		}
	}

	/**
	 * Only detaches the view. The view and Box_ADS_Load are kept, so a later show call can place
	 * the same ad again without a new load.
	 */
	public static void Box_hiden() {
		Log.e("Hide_Box", " Hide_Box");
		if((Admob_Box != null) && (Box_ADS_Load) && (Box_Admob_Active.equals("Yes"))  ){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {		
				public void run() {
					if(Admob_Box.getParent() != null){
						ViewGroup parent = (ViewGroup)Admob_Box.getParent();
						parent.removeView(Admob_Box);
					}
				}
			});
		}
	}
}
