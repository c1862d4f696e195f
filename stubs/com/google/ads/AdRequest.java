// Stand-in for the AdMob SDK's AdRequest: a request that no network answers.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NETWORK_ERROR
	}
}
