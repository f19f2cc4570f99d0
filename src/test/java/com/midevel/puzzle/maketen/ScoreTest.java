/*
 * Checks the end of a game, how the player's name is chosen, and the ranking round trip through
 * Network. A RankingServer on RankingServer.PORT is started before each test and stopped after it,
 * so every test talks to its own running server.
 */
package com.midevel.puzzle.maketen;

import static com.midevel.puzzle.maketen.Game.clearBoard;
import static com.midevel.puzzle.maketen.Game.idle;
import static com.midevel.puzzle.maketen.Game.place;
import static com.midevel.puzzle.maketen.Game.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListAdapter;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rankingserver.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	private RankingServer server;

	@Before
	public void startServer() throws Exception {
		server = RankingServer.start(RankingServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aLandingUnderTheSpawnPointEndsTheGameAndSendsANewHighScore() throws Exception {
		// Nine 29s fill column 3 up to row 8, so the falling 1 cannot leave row 9. After 0.75 s
		// its landing shows the ScoreLayer, and 1.1 s later the name, the score, the new-record
		// flag and PREF_HIGH_SCORE are set.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		for(int i=0; i<9; i++) place(layer, i, 3, 29);
		Game.falling(layer, 1);
		set(layer, "score", 120L);
		idle(0.75);
		MainActivity.ScoreLayer scoreLayer = game.find(MainActivity.ScoreLayer.class);
		assertNotNull(scoreLayer);
		idle(1.1);
		assertEquals("User_noname", MainActivity.ScoreLayer.userName);
		assertEquals("120", MainActivity.ScoreLayer.userScore);
		assertTrue(scoreLayer.newRecord);
		assertEquals("120", PreferenceManager.getDefaultSharedPreferences(game.activity).getString("PREF_HIGH_SCORE", null));
		List<String[]> rows = Network.getInstance().requestRanking(game.activity.getPackageName());
		// The score reaches the server outside this thread, so the test polls the ranking for up
		// to about 5 s.
		for(int n=0; rows.isEmpty() && n<50; n++){
			Thread.sleep(100);
			rows = Network.getInstance().requestRanking(game.activity.getPackageName());
		}
		assertEquals("User_noname 120", rows.get(0)[0] + " " + rows.get(0)[1]);
		game.tap(195, 260);
		// The tap on the score screen leaves a MainLayer other than the finished one, or none, in
		// the running scene.
		assertNotSame(layer, game.find(MainActivity.MainLayer.class));
	}

	@Test
	public void theNameIsTheStoredOneElseUserAndThePhoneNumbersLastFourDigits() {
		// scene("0") picks the name each time. Without READ_PHONE_STATE it is User_noname. With
		// the permission and a line number it is User_ plus the last four digits, here 5678. A
		// stored PREF_USER_NAME comes before both.
		new Game(true);
		Application app = RuntimeEnvironment.getApplication();
		MainActivity.ScoreLayer.scene("0");
		assertEquals("User_noname", MainActivity.ScoreLayer.userName);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
		MainActivity.ScoreLayer.scene("0");
		assertEquals("User_5678", MainActivity.ScoreLayer.userName);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREF_USER_NAME", "Mina").commit();
		MainActivity.ScoreLayer.scene("0");
		assertEquals("Mina", MainActivity.ScoreLayer.userName);
	}

	/**
	 * Posts one score for this game's package and fails the test unless requestScore reports HTTP
	 * 200.
	 */
	private static void send(String uuid, String name, String score) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("pkg", "com.midevel.puzzle.maketen");
		param.put("uuid", uuid);
		param.put("name", name);
		param.put("score", score);
		param.put("lang", "US");
		assertTrue(Network.getInstance().requestScore(param));
	}

	@Test
	public void theRankButtonOpensTheServersRankingHighestFirst() throws Exception {
		// Ann's later 50 under the same uuid leaves one row for Ann at 100, so the ranking lists
		// two rows, highest first.
		send("a", "Ann", "100");
		send("b", "Bo", "300");
		send("a", "Ann", "50");
		Game game = new Game(true);
		game.tap(170, 190);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
		// RankingActivity fetches on its own thread and sets the adapter through runOnUiThread.
		// The loop sleeps and runs the main looper's pending tasks until the adapter appears.
		for(int n=0; ranking.getListAdapter() == null && n<50; n++){
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter rows = ranking.getListAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("1. Bo   300", rows.getItem(0));
		assertEquals("2. Ann   100", rows.getItem(1));
	}
}
