/*
 * Launches MainActivity on a first run and checks the intro. The logo view shows, and 3 s later it
 * is gone. The scene then holds a four-item CCMenu and a MainMenuLayer, and the avc view is
 * attached.
 */
package com.midevel.puzzle.maketen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.cocos2d.menus.CCMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheIntroThenTheMenu() {
		Game game = new Game(false);
		View logo = game.activity.findViewById(R.id.logo);
		assertEquals(View.VISIBLE, logo.getVisibility());
		Game.idle(3);
		assertEquals(View.GONE, logo.getVisibility());
		CCMenu menu = game.find(CCMenu.class);
		assertEquals(4, ((Object[])Game.get(menu, "items")).length);
		assertNotNull(game.find(MainActivity.MainMenuLayer.class));
		assertNotNull(game.activity.avc.getParent());
	}
}
