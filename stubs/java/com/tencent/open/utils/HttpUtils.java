// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / connect / open), which no registry
// serves: only the members the app's util/thirdpartylogin/QQLogin calls. No QQ client is installed
// here, so sign-in answers cancel.
package com.tencent.open.utils;

public class HttpUtils {
	public static class HttpStatusException extends Exception {
		public HttpStatusException(String message) {
			super(message);
		}
	}

	public static class NetworkUnavailableException extends Exception {
		public NetworkUnavailableException(String message) {
			super(message);
		}
	}
}
