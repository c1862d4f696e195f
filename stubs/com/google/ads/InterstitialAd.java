// Stand-in for the AdMob SDK's InterstitialAd: there is no ad network here, so every load fails and
// show() shows nothing; it only counts the calls.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener adListener;
	private int showCount = 0;

	public InterstitialAd(final Activity activity, final String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(final AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(final AdRequest request) {
		if (adListener != null)
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}

	public void show() {
		showCount++;
	}

	public int getShowCount() {
		return showCount;
	}
}
