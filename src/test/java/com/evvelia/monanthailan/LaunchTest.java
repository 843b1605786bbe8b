/*
 * Drives the startup path under Robolectric. The splash screen is set up, then the main looper
 * clock is moved forward to see when it hands off to the home screen. The home screen is then
 * built from the very intent the splash started, and its food grid and item click are checked. The
 * second test presses each home navigation button and checks which screen or view intent it
 * starts, including the confirm dialog in front of the store link. Started intents are read in
 * order from each activity's shadow, so each check takes the next queued intent.
 */
package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.evvelia.monanthailan.common.FoodsDto;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomeWithTheHomeFoods() {
		SplashController splash = Robolectric.buildActivity(SplashController.class).setup().get();
		// The database file must already exist after setup alone, before any looper time has
		// passed.
		assertTrue(splash.getDatabasePath("monanthailan.db").exists());
		// The two idles, 1400 ms and then another 200 ms, bracket the splash delay. Nothing has
		// started at 1400 ms, but by 1600 ms the home intent is queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeController.class.getName(), next.getComponent().getClassName());

		// The home screen is built from the captured intent, so any extras the splash put on it
		// reach the home screen as in the app.
		HomeController home = Robolectric.buildActivity(HomeController.class, next).setup().get();
		GridView grid = home.findViewById(R.id.gridView1);
		// The home grid must hold exactly three foods, and the loop checks that every one has
		// category id 0.
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(0, ((FoodsDto) grid.getAdapter().getItem(i)).getCateId());
		}
		// The click passes position 1 with a null view and id 0. The foodId extra must still match
		// the adapter item at position 1, so the screen takes the id from the item and not from
		// the id argument.
		grid.performItemClick(null, 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(FoodDetailController.class.getName(), detail.getComponent().getClassName());
		assertEquals(((FoodsDto) grid.getAdapter().getItem(1)).getId(), detail.getLongExtra("foodId", -1));
	}

	@Test
	public void homeButtonsStartTheirScreens() {
		HomeController home = Robolectric.buildActivity(HomeController.class).setup().get();
		// The two arrays are paired by index, so a new button needs its screen at the same
		// position.
		int[] buttons = { R.id.nav_bSearch, R.id.nav_bMenu, R.id.nav_bFavourites, R.id.nav_bMyfood };
		Class<?>[] screens = { MainSearchFoodsController.class, MainMenuController.class,
				MainFavouritesController.class, MainMyfoodsController.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		home.findViewById(R.id.nav_bMore).performClick();
		// More only opens an alert dialog, so no activity may start until its positive button is
		// pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work posted by the button click before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"), store.getData());
	}
}
