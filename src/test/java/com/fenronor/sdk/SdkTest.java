/*
 * Robolectric tests that run GameActivity against the local server and check the SDK through its
 * public calls and static fields. AsyncTask work is held in the background queue, and settle()
 * runs it on a real thread before idling the main looper, so each test decides when the
 * configuration arrives. SDK state is static and outlives a test, so reset() restores the answer
 * and clears the fields that tests read as fresh.
 */
package com.fenronor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebView;

import com.example.game.GameActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import adserver.AdServer;

/** Runs the example game against the stand-in ad server and checks each job of the SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	final ConcurrentLinkedQueue<Runnable> background = new ConcurrentLinkedQueue<>();
	ActivityController<GameActivity> controller;
	GameActivity game;

	@Before
	public void reset() {
		// Queues each AsyncTask's work instead of running it, so launch() returns with the
		// configuration request still pending.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		AdServer.answer = AdServer.FILE_ANSWER;
		AdServer.requests.clear();
		gameadzonesdk.Coppa_Request = false;
		// These fields survive from earlier tests; serverDownOrNotJsonTakesTheManifestIds expects
		// the page to be null, and the others must not carry a load from a previous test.
		gameadzonesdk.Fenronor_MoreGame_Webview = null;
		Interstitial.Admob_Interstitial = null;
		NativeAds.old_native_Ads_Available = false;
	}

	/** Sets one value of the server's answer. */
	static void answer(String settings, String key, String value) throws Exception {
		// Needs answer to hold JSON with an applicationcall object containing settings, so call it
		// before setting a null or non-JSON answer; it changes only later requests.
		JSONObject json = new JSONObject(AdServer.answer);
		json.getJSONObject("applicationcall").getJSONObject(settings).put(key, value);
		AdServer.answer = json.toString();
	}

	/** Starts the game; the configuration request waits for settle(). */
	void launch() {
		// setup() drives create, start and resume, so GameActivity calls InitializeSDK and
		// Show_Banner_Bottom before any answer arrives.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	/** Runs the configuration request off the main thread, then the main looper. */
	void settle() throws Exception {
		// A real thread keeps the blocking network read off the main thread; join waits for it
		// before the results are applied.
		Thread thread = new Thread(() -> background.forEach(Runnable::run));
		thread.start();
		thread.join();
		background.clear();
		// Runs onPostExecute and the ad loads it starts, whose callbacks the AdMob classes also
		// post to the main looper.
		idle(0);
	}

	void start() throws Exception {
		launch();
		settle();
	}

	/** Where a view is, relative to the content of the game's screen. */
	Rect place(View view) {
		Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
		((ViewGroup) game.findViewById(android.R.id.content)).offsetDescendantRectToMyCoords(view, place);
		return place;
	}

	Rect content() {
		View content = game.findViewById(android.R.id.content);
		return new Rect(0, 0, content.getWidth(), content.getHeight());
	}

	boolean onScreen(View view) {
		// Being attached is not enough: the view must sit in this game's window, not in another
		// screen's.
		return view.isAttachedToWindow() && view.getRootView() == game.getWindow().getDecorView();
	}

	// Start

	@Test
	public void serverUpAppliesTheAnswerAndLoadsWhatItSwitchesOn() throws Exception {
		start();
		// One request, whose path carries the key passed to InitializeSDK after the shorturl,
		// followed by device and app details.
		assertEquals(1, AdServer.requests.size());
		assertEquals("/apis/applicationcall/1234567890/game-key-1/robolectric/" + Build.ID + "/Portrait/320x470/7/com.example.game/English/US/"
				+ Build.VERSION.RELEASE + "/5/1", AdServer.requests.get(0));
		assertFalse(gameadzonesdk.Server_down);
		assertEquals("ca-app-pub-0000000000000000/5555555555", Banner.Admob_Banner_Adunit);
		assertEquals("ca-app-pub-0000000000000000/6666666666", Interstitial.Admob_Interstitial_ID);
		assertEquals("ca-app-pub-0000000000000000/7777777777", Box.Admob_Box_id);
		assertEquals("ca-app-pub-0000000000000000/8888888888", NativeAds.Admob_native_ID);
		// The AdMob ids and the 30000 ms come from stubs/applicationcall.json through the answer.
		assertEquals(30000, NativeAds.refershInterval);
		assertEquals("http://localhost/ads/moregames.html", shadowOf(gameadzonesdk.Fenronor_MoreGame_Webview).getLastLoadedUrl());
		assertTrue(Box.Box_ADS_Load);
		assertTrue(Banner.Banner_View instanceof AdView);
		assertTrue(Interstitial.Admob_Interstitial.isLoaded());
		assertTrue(NativeAds.old_native_Ads_Available);
	}

	@Test
	public void serverDownOrNotJsonTakesTheManifestIds() throws Exception {
		// null makes the server close without answering, and the HTML body is not JSON, so neither
		// gives a usable answer.
		for (String answer : new String[] {null, "<html>Service Unavailable</html>"}) {
			AdServer.answer = answer;
			// Preset to values the fallback must overwrite, so the checks prove that it ran.
			NativeAds.refershInterval = 30000;
			Banner.Active_Admob_Banner = "No";
			start();
			assertTrue(gameadzonesdk.Server_down);
			assertEquals("ca-app-pub-0000000000000000/1111111111", Banner.Admob_Banner_Adunit);
			assertEquals("ca-app-pub-0000000000000000/2222222222", Interstitial.Admob_Interstitial_ID);
			assertEquals("ca-app-pub-0000000000000000/3333333333", Box.Admob_Box_id);
			assertEquals("ca-app-pub-0000000000000000/4444444444", NativeAds.Admob_native_ID);
			assertEquals("Yes", Banner.Active_Admob_Banner);
			assertTrue(Box.Box_ADS_Load && Interstitial.Admob_Interstitial.isLoaded() && NativeAds.old_native_Ads_Available);
			assertEquals(900000, NativeAds.refershInterval);
			assertNull(gameadzonesdk.Fenronor_MoreGame_Webview);
		}
	}

	@Test
	public void refreshRateNotANumberKeepsTheIntervalAndStillLoads() throws Exception {
		// A refresh_rate that is not a number leaves the preset interval in place, and the rest of
		// the answer is still applied.
		answer("native_settings", "refresh_rate", "30s");
		NativeAds.refershInterval = 45000;
		start();
		assertEquals(45000, NativeAds.refershInterval);
		assertNotNull(gameadzonesdk.Fenronor_MoreGame_Webview);
	}

	// Banner

	@Test
	public void bannerShownBeforeItLoadsGoesBottomThenTopAndHides() throws Exception {
		start(); // the game asked for the bottom before the load
		// Lets a frame pass so the new layer is measured and laid out before its place is read.
		idle(100);
		View banner = Banner.Banner_View;
		assertEquals(content().bottom, place(banner).bottom);
		assertEquals(content().centerX(), place(banner).centerX());
		int layers = ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
		gameadzonesdk.Show_Banner_Top();
		idle(100);
		assertEquals(0, place(banner).top);
		// An equal child count shows that the move to the top replaced the bottom layer instead of
		// adding one.
		assertEquals(layers, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
		assertEquals(String.valueOf(banner.getHeight()), gameadzonesdk.Get_Banner_Height());
		assertEquals(String.valueOf(banner.getWidth()), gameadzonesdk.Get_Banner_Width());
		// No idle is needed: on the main thread, runOnUiThread runs its work at once.
		gameadzonesdk.hide_Banner();
		assertFalse(onScreen(banner));
		gameadzonesdk.Show_Banner_Bottom();
		assertTrue(onScreen(banner));
	}

	@Test
	public void bannerHiddenBeforeItLoadsStaysHidden() throws Exception {
		launch();
		// The hide comes before the load, so it cancels the pending bottom show from onCreate.
		gameadzonesdk.hide_Banner();
		settle();
		assertNotNull(Banner.Banner_View);
		assertFalse(onScreen(Banner.Banner_View));
	}

	// Interstitial

	@Test
	public void interstitialShowsAndANewOneLoadsAfterItCloses() throws Exception {
		start();
		InterstitialAd shown = Interstitial.Admob_Interstitial;
		ViewGroup content = game.findViewById(android.R.id.content);
		int layers = content.getChildCount();
		// The AdMob interstitial is added at once over the content as one more child.
		gameadzonesdk.Show_Interstitial_AD();
		assertEquals(layers + 1, content.getChildCount());
		// Clicking the ad closes it, and onAdClosed starts a new load that idle(0) completes.
		content.getChildAt(layers).performClick();
		idle(0);
		assertEquals(layers, content.getChildCount());
		assertNotSame(shown, Interstitial.Admob_Interstitial);
		assertTrue(Interstitial.Admob_Interstitial.isLoaded());
	}

	@Test
	public void webSourcesShowTheAnswersPages() throws Exception {
		answer("banner_settings", "banner_admob", "No");
		answer("banner_settings", "banner_fenronor", "Yes");
		answer("interstital_settings", "interstital_admob", "No");
		answer("interstital_settings", "interstital_fenronor", "Yes");
		start();
		// With AdMob off and the web sources on, both ads are WebViews loaded from the answer's
		// URLs.
		WebView banner = gameadzonesdk.Fenronor_Banner_Webview, interstitial = gameadzonesdk.Fenronor_Interstitial_Webview;
		// The web banner counts as loaded at once, so the bottom show from onCreate has already
		// placed it.
		assertTrue(onScreen(banner));
		assertEquals("http://localhost/ads/banner.html", shadowOf(banner).getLastLoadedUrl());
		gameadzonesdk.Show_Interstitial_AD();
		assertTrue(onScreen(interstitial));
		assertEquals("http://localhost/ads/interstitial.html", shadowOf(interstitial).getLastLoadedUrl());
		Button close = (Button) ((ViewGroup) interstitial.getParent()).getChildAt(1);
		assertEquals("Close", close.getText());
		close.performClick();
		assertFalse(onScreen(interstitial));
	}

	// Box

	@Test
	public void boxShowsAtEachNamedPlace() throws Exception {
		start();
		Rect screen = content();
		// Each show is checked against one edge of the content: right, left, top, bottom, then the
		// vertical centre.
		Runnable[] shows = {gameadzonesdk::Show_Box_Landscape_Right, gameadzonesdk::Show_Box_Landscape_Left,
				gameadzonesdk::Show_Box_portrait_Top, gameadzonesdk::Show_Box_portrait_Bottom, gameadzonesdk::Show_Box_portrait_Center};
		for (int i = 0; i < shows.length; i++) {
			shows[i].run();
			idle(100);
			Rect box = place(Box.Admob_Box);
			int[] expected = {screen.right, screen.left, screen.top, screen.bottom, screen.centerY()};
			int[] actual = {box.right, box.left, box.top, box.bottom, box.centerY()};
			assertEquals("show " + i, expected[i], actual[i]);
			if (i > 1) assertEquals("show " + i, screen.centerX(), box.centerX());
		}
	}

	@Test
	public void hiddenBoxComesBackWithoutANewLoad() throws Exception {
		start();
		AdView box = Box.Admob_Box;
		gameadzonesdk.Show_Box_portrait_Top();
		gameadzonesdk.Hide_Box();
		assertFalse(onScreen(box));
		gameadzonesdk.Show_Box_portrait_Bottom();
		assertTrue(onScreen(box));
		// Hiding keeps the loaded AdView, so showing again reuses it with no new load.
		assertSame(box, Box.Admob_Box);
	}

	@Test
	public void boxSwitchedOffShowsNothing() throws Exception {
		start();
		// Changed after the first start, so a second InitializeSDK and settle fetch an answer with
		// the box switched off.
		answer("box_settings", "box_admob", "No");
		gameadzonesdk.InitializeSDK(game, "game-key-1");
		settle();
		gameadzonesdk.Show_Box_portrait_Center();
		gameadzonesdk.Show_Box_Landscape_Left();
		assertFalse(onScreen(Box.Admob_Box));
	}

	@Test
	public void requestsAfterCoppaActiveAreChildDirected() throws Exception {
		start();
		// The stub AdView keeps the AdRequest passed to loadAd, which shows whether the request
		// was child-directed.
		assertFalse(Box.Admob_Box.request.childDirected);
		// Only requests built after the call are child-directed, so the SDK is initialised again
		// to load fresh ads.
		gameadzonesdk.Coppa_Active();
		gameadzonesdk.InitializeSDK(game, "game-key-1");
		settle();
		assertTrue(Box.Admob_Box.request.childDirected);
		assertTrue(((AdView) Banner.Banner_View).request.childDirected);
		assertTrue(Interstitial.Admob_Interstitial.request.childDirected);
		assertTrue(NativeAds.Admob_native.request.childDirected);
	}

	// Native ads and more games

	@Test
	public void nativeAdsScreenShowsTheLoadedAd() throws Exception {
		start();
		gameadzonesdk.Show_Native_ads();
		NativeAds screen = Robolectric.buildActivity(NativeAds.class, opened(NativeAds.class)).setup().get();
		assertSame(screen.getWindow().getDecorView(), NativeAds.Admob_native.getRootView());
	}

	@Test
	public void nativeAdRefreshesUntilPause() throws Exception {
		start();
		controller.pause().resume(); // the refresh now runs at the answer's interval
		AdView first = NativeAds.Admob_native;
		// One interval runs Refresh, and its new ad loads within the same idle and replaces
		// Admob_native.
		idle(NativeAds.refershInterval);
		AdView second = NativeAds.Admob_native;
		assertNotSame(first, second);
		controller.pause();
		idle(NativeAds.refershInterval * 2);
		assertSame(second, NativeAds.Admob_native);
	}

	@Test
	public void nativeAdsSwitchedOffOpenNothing() throws Exception {
		answer("native_settings", "native_admob", "No");
		start();
		gameadzonesdk.Show_Native_ads();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void moreGamesOpensOnceItsPageHasLoaded() throws Exception {
		start();
		WebView page = gameadzonesdk.Fenronor_MoreGame_Webview;
		gameadzonesdk.Show_More_Games();
		assertNull(shadowOf(game).getNextStartedActivity());
		// Robolectric loads no page, so the WebViewClient's callback is called by hand to mark the
		// page finished.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost/ads/moregames.html");
		gameadzonesdk.Show_More_Games();
		MoreGames screen = Robolectric.buildActivity(MoreGames.class, opened(MoreGames.class)).setup().get();
		assertSame(screen.getWindow().getDecorView(), page.getRootView());
	}

	/** The intent the game started, checked to open the given screen. */
	Intent opened(Class<?> screen) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
