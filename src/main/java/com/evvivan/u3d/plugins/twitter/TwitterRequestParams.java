/*
 * Bundles the method, path and nullable body that apiRequest passes to its task.
 */
package com.evvivan.u3d.plugins.twitter;

class TwitterRequestParams {
	
	final String method;
	final String path;
	final String body;
	
	TwitterRequestParams(String _method, String _path, String _body){
		method = _method;
		path = _path;
		body = _body;
	}
}
