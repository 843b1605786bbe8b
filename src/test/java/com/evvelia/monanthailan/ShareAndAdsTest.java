/*
 * Robolectric tests of the food detail screen's share popups and of the ad banner. Share tests
 * open FoodDetailController for a food id and click share. Each popup is found as the newest view
 * on the activity's window manager. The started chooser is then unwrapped to check the real
 * Intent. The banner test depends on the static LinkApp.IS_CLICK flag shared by all screens. An ad
 * click sets it, which empties the ads_mod layout of the current screen and of screens built
 * later. Building SplashController clears it again.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelia.monanthailan.infrasestructure.LinkApp;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAdsTest {
	/**
	 * This is the EXTRA_TEXT the Facebook share must carry: the store page for this app's package
	 * id.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.evvelia.monanthailan";

	private static FoodDetailController detail(long foodId) {
		// The Intent needs no component, because buildActivity targets the class itself.
		Intent intent = new Intent().putExtra("foodId", foodId);
		return Robolectric.buildActivity(FoodDetailController.class, intent).setup().get();
	}

	/** The views on the screen's window manager: its own window, then each popup it opened. */
	private static List<View> windows(Activity activity) {
		// Popups attach through the main looper, so it must be idled before the view list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	private static View popup(Activity activity) {
		List<View> views = windows(activity);
		// The last view is the newest popup. After the email button is clicked, this returns the
		// email dialog rather than the share menu.
		return views.get(views.size() - 1);
	}

	private static Intent chosen(Activity activity) {
		// Sharing goes through a chooser. Checking its action first makes the test fail plainly if
		// anything else was started.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void emailSendsTheDishWithItsImageAttached() {
		FoodDetailController detail = detail(3);
		detail.findViewById(R.id.btn_share).performClick();
		popup(detail).findViewById(R.id.btn_share_email).performClick();
		View email = popup(detail);
		assertEquals("Green Curry with Chic...", ((TextView) email.findViewById(R.id.email_title)).getText().toString());
		((EditText) email.findViewById(R.id.email_txtTo)).setText("a@example.com,b@example.com");
		((EditText) email.findViewById(R.id.email_txtCC)).setText("c@example.com");
		((EditText) email.findViewById(R.id.email_txtSubject)).setText("Dinner");
		email.findViewById(R.id.email_send).performClick();

		Intent send = chosen(detail);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The comma-separated To field must split into two recipient entries.
		assertEquals(2, send.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		assertEquals("c@example.com", send.getStringArrayExtra(Intent.EXTRA_CC)[0]);
		assertEquals("Dinner", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Green Curry with Chicken"));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("green_curry.png", image.getLastPathSegment());
		// The attachment must be a non-empty file named after the dish image, so the image is
		// written out before the send starts.
		assertTrue(new File(image.getPath()).length() > 0);
	}

	@Test
	public void facebookSharesTheLinkAndCancelCloses() {
		FoodDetailController detail = detail(1);
		// Windows are counted before the share popup opens. After cancel, the count must be back
		// to this value.
		int before = windows(detail).size();
		detail.findViewById(R.id.btn_share).performClick();
		popup(detail).findViewById(R.id.btn_share_facebook).performClick();
		Intent text = chosen(detail);
		assertEquals("text/plain", text.getType());
		assertEquals("Pad Thai", text.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(STORE, text.getStringExtra(Intent.EXTRA_TEXT));

		// The share menu is still open after the Facebook share, so cancel is clicked on that same
		// popup.
		popup(detail).findViewById(R.id.btn_share_cancel).performClick();
		assertEquals(before, windows(detail).size());
	}

	@Test
	public void bannerShowsUntilAnAdIsClickedAndSplashResetsIt() {
		// Running the splash screen first clears IS_CLICK, in case an earlier test left it set.
		Robolectric.buildActivity(SplashController.class).setup();
		HomeController home = Robolectric.buildActivity(HomeController.class).setup().get();
		LinearLayout ads = home.findViewById(R.id.ads_mod);
		assertEquals(1, ads.getChildCount());

		((AdView) ads.getChildAt(0)).getAdListener().onAdLeftApplication();
		assertTrue(LinkApp.IS_CLICK);
		// The click removes the banner from the open screen, and a screen built afterward adds
		// none.
		assertEquals(0, ads.getChildCount());
		MainMenuController menus = Robolectric.buildActivity(MainMenuController.class).setup().get();
		assertEquals(0, ((LinearLayout) menus.findViewById(R.id.ads_mod)).getChildCount());

		Robolectric.buildActivity(SplashController.class).setup();
		// A new splash screen resets the flag, so the next menu screen shows one banner again.
		assertFalse(LinkApp.IS_CLICK);
		menus = Robolectric.buildActivity(MainMenuController.class).setup().get();
		assertEquals(1, ((LinearLayout) menus.findViewById(R.id.ads_mod)).getChildCount());
	}
}
