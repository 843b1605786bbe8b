/*
 * Stand-in for the ad service's banner sizes: only the standard banner.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
