/*
 * Stand-in for the ad service's banner view, which is not served as a jar: a plain empty View that
 * keeps its listener, ignores its size and unit id, loads nothing and calls no listener on its own.
 * It shows as a grey strip of banner height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(0xFFDDDDDD);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
	}
}
