/*
 * Stand-in for the old ad SDK's AdRequest, which no registry serves: it only holds what the app
 * puts in it.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new HashSet<String>();
	private Set<String> keywords = new HashSet<String>();

	public void addTestDevice(final String device) {
		testDevices.add(device);
	}

	public void setKeywords(final Set<String> keywords) {
		this.keywords = keywords;
	}

	public Set<String> getKeywords() {
		return keywords;
	}
}
