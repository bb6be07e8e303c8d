/*
 * Turns each task outcome into a UnitySendMessage call on the game object named by GAME_OBJECT. A
 * success sends an empty message, and a failure sends the error text.
 */
package com.evvivan.u3d.plugins.twitter;

import com.unity3d.player.UnityPlayer;

// Reports the tasks' results to the Unity object of the same name
class TwitterUnityBridge {
	
	static final String GAME_OBJECT = "TwitterUnityBridge";
	/**
	 * A single instance created at class load. It holds no state, so every caller gets the same
	 * object.
	 */
	private static final TwitterUnityBridge instance = new TwitterUnityBridge();
	
	static TwitterUnityBridge getInstance(){
		return instance;
	}
	
	void onStringRequestSucceeded(){
		send("OnStringRequestSucceeded", "");
	}
	
	void onStringRequestFailed(String error){
		send("OnStringRequestFailed", error);
	}
	
	void onActionSucceeded(){
		send("OnActionSucceeded", "");
	}
	
	void onActionFailed(String error){
		send("OnActionFailed", error);
	}
	
	void onRequestSucceeded(){
		send("OnRequestSucceeded", "");
	}
	
	void onRequestFailed(String error){
		send("OnRequestFailed", error);
	}
	
	private void send(String method, String message){
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
