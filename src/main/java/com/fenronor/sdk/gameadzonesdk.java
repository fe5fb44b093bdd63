/*
 * Entry point for the ad SDK, which configures the Banner, Interstitial, Box, NativeAds and
 * MoreGames classes and exposes calls to show and hide them. InitializeSDK stores the activity and
 * key, then starts AsyncTaskParseJson. That task builds a request URL from device values and
 * fetches JSON through JsonParser, then copies ad ids and on/off flags into the other classes'
 * static fields. If no JSON comes back, the task reads the ids from manifest meta-data and turns
 * AdMob on for all four ad types. onPostExecute then loads every ad type on the UI thread. The
 * lifecycle methods stop and restart the native-ads handler, and the Show and Hide methods
 * delegate to the ad classes.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class gameadzonesdk {

	/**
	 * Every ad class uses this activity for its context and for posting work to the UI thread.
	 * Only InitializeSDK sets it, so every other call must come after InitializeSDK.
	 */
	public static Activity Get_Current_Activity = null;
	/**
	 * Sent as the first path segment after the base URL.
	 */
	public static String FenroNor_UniqueKey = "NO";
	/**
	 * Set by doInBackground and read in onPostExecute to choose between the normal path and the
	 * server-down path.
	 */
	public static Boolean Server_down = false;

	public static WebView Fenronor_Banner_Webview = null;
	public static WebView Fenronor_Interstitial_Webview = null ;
	public static WebView Fenronor_MoreGame_Webview = null ;

	/**
	 * Fetches the configuration off the UI thread and applies the loads in onPostExecute, so no ad
	 * loads until its settings are in place.
	 */
	public static class AsyncTaskParseJson extends AsyncTask<String, String, String> {

		final String TAG = "AsyncTaskParseJson.java";

		public static String shorturl="https://adserver.example/apis/applicationcall/1234567890/";

		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject FenroNor_json;
			try {
				// The values are joined with "/" in a fixed order: key, model, id, orientation,
				// screen size, app version, package, language, country, OS version, SDK version
				// and open count. The model and language have separators replaced first, so each
				// value stays a single path segment.
				String FenroNor_url = shorturl+FenroNor_UniqueKey+"/"+gameadzonesdk.getDeviceModel()+"/"+gameadzonesdk.getDeviceId()+"/"+gameadzonesdk.getOreintation()+"/"+gameadzonesdk.getScreenSize()+"/"+gameadzonesdk.getAppVersion()+"/"+gameadzonesdk.getPackage()+"/"+gameadzonesdk.getLanguage()+"/"+gameadzonesdk.getCountry()+"/"+gameadzonesdk.getDeviceOSVersion()+"/"+gameadzonesdk.getsdkversion()+"/"+gameadzonesdk.gethowtimeopen();
				JsonParser jParser = new JsonParser();
				FenroNor_json = jParser.getJSONFromUrl(FenroNor_url);
				// A null response is treated as the server being down.
				if (FenroNor_json == null) {

					Log.e("FenroNor_json Null", "FenroNor_json Null");

						try {
							// This is set before the manifest is read, so onPostExecute takes the
							// server-down path even if the reading below fails.
							gameadzonesdk.Server_down = true;
							
							//This is application info class that gets all information from manifest files
							ApplicationInfo app = gameadzonesdk.Get_Current_Activity.getPackageManager()

									.getApplicationInfo(gameadzonesdk.Get_Current_Activity.getPackageName(),PackageManager.GET_META_DATA);

								//This is bundle class , that stores all meta-data information
							    Bundle bundle = app.metaData;

					    // The assignments run in order, and any exception stops the rest. Values
					    // assigned before the exception stay, and the exception is only logged.
					    Banner.Admob_Banner_Adunit = bundle.getString("fenronor_admob_banner");

					    Interstitial.Admob_Interstitial_ID = bundle.getString("fenronor_admob_interstitial");

					    Box.Admob_Box_id = bundle.getString("fenronor_admob_box");

					    NativeAds.Admob_native_ID= bundle.getString("fenronor_admob_nativeads");
					    
					    Interstitial.Admob_Interstitial_Active ="Yes";
						Box.Box_Admob_Active ="Yes";
						Banner.Active_Admob_Banner ="Yes";
						NativeAds.Admob_native_Active  ="Yes";
								    
					    Log.e("Banner_meta_data", Banner.Admob_Banner_Adunit); 
					    Log.e("interstitial_meta_data", Interstitial.Admob_Interstitial_ID);
					    Log.e("Box_meta_data", Box.Admob_Box_id); 
					    Log.e("Native_ads_meta_data", NativeAds.Admob_native_ID);
						      
					  } catch (Exception e) {
						  
						  Log.e(TAG, "Dear developer.Option configure <meta-data android:name=\"fenronor_meta_data\" android:value=\"fenronor_Value\"/> in your AndroidManifest.xml file.");
					  }
					
					// The early return does not skip onPostExecute, which still runs and loads the
					// ads.
					return null;
				} else {
					gameadzonesdk.Server_down = false;
				
					// Each getJSONObject or getString call throws JSONException when its key is
					// missing. Fields assigned before that key keep their new values, and later
					// fields keep their previous ones. For example, if box_settings is missing,
					// the interstitial settings are updated but the box flags stay at "NO".
					JSONObject jsonobject = FenroNor_json.getJSONObject("applicationcall");

					JSONObject ad_id_settings = jsonobject
							.getJSONObject("ad_id_settings");
					Banner.Admob_Banner_Adunit = ad_id_settings
							.getString("admob_banner_id");
					Interstitial.Admob_Interstitial_ID = ad_id_settings
							.getString("admob_interstital_id");
					Box.Admob_Box_id = ad_id_settings
							.getString("admob_box_id");
					
					NativeAds.Admob_native_ID = ad_id_settings
							.getString("admob_native_id");

					JSONObject interstital_settings = jsonobject
							.getJSONObject("interstital_settings");
					Interstitial.Fenronor_Interstitial_Url = interstital_settings
							.getString("ad_url");
					Interstitial.Admob_Interstitial_Active = interstital_settings
							.getString("interstital_admob");
					Interstitial.Fenronor_Interstitial_Active = interstital_settings
							.getString("interstital_fenronor");

					JSONObject box_settings = jsonobject
							.getJSONObject("box_settings");
					Box.Box_Admob_Active = box_settings
							.getString("box_admob");
					Box.Box_Fenronor_Active = box_settings
							.getString("box_fenronor");

					JSONObject banner_settings = jsonobject
							.getJSONObject("banner_settings");
					Banner.Fenronor_Banner_url = banner_settings
							.getString("ad_url");
					Banner.Active_Admob_Banner = banner_settings
							.getString("banner_admob");
					Banner.Active_Fenronor_Banner = banner_settings
							.getString("banner_fenronor");

					JSONObject more_games = jsonobject
							.getJSONObject("more_apps");
					MoreGames.Fenronor_MoreGame_Url = more_games
							.getString("MoreApps");
					
					JSONObject native_settings = jsonobject
							.getJSONObject("native_settings");
					NativeAds.Admob_native_Active = native_settings
							.getString("native_admob");
					// The rate arrives as a string of seconds and is scaled to milliseconds, e.g.
					// "30" becomes 30000. A non-numeric value throws NumberFormatException, which
					// is caught below and leaves the interval as it was.
					NativeAds.refershInterval = Integer
							.valueOf(native_settings
									.getString("refresh_rate")) * 1000;


				}

			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, including after its early return. The ads
		 * load only here, after their ids and flags have been written.
		 */
		@Override
		protected void onPostExecute(String result) {

			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {			
				public void run() {
					if (!Server_down) {
						MoreGames.Load_MoreGames();
					}
					else {
						NativeAds.refershInterval  = 15 *1000*60 ; //refresh every 15 min while the server is down
					}
					
					
					// Each load checks its own active flag. Box.Load_Box, for example, does
					// nothing unless its flag is "Yes".
					Interstitial.Load_Interstitial();
					Banner.Load_Banner();
					Box.Load_Box();
					NativeAds.Load_Native_ads();

				}
			});

		}
	}

	/**
	 * Must be called before any other method. A second call starts another fetch, which rewrites
	 * the settings and reloads every ad.
	 */
	public static void InitializeSDK(Activity activity, String unique_key) {
		Get_Current_Activity = activity;
		FenroNor_UniqueKey = unique_key;
		(new AsyncTaskParseJson()).execute();
	}
	
	
	/**
	 * Only logs.
	 */
	public static void Start() {
		Log.e("fenronor onStart", "fenronor onStart");
		
	}
	
	/**
	 * Pause, Stop and Destroy all stop the native-ads handler, and only Resume starts it again.
	 */
	public static void Pause() {
		NativeAds.destroyHandler();
		Log.e("fenronor onPause", "fenronor onPause");
	}
	
	public static void Stop() {
		NativeAds.destroyHandler();
		Log.e("fenronor onStop", "fenronor onStop");
	}
	
	public static void Destroy() {
		NativeAds.destroyHandler();
		Log.e("fenronor onDestroy", "fenronor onDestroy");
	}
	
	public static void Resume() {
		NativeAds.startHandler();
		Log.e("fenronor onResume", "fenronor onResume");
	}
	
	public static void  Coppa_Active() {
		Coppa_Request = true; // every ad request made after this is child-directed
	}

	/**
	 * Ad_Request reads this on each call, so Coppa_Active affects only loads made after it.
	 * Calling it before InitializeSDK covers the first loads.
	 */
	public static Boolean Coppa_Request = false;

	/** The request every ad type loads with. */
	static AdRequest Ad_Request() {
		// A new builder is used on each call, so every request reflects the current Coppa_Request
		// value.
		return new AdRequest.Builder().tagForChildDirectedTreatment(Coppa_Request)
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
	}

	/** A view can have only one parent: detaches it from the one it has, if any. */
	static void Remove_From_Parent(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
	/**
	 * Opens the NativeAds activity only when that flag is true, and otherwise does nothing.
	 */
	public static void Show_Native_ads() {	
		if(NativeAds.old_native_Ads_Available){
			Intent i = new Intent(Get_Current_Activity,NativeAds.class);
            Get_Current_Activity.startActivity(i);
		}
	}
	
	/**
	 * Opens the MoreGames activity only once its web view has loaded, and otherwise does nothing.
	 */
	public static void Show_More_Games() {	
		if(MoreGames.Fenronor_MoreGame_Webview_Load ){
			Intent i = new Intent(Get_Current_Activity,MoreGames.class);
            Get_Current_Activity.startActivity(i);
		}
	}
	
	public static void Show_Interstitial_AD() {
		Interstitial.Show_Interstitial();
	}
	
	/**
	 * Clears the hidden flag and sets the top and bottom flags to opposite values, so only one of
	 * them is true, before calling Banner_Show.
	 */
	public static void Show_Banner_Top() {
		Banner.Banner_Hiden_Method_Call = false;
		Banner.Banner_Top_Call = true ;
		Banner.Banner_Bottom_Call = false ;
		Banner.Banner_Show();
	}
	
	public static void Show_Banner_Bottom() {
		Banner.Banner_Hiden_Method_Call = false;
		Banner.Banner_Bottom_Call = true;
		Banner.Banner_Top_Call = false ;
		Banner.Banner_Show();
	}
	public static String Get_Banner_Height() {
		return  Banner.Banner_Height() ;
	}
	public static String Get_Banner_Width() {
		return  Banner.Banner_Width() ;

	}
	/**
	 * The hidden flag is set before Banner_Hiden is called.
	 */
	public static void hide_Banner() {
		Banner.Banner_Hiden_Method_Call = true ;
		Log.e("hide_Banner", " hide_Banner");
		Banner.Banner_Hiden();
	}
	
	/**
	 * Each box wrapper delegates to Box, and each does nothing until the box has loaded.
	 */
	public static void Show_Box_Landscape_Right() {
		Box.Box_Landscape_Right();
	}
	public static void Show_Box_Landscape_Left() {
		Log.e("Show_Box_Landscape_Left", " Show_Box_Landscape_Left");
		Box.Box_Landscape_Left();
	}
	public static void Show_Box_portrait_Top() {
		Box.Box_portrait_Top();
	}
	public static void Show_Box_portrait_Bottom() {
		Box.Box_portrait_Bottom();
	}
	public static void Show_Box_portrait_Center(){
		Log.e("Show_Box_portrait_Top", " Show_Box_portrait_Top");
		Box.Box_portrait_Center();
	}
	public static void Hide_Box() {
		Log.e("Hide_Box", " Hide_Box");
		Box.Box_hiden();
	}

	public static String getCountry () {
		return Locale.getDefault().getCountry();

	}
	public static String getPackage () {
		return Get_Current_Activity.getPackageName();

	}
	/**
	 * A fixed value sent as the SDK-version segment of the URL.
	 */
	public static String getsdkversion () {
		return "5";

	}

	public static String getDeviceOSVersion (){
		return Build.VERSION.RELEASE;
	}
	public static String getDeviceModel (){
		// Slashes, spaces, parentheses and dots become underscores. For example, "Pixel 4 (5G)"
		// becomes "Pixel_4__5G_".
		String DeviceModel = Build.MODEL.replaceAll("[/ ().]", "_");
		return DeviceModel;
	}
	/**
	 * Returns the advertising id, or Build.ID when limit-ad-tracking is on or any of the three
	 * caught exceptions occurs. It is called from doInBackground, off the main thread, which
	 * getAdvertisingIdInfo requires.
	 */
	public static String getDeviceId() {
		AdvertisingIdClient.Info adInfo = null;  
		String DeviceId =null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(gameadzonesdk.Get_Current_Activity.getApplicationContext());
			if(adInfo.isLimitAdTrackingEnabled()){
				DeviceId = android.os.Build.ID;
			}
			else{
				DeviceId = adInfo.getId();
			}
		} catch (IOException e) {
			DeviceId =Build.ID;
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			DeviceId =Build.ID;
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			DeviceId =Build.ID;
			e.printStackTrace();
		}
		return DeviceId;
	}
	public static String getLanguage(){
		// The language name from the default locale, with the same separator replacement as the
		// model.
		String Language = Locale.getDefault().getDisplayLanguage().replaceAll("[./ ()]", "_");
		return Language;
	}
	
	/**
	 * Converts pixels to dp and truncates, width first. For example, 1080x1920 pixels at density
	 * 3.0 gives "360x640".
	 */
	public static String getScreenSize() {
		DisplayMetrics metrics = gameadzonesdk.Get_Current_Activity.getResources().getDisplayMetrics();
		float y = metrics.heightPixels / metrics.density;
		float x = metrics.widthPixels / metrics.density;
		return (int)x + "x" + (int)y;
	}
	
	/**
	 * Reads the system display metrics. A square screen matches neither branch and returns null,
	 * which string concatenation writes into the URL as "null".
	 */
	public static String getOreintation() {	
		String Oreintation = null;
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		int height = Resources.getSystem().getDisplayMetrics().heightPixels;
		if (width > height) {
			Oreintation = "Landscape";
		} else if (width < height) {
			Oreintation = "Portrait";
		}
		
		return Oreintation;
	}
	
	/**
	 * Returns the version code as text, or "1" when the package lookup fails.
	 */
	public static String getAppVersion()
	{
		String app_version = String.valueOf(1);
		try {
			app_version = String.valueOf(Get_Current_Activity.getPackageManager().getPackageInfo(getPackage(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return app_version;
	}

	/**
	 * Returns "1" on the first call for this install and "5" on every later call. commit() writes
	 * the flag synchronously, so later launches see it.
	 */
	public static String gethowtimeopen() {
		SharedPreferences prefs = gameadzonesdk.Get_Current_Activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (prefs.getBoolean("my_first_time", true)) {
		    //the app is being launched for first time
		    Log.d("Comments", "First time");
		    prefs.edit().putBoolean("my_first_time", false).commit();
		    return String.valueOf(1);
		}else{
			return String.valueOf(5);
		}
		
	}
}
