/*
 * Holds the action and tweet id that apiAction hands to its task.
 */
package com.evvivan.u3d.plugins.twitter;

class TwitterActionParams {
	
	final String action;
	final String tweetId;
	
	TwitterActionParams(String _action, String _tweetId){
		// action is a path segment, "likes" or "retweets".
		action = _action;
		tweetId = _tweetId;
	}
}
