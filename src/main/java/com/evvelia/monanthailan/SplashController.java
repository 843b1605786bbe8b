/*
 * Shows the splash layout for 1.5 seconds, then opens HomeController and finishes. Before the wait
 * starts, it resets the LinkApp ad flags, starts an ad request, and constructs a FoodsDb only for
 * the database creation it triggers.
 */
package com.evvelia.monanthailan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.infrasestructure.LinkApp;
import com.evvelia.monanthailan.services.AdsService;

public class SplashController extends Activity {

	private CountDownTimer lTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		// Reset -- AD
				LinkApp.IS_CLICK = false;
				LinkApp.IS_START = true;

				// Ads
				AdsService ads = new AdsService();
				ads.createRequest();
				
				//Create Database
				new FoodsDb(this);
				
		// The interval equals the total, so onTick does nothing and onFinish fires once, after
		// 1500 ms.
		lTimer = new CountDownTimer(1500 /*miliseconds*/, 1500) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				closeScreen();
			}
		}.start();
	}

	private void closeScreen() {
		final Intent lIntent = new Intent();
		lIntent.setClass(this, HomeController.class);
		startActivity(lIntent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		// finish keeps the splash from staying on the back stack under home.
		finish();
	}

	@Override
	protected void onDestroy() {
		// A splash left before its wait ends opens nothing.
		lTimer.cancel();
		super.onDestroy();
	}
}
