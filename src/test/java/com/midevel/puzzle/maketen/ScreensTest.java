/*
 * Checks the screens around play: pause and resume, the help, the quit dialog, the settings round
 * trip, the sound and vibration on a clear, and the Korean art. Pause state is read from the
 * shared CCDirector, and played sounds from SoundEngine's recorded state.
 */
package com.midevel.puzzle.maketen;

import static com.midevel.puzzle.maketen.Game.clearBoard;
import static com.midevel.puzzle.maketen.Game.falling;
import static com.midevel.puzzle.maketen.Game.get;
import static com.midevel.puzzle.maketen.Game.idle;
import static com.midevel.puzzle.maketen.Game.place;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static final CCDirector director = CCDirector.sharedDirector();

	/**
	 * Confirms that the latest dialog is the quit question, clicks the given button, then runs the
	 * main looper's pending tasks.
	 */
	private static void answerQuit(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clears a 3 and a 7 and returns the vibrator's shadow. */
	private static org.robolectric.shadows.ShadowVibrator makeTen(Game game) {
		// The 3 at row 0, column 2 and the falling 7 dropped beside it in column 3 make ten.
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		place(layer, 0, 2, 3);
		falling(layer, 7);
		game.drop();
		return shadowOf((Vibrator)game.activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void aReleaseOnThePauseIconPausesAndTheNextReleaseResumes() {
		// A tap on the pause icon pauses the director and stops the background sound. It also
		// attaches resumeImage and darkImageBG to the layer. While paused the block stays in row 9
		// for 2 s. Any tap resumes, and 0.75 s later the block reaches row 8.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		assertEquals(R.raw.sound_bg, (int)SoundEngine.sharedEngine().getPlayingSound());
		game.tap(35, 660);
		assertTrue(director.getIsPaused());
		assertNull(SoundEngine.sharedEngine().getPlayingSound());
		assertSame(layer, get(get(layer, "resumeImage"), "parent"));
		assertSame(layer, get(get(layer, "darkImageBG"), "parent"));
		idle(2);
		assertEquals(9, (int)(Integer)get(layer, "x"));
		game.tap(240, 400);
		assertFalse(director.getIsPaused());
		assertEquals(R.raw.sound_bg, (int)SoundEngine.sharedEngine().getPlayingSound());
		assertNull(get(get(layer, "resumeImage"), "parent"));
		idle(0.75);
		assertEquals(8, (int)(Integer)get(layer, "x"));
	}

	@Test
	public void theHelpStaysUntilTheTopRightCornerOrTheBackKeyClosesIt() {
		// While the help shows, the menu takes no touches and taps elsewhere leave the help open.
		// The top right corner or the back key closes it and enables the menu again.
		Game game = new Game(true);
		CCMenu menu = game.find(CCMenu.class);
		game.tap(320, 136);
		assertNotNull(game.find(MainActivity.HelpLayer.class));
		assertFalse(menu.isTouchEnabled());
		game.tap(240, 700);
		idle(0.6);
		assertNotNull(game.find(MainActivity.HelpLayer.class));
		game.tap(450, 780);
		idle(0.6);
		assertNull(game.find(MainActivity.HelpLayer.class));
		assertTrue(menu.isTouchEnabled());
		game.tap(320, 136);
		game.back();
		idle(0.6);
		assertNull(game.find(MainActivity.HelpLayer.class));
		assertTrue(menu.isTouchEnabled());
	}

	@Test
	public void backAsksToQuitAGameThenTheApp() {
		// Back during play pauses and asks to quit, and No resumes. If the pause icon paused the
		// game first, No leaves it paused. Yes returns to the menu unpaused, and Yes from the menu
		// finishes the activity.
		Game game = new Game(true);
		game.startGame(2);
		game.back();
		assertTrue(director.getIsPaused());
		answerQuit(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(director.getIsPaused());
		game.tap(35, 660);
		game.back();
		answerQuit(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(director.getIsPaused());
		game.back();
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		assertFalse(director.getIsPaused());
		assertNotNull(game.find(MainActivity.MainMenuLayer.class));
		assertNull(game.find(MainActivity.MainLayer.class));
		game.back();
		answerQuit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void theSettingsButtonOpensConfigWhoseChoicesApplyOnReturn() {
		// The choices are written to the default shared preferences at once. The controller cycle
		// runs onStart again, which reads them. The effects list is cleared so that only makeTen's
		// sounds count.
		Game game = new Game(true);
		game.tap(130, 310);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(ConfigActivity.class.getName(), intent.getComponent().getClassName());
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
		((ListPreference)config.findPreference("PREF_SOUND")).setValue("off");
		((ListPreference)config.findPreference("PREF_VIBRATE")).setValue("off");
		((EditTextPreference)config.findPreference("PREF_USER_NAME")).setText("Mina");
		assertEquals("Mina", PreferenceManager.getDefaultSharedPreferences(game.activity).getString("PREF_USER_NAME", null));
		game.controller.pause().stop().restart().start().resume();
		SoundEngine.sharedEngine().getPlayedEffects().clear();
		assertFalse(makeTen(game).isVibrating());
		assertTrue(SoundEngine.sharedEngine().getPlayedEffects().isEmpty());
	}

	@Test
	public void withSoundAndVibrationOnAClearPlaysAndVibrates() {
		// With the default settings, a clear plays click, start and explosion in that order and
		// vibrates with the pattern 50, 30, 50.
		Game game = new Game(true);
		SoundEngine.sharedEngine().getPlayedEffects().clear();
		org.robolectric.shadows.ShadowVibrator vibrator = makeTen(game);
		assertEquals(java.util.Arrays.asList(R.raw.sound_click, R.raw.sound_start, R.raw.sound_explosion), SoundEngine.sharedEngine().getPlayedEffects());
		assertTrue(vibrator.isVibrating());
		assertArrayEquals(new long[]{50, 30, 50}, vibrator.getPattern());
	}

	@Test
	@Config(qualifiers = "ko")
	public void inKoreanTheKoreanArtIsLoaded() {
		// The ko qualifier selects the ko_ frames for the start button, the help text and the drag
		// help. Back closes the help before the game starts.
		Game game = new Game(true);
		CCMenuItemImage[] items = get(game.find(CCMenu.class), "items");
		assertEquals("ko_btn_start.png", items[0].getDisplayFrame());
		game.tap(320, 136);
		assertEquals("ko_help_txt.png", ((CCSprite)get(game.find(MainActivity.HelpLayer.class), "helpLayerImage")).getDisplayFrame());
		game.back();
		idle(0.6);
		assertEquals("ko_drag_help1.png", ((CCSprite)get(game.startGame(2), "dragHelpImage")).getDisplayFrame());
	}
}
