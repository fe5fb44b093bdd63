/*
 * Preloads the more-games page into a shared WebView made with the game's activity and records
 * when it finishes. Later, the same WebView becomes the content of this screen.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The screen that gameadzonesdk.Show_More_Games opens, showing the more-games web page. */
public class MoreGames extends Activity {

	public static String Fenronor_MoreGame_Url = "NO";

	/** Set once the page has finished loading; Show_More_Games does nothing until then. */
	public static Boolean Fenronor_MoreGame_Webview_Load = false;

	/** Runs on the UI thread, from onPostExecute. */
	public static void Load_MoreGames() {
		// Cleared first so that a reload counts as not ready until the new page finishes.
		Fenronor_MoreGame_Webview_Load = false;
		gameadzonesdk.Fenronor_MoreGame_Webview = new WebView(gameadzonesdk.Get_Current_Activity);
		gameadzonesdk.Fenronor_MoreGame_Webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Fenronor_MoreGame_Webview_Load = true;
			}
		});
		gameadzonesdk.Fenronor_MoreGame_Webview.loadUrl(Fenronor_MoreGame_Url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Detached first, since the WebView may still belong to an earlier MoreGames screen and a
		// view takes one parent.
		gameadzonesdk.Remove_From_Parent(gameadzonesdk.Fenronor_MoreGame_Webview);
		setContentView(gameadzonesdk.Fenronor_MoreGame_Webview);
	}
}
