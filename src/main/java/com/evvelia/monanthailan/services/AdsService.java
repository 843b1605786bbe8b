/*
 * Puts a banner ad into an activity's LinearLayout and clears it again. show builds an AdView for
 * the given unit id, loads it with an AdRequest kept in a static field shared by all instances
 * (built by createRequest or lazily by show), attaches the listener and adds the view to the
 * layout. When an ad sends the user out of the app, the listener sets LinkApp.IS_CLICK and calls
 * dismiss on the ads_mod layout, using the context saved by the last show call, so show must run
 * before that callback.
 */
package com.evvelia.monanthailan.services;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.infrasestructure.LinkApp;

public class AdsService {
	private Context mContext;
	private LinearLayout layout;
	private static AdRequest adRequest;

	public void createRequest() {
		adRequest = new AdRequest.Builder().build();

	}
	
	public AdView show(Context context,int linearLayoutId,String adsId) {
		mContext = context;

		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adsId);

		// The context must be an Activity that holds a LinearLayout with this id, or the cast and
		// addView below fail.
		layout = (LinearLayout) ((Activity) context)
				.findViewById(linearLayoutId);

		  if (adRequest == null){
			  adRequest = new AdRequest.Builder().build();
		  }

		  if (adRequest == null){
			  adView = null;
		  }
		  else
		  {
				
				adView.setAdListener(listener);
				adView.loadAd(adRequest);
				layout.addView(adView);  
		  }
		
		return adView;
	}
	
	
	 AdListener listener = new AdListener() {
		  @Override
		  public void onAdLoaded() {
		    // Code to be executed when an ad finishes loading.
		  }

		  @Override
		  public void onAdFailedToLoad(int errorCode) {
		    // Code to be executed when an ad request fails
		  }

		  @Override
		  public void onAdOpened() {
		    // Code to be executed when the ad is displayed.
		  }

		  @Override
		  public void onAdLeftApplication() {
            LinkApp.IS_CLICK = true;
            dismiss(mContext, R.id.ads_mod);
		  }

		  @Override
		  public void onAdClosed() {
		    // Code to be executed when the ad is closed.
		  }
		};
		
		public void dismiss(Context context,int linearLayoutId){
			layout = (LinearLayout) ((Activity) context).findViewById(linearLayoutId);
			if(layout!= null){
			layout.removeAllViews();	
			}
		}

}
