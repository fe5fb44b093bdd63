/*
 * Downloads a URL in one blocking read and parses the body as one JSON object.
 */
package com.fenronor.sdk;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the ad configuration. */
public class JsonParser {

	/** GETs the url and parses its body; null when the server can't be reached or the body is not JSON. */
	public JSONObject getJSONFromUrl(String url) {
		// A malformed url, an unreachable server, an HTTP error status or a non-JSON body all end
		// in the catch below.
		try (InputStream body = new URL(url).openStream()) {
			return new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			Log.e("JsonParser", "No JSON from " + url + ": " + e);
			return null;
		}
	}
}
