package com.evvelia.monanthailan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evvelia.monanthailan.infrasestructure.LinkApp;
import com.evvelia.monanthailan.services.AdsService;

/**
 * Base of the main screens: onLoad builds the screen, then the ad banner is shown in its ads_mod
 * layout unless an ad was clicked before.
 */
public abstract class BaseActivity extends Activity {

	protected abstract void onLoad();

	protected abstract Context onCreateContext();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLoad();
		if (!LinkApp.IS_CLICK) {
			new AdsService().show(onCreateContext(), R.id.ads_mod,
					getString(R.string.ad_unit_id));
		}
	}
}
