/*
 * Stand-in for the old ad SDK's AdView, which no registry serves: an empty view that keeps the last
 * request it was given and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest lastRequest;

	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(final AdRequest request) {
		this.lastRequest = request;
	}

	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
