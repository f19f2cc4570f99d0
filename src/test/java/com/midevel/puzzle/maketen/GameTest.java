/*
 * Exercises the board rules through the Game helper. Each test launches MainActivity and starts a
 * game, then empties the board with clearBoard and lays out blocks with place and falling. It then
 * drops the block or idles the main looper, and reads MainLayer's private fields by reflection.
 * Rows count up from 0 at the bottom, and the falling block appears at row 9, column 3.
 * startGame(1) returns before any block falls, for tests that call layer methods directly.
 */
package com.midevel.puzzle.maketen;

import static com.midevel.puzzle.maketen.Game.clearBoard;
import static com.midevel.puzzle.maketen.Game.falling;
import static com.midevel.puzzle.maketen.Game.get;
import static com.midevel.puzzle.maketen.Game.idle;
import static com.midevel.puzzle.maketen.Game.place;
import static com.midevel.puzzle.maketen.Game.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Renders the 11 by 7 buffer one line per row, from row 0 up, with each cell followed by a
	 * space: "." for empty, "*" for the falling block, else its number. Row 0 holding 25 in column
	 * 2 and 7 in column 5 reads ". . 25 . . 7 . ".
	 */
	private static String board(MainActivity.MainLayer layer) {
		Block[][] buffer = get(layer, "buffer");
		StringBuilder s = new StringBuilder();
		for(int i=0; i<11; i++){
			for(int j=0; j<7; j++) s.append(buffer[i][j] == null ? "." : Game.isFalling(layer, i, j) ? "*" : String.valueOf(buffer[i][j].number)).append(' ');
			s.append('\n');
		}
		return s.toString();
	}

	private static Block at(MainActivity.MainLayer layer, int i, int j) {
		return ((Block[][])get(layer, "buffer"))[i][j];
	}

	/** Whether the board holds level map m: its empty cells, its numbers, and 1 to 9 for a 99. */
	private static boolean holdsMap(MainActivity.MainLayer layer, int m) {
		int[][] map = GameMap.getMap(m);
		for(int i=0; i<10; i++){
			for(int j=0; j<7; j++){
				Block b = at(layer, i, j);
				// Maps are stored top down, so board row i checks map row 10-i, and only rows 0 to
				// 9 are checked. A 99 cell accepts any plain number from 1 to 9, and other cells
				// must match exactly.
				int cell = map[10-i][j];
				if(Game.isFalling(layer, i, j)) continue;
				if(cell == 0 ? b != null : b == null) return false;
				if(cell == 99 ? b.number < 1 || b.number > 9 : cell != 0 && b.number != cell) return false;
			}
		}
		return true;
	}

	@Test
	public void theFirstGameShowsTheHelpThenALevelOneBoard() {
		// With PREF_IS_FIRST unset, start opens the help first. Closing it at the top right leads
		// after 2.5 s to one of level maps 1 to 9, with a block falling and the static shadowBlock
		// and preBlock set.
		Game game = new Game(false);
		game.tap(315, 260);
		assertNotNull(game.find(MainActivity.HelpLayer.class));
		game.tap(450, 780);
		idle(2.5);
		MainActivity.MainLayer layer = game.find(MainActivity.MainLayer.class);
		assertNull(game.find(MainActivity.HelpLayer.class));
		boolean levelOneMap = false;
		for(int m=1; m<=9; m++) levelOneMap |= holdsMap(layer, m);
		assertTrue(board(layer), levelOneMap);
		assertTrue(Game.isFalling(layer, 9, 3));
		assertNotNull(get(MainActivity.MainLayer.class, "shadowBlock"));
		assertNotNull(get(MainActivity.MainLayer.class, "preBlock"));
	}

	@Test
	public void theBlockFallsFollowsTheDragAndDropsOnRelease() {
		Game game = new Game(true);
		// After clearBoard, 0.75 s moves the block from row 9 to row 8. A drag at height 700
		// leaves it in column 3, while a drag at height 400 moved 70 px left takes it to column 1.
		// Release drops it to row 0, and the score becomes 9.
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		idle(0.75);
		assertEquals(8, (int)(Integer)get(layer, "x"));
		game.touch(MotionEvent.ACTION_DOWN, 240, 700);
		game.touch(MotionEvent.ACTION_MOVE, 150, 700);
		assertEquals(3, (int)(Integer)get(layer, "y"));
		game.touch(MotionEvent.ACTION_UP, 150, 700);
		game.touch(MotionEvent.ACTION_DOWN, 240, 400);
		game.touch(MotionEvent.ACTION_MOVE, 205, 400);
		game.touch(MotionEvent.ACTION_MOVE, 170, 400);
		assertEquals(1, (int)(Integer)get(layer, "y"));
		Block block = falling(layer, 9);
		game.touch(MotionEvent.ACTION_UP, 170, 400);
		assertEquals(block, at(layer, 0, 1));
		assertEquals(8 + 1, (long)(Long)get(layer, "score"));
	}

	@Test
	public void aRunOfTenClearsStepsItsNeighboursDownAndChains() {
		// The 5 dropped in column 3 makes 2+3+5 in row 0, and the white 29 above the 3 steps down
		// to 25 at once. After 0.8 s the 25 falls into the gap and combo is 2. After another 0.8 s
		// the 4 and 6 in column 4 have cleared for 1*10*2 more points and a second mission.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		place(layer, 0, 1, 2);
		place(layer, 0, 2, 3);
		place(layer, 1, 2, 29);
		place(layer, 0, 4, 4);
		place(layer, 1, 4, 6);
		place(layer, 0, 5, 7);
		falling(layer, 5);
		game.drop();
		assertEquals(25, at(layer, 1, 2).number);
		assertEquals(20 + 9 + 1, (long)(Long)get(layer, "score"));
		idle(0.8);
		assertEquals(25, at(layer, 0, 2).number);
		assertNull(at(layer, 1, 2));
		assertEquals(2, (int)(Integer)get(layer, "combo"));
		idle(0.8);
		assertEquals(30 + 1 * 10 * 2, (long)(Long)get(layer, "score"));
		assertEquals(2, (int)(Integer)get(layer, "currMissionCount"));
		assertEquals(". . 25 . . 7 . ", board(layer).split("\n")[0]);
	}

	@Test
	public void aColumnBombClearsItsColumn() {
		// Setting the static preBlock to 12 makes the next block a bomb at row 9, column 3.
		// Dropped onto the 1, it clears both cells of column 3 within 0.65 s, and the 4 in column
		// 2 stays.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		place(layer, 0, 2, 4);
		set(MainActivity.MainLayer.class, "preBlock", new Block(12));
		falling(layer, 1);
		game.drop();
		Block bomb = at(layer, 9, 3);
		assertEquals(Block.BlockType.BOMB, bomb.type);
		game.drop();
		assertEquals(bomb, at(layer, 1, 3));
		idle(0.65);
		assertNull(at(layer, 0, 3));
		assertNull(at(layer, 1, 3));
		assertEquals(4, at(layer, 0, 2).number);
		assertEquals(10 + 20 + 9, (long)(Long)get(layer, "score"));
	}

	@Test
	public void squareAndRowBombsClearTheirCells() {
		// completeBlock runs at the x and y set just before it. The 11 at row 1, column 3 clears
		// rows 0 to 2 of columns 2 to 4, and the 13 clears all of row 6 but not row 7.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(1);
		clearBoard(layer);
		for(int i=0; i<4; i++) for(int j=1; j<6; j++) place(layer, i, j, 29);
		for(int j=0; j<7; j++) place(layer, 6, j, 29);
		place(layer, 7, 0, 29);
		place(layer, 1, 3, 11);
		set(layer, "x", 1);
		set(layer, "y", 3);
		layer.completeBlock();
		place(layer, 6, 3, 13);
		set(layer, "x", 6);
		layer.completeBlock();
		idle(0.65);
		assertEquals(". 29 . . . 29 . \n"
				+ ". 29 . . . 29 . \n"
				+ ". 29 . . . 29 . \n"
				+ ". 29 29 29 29 29 . \n", String.join("\n", java.util.Arrays.copyOf(board(layer).split("\n"), 4)) + "\n");
		assertEquals(". . . . . . . ", board(layer).split("\n")[6]);
		assertEquals(29, at(layer, 7, 0).number);
	}

	@Test
	public void reachingTheMissionCountLevelsUp() {
		// At mission count 19, one 3+7 clear reaches level 2 and adds 400 points. Then a level map
		// from 11 to 19 loads, gameSpeed is 0.6, and 25 missions are needed.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		set(layer, "currMissionCount", 19);
		place(layer, 0, 2, 3);
		falling(layer, 7);
		game.drop();
		idle(0.8);
		assertEquals(2, (int)(Integer)get(layer, "level"));
		assertEquals(10 + 10 + 400, (long)(Long)get(layer, "score"));
		idle(3.6);
		boolean levelTwoMap = false;
		for(int m=11; m<=19; m++) levelTwoMap |= holdsMap(layer, m);
		assertTrue(board(layer), levelTwoMap);
		assertEquals(0.6f, (Float)get(layer, "gameSpeed"), 0);
		assertEquals(25, (int)(Integer)get(layer, "totalMissionCount"));
		idle(2);
		assertTrue(Game.isFalling(layer, 9, 3));
	}

	@Test
	public void after22SecondsTheNextPlacementFallsFaster() {
		// The loop waits up to 5 s, in 0.1 s steps, for the next falling block. Dropping a white
		// 29 then multiplies gameSpeed by 0.85.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		idle(19.5);
		assertEquals(0.7f, (Float)get(layer, "gameSpeed"), 0);
		idle(0.6);
		for(int n=0; n<50 && !(Boolean)get(layer, "isTouchMode"); n++) idle(0.1);
		falling(layer, 29);
		game.drop();
		assertEquals(0.7f * 0.85f, (Float)get(layer, "gameSpeed"), 1e-6);
		idle(0.7);
		assertTrue((Boolean)get(layer, "isTouchMode"));
	}

	@Test
	public void itemsAtTheirLastStepFireWhenTheyVanish() {
		// With these items in play, the 2+3+5 clear multiplies gameSpeed by 1.8 and brings the
		// score to 230. Within 0.7 s it leaves rows 0 and 1 empty except the 29, now 25.
		Game game = new Game(true);
		MainActivity.MainLayer layer = game.startGame(2);
		clearBoard(layer);
		place(layer, 0, 0, 51);
		place(layer, 0, 1, 2);
		place(layer, 0, 2, 3);
		place(layer, 1, 1, 31);
		place(layer, 1, 2, 41);
		place(layer, 0, 4, 61);
		place(layer, 0, 5, 21);
		place(layer, 0, 6, 29);
		place(layer, 1, 5, 8);
		place(layer, 1, 6, 8);
		falling(layer, 5);
		game.drop();
		assertEquals(0.7f * 1.8f, (Float)get(layer, "gameSpeed"), 1e-6);
		assertEquals(25, at(layer, 0, 6).number);
		assertEquals(200 + 20 + 10, (long)(Long)get(layer, "score"));
		idle(0.7);
		assertEquals(". . . . . . 25 \n. . . . . . . ", board(layer).substring(0, 30));
	}

	@Test
	public void dropPullsEveryBlockDownIntoTheGapsBelow() {
		Game game = new Game(true);
		// With no block falling, layer.drop settles column 0's 1, 2 and 3 onto rows 0 to 2. It
		// pulls the 4 in column 5 from row 9 to row 0 and moves its sprite to getPoint(0, 5).
		MainActivity.MainLayer layer = game.startGame(1);
		clearBoard(layer);
		place(layer, 1, 0, 1);
		place(layer, 3, 0, 2);
		place(layer, 4, 0, 3);
		place(layer, 9, 5, 4);
		layer.drop();
		assertEquals("1 . . . . 4 . \n2 . . . . . . \n3 . . . . . . \n. . . . . . . ", board(layer).substring(0, 59));
		assertEquals(layer.getPoint(0, 5).y, at(layer, 0, 5).getPosition().y, 0);
	}

	@Test
	public void theMostFrequentPlainNumberWinsAndTiesGoToTheLower() {
		Game game = new Game(true);
		// getManyBallNumber gives 1 on an empty board and ignores white 29s. Two 7s against two 4s
		// give the lower number, 4.
		MainActivity.MainLayer layer = game.startGame(1);
		clearBoard(layer);
		assertEquals(1, layer.getManyBallNumber());
		for(int j=0; j<3; j++) place(layer, 0, j, 29);
		place(layer, 1, 0, 7);
		place(layer, 1, 1, 4);
		place(layer, 1, 2, 7);
		place(layer, 1, 3, 4);
		assertEquals(4, layer.getManyBallNumber());
		place(layer, 1, 4, 7);
		assertEquals(7, layer.getManyBallNumber());
	}
}
