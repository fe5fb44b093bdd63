/*
 * Ties the SDK to the game's lifecycle: onCreate points it at the local server and starts it, and
 * each later callback forwards to it.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.fenronor.sdk.gameadzonesdk;

import java.io.IOException;

import adserver.AdServer;

/** The example host app: a game's Activity, joined to the SDK as a game does it. */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The setting that points the SDK at the stand-in ad server on this machine.
			gameadzonesdk.AsyncTaskParseJson.shorturl = AdServer.url() + "/apis/applicationcall/1234567890/";
		} catch (IOException e) {
			// AdServer.url throws IOException if the server cannot start, and onCreate cannot
			// throw it as a checked exception.
			throw new RuntimeException(e);
		}
		gameadzonesdk.InitializeSDK(this, "game-key-1");
		// Asked for before any banner has loaded; the SDK shows it when the load finishes.
		gameadzonesdk.Show_Banner_Bottom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameadzonesdk.Resume();
	}

	@Override
	protected void onPause() {
		gameadzonesdk.Pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		gameadzonesdk.Stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		gameadzonesdk.Destroy();
		super.onDestroy();
	}
}
