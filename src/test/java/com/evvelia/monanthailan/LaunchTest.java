package com.evvelia.monanthailan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashOpensHomeWithTheHomeFoods() {
		SplashController splash = Robolectric.buildActivity(SplashController.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeController.class.getName(), next.getComponent().getClassName());
		HomeController home = Robolectric.buildActivity(HomeController.class, next).setup().get();
		GridView grid = home.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
	}
}
