/*
 * Sends Twitter API v2 calls authorised with the bearer token. Each public api* method wraps its
 * arguments and starts a task that is given this manager. The *Internal methods do the blocking
 * HTTP work, and all of them end in send. send builds the URL from the twitter.api.url system
 * property, so tests can point it at a local server, and sends a JSON body. It reduces every
 * outcome, whether a status or an I/O error, to one string.
 */
package com.evvivan.u3d.plugins.twitter;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Created by Unity with the signed-in user's OAuth 2.0 access token and user id; each call runs
// its task off the main thread, and the task reports to TwitterUnityBridge.
public class TwitterManager {
	
	final String accessToken;
	final String userId;
	
	public TwitterManager(String _accessToken, String _userId){
		accessToken = _accessToken;
		userId = _userId;
	}
	
	public void apiStringRequest(String path, String body){
		new TwitterStringRequestTask(this).execute(path, body);
	}
	
	public void apiAction(String action, String tweetId){
		new TwitterActionTask(this).execute(new TwitterActionParams(action, tweetId));
	}
	
	public void apiRequest(String method, String path, String body){
		new TwitterRequestTask(this).execute(new TwitterRequestParams(method, path, body));
	}
	
	String apiStringRequestInternal(String path, String body){
		return send("POST", path, body);
	}
	
	// action is "likes" or "retweets"
	String apiActionInternal(TwitterActionParams params){
		// For action "likes", tweet "1" and userId "42", this POSTs {"tweet_id":"1"} to
		// users/42/likes. quote escapes the id and wraps it in quotes, so it stays a JSON string.
		return send("POST", "users/" + userId + "/" + params.action, "{\"tweet_id\":" + JSONObject.quote(params.tweetId) + "}");
	}
	
	String apiRequestInternal(TwitterRequestParams params){
		return send(params.method, params.path, params.body);
	}
	
	// Returns "true" for a 2xx status, else the status and its message, or the connection error
	private String send(String method, String path, String body){
		try {
			// The property is read on every call, so changing it only affects later requests. path
			// is appended as is, so it must not begin with a slash.
			URL url = new URL(System.getProperty("twitter.api.url", "https://api.twitter.com/2/") + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				connection.setRequestMethod(method);
				connection.setRequestProperty("Authorization", "Bearer " + accessToken);
				connection.setRequestProperty("Content-Type", "application/json");
				// A null body, as for DELETE, sends no request body and leaves output off.
				if (body != null){
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				int status = connection.getResponseCode();
				// 201 gives "true" because 201/100 == 2, while 404 gives "404 Not Found".
				return status / 100 == 2 ? "true" : status + " " + connection.getResponseMessage();
			} finally {
				// Runs even when getResponseCode throws, before the catch turns the exception into
				// its message.
				connection.disconnect();
			}
		} catch (IOException e) {
			// A malformed URL is also an IOException and ends here. A refused connection returns
			// "Connection refused" rather than a status.
			return e.getMessage();
		}
	}
}
