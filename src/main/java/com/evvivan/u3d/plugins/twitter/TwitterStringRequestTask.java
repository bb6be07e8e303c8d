/*
 * Runs a string-based Twitter API request on a background thread through the manager, then reports
 * the outcome to the Unity bridge singleton on the UI thread.
 */
package com.evvivan.u3d.plugins.twitter;

import android.os.AsyncTask;

class TwitterStringRequestTask extends AsyncTask<String, Void, String> {
	
	final TwitterManager manager;
	
	TwitterStringRequestTask(TwitterManager _manager){
		manager = _manager;
	}
	
	@Override protected String doInBackground(String... params) {
		// The task must be executed with at least two strings, since the first two are passed to
		// the manager in order.
		return manager.apiStringRequestInternal(params[0], params[1]);
	}
	 
	// The manager returns "true" on success, otherwise an error message
	@Override protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result is still reported as a failure, with a generic message.
		if (result != null){
			if (result.equalsIgnoreCase("true")){
				TwitterUnityBridge.getInstance().onStringRequestSucceeded();
			} else {
				TwitterUnityBridge.getInstance().onStringRequestFailed(result);
			}
		}
		else{
			TwitterUnityBridge.getInstance().onStringRequestFailed("Unknown error");
		}
	}
}
