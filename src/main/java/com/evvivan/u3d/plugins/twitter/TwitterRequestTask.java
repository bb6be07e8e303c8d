/*
 * Runs a Twitter API request on a background thread through the manager, then reports the outcome
 * to the Unity bridge singleton on the UI thread. Only the first parameter is passed on.
 */
package com.evvivan.u3d.plugins.twitter;

import android.os.AsyncTask;

class TwitterRequestTask extends AsyncTask<TwitterRequestParams, Void, String> {
	
	final TwitterManager manager;
	
	TwitterRequestTask(TwitterManager _manager){
		manager = _manager;
	}
	
	@Override protected String doInBackground(TwitterRequestParams... params) {
		return manager.apiRequestInternal(params[0]);
	}
	 
	// The manager returns "true" on success, otherwise an error message
	@Override protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result is still reported as a failure, with a generic message.
		if (result != null){
			if (result.equalsIgnoreCase("true")){
				TwitterUnityBridge.getInstance().onRequestSucceeded();
			} else {
				TwitterUnityBridge.getInstance().onRequestFailed(result);
			}
		}
		else{
			TwitterUnityBridge.getInstance().onRequestFailed("Unknown error");
		}
	}
}
