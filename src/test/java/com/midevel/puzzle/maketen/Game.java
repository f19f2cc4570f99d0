package com.midevel.puzzle.maketen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays MainActivity as a player would: touches on the game's view, in the game's 480x800 space. */
class Game {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final View view;

	/** Launches the game; firstRunDone skips the help that the first game shows. */
	Game(boolean firstRunDone) {
		if(firstRunDone) PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("PREF_IS_FIRST", false).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		float w = view.getWidth() > 0 ? view.getWidth() : 480, h = view.getHeight() > 0 ? view.getHeight() : 800;
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * w / 480, (800 - y) * h / 800, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The first node of that class in the running scene. */
	<T> T find(Class<T> type) {
		return find(get(CCDirector.sharedDirector(), "runningScene"), type);
	}

	static <T> T find(Object node, Class<T> type) {
		if(type.isInstance(node)) return type.cast(node);
		for(Object child : (Iterable<?>)get(node, "children")){
			T found = find(child, type);
			if(found != null) return found;
		}
		return null;
	}

	/** The back key, pressed and released. */
	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Starts a game from the menu; the board is there after 1 s, the first block after 1.8 s. */
	MainActivity.MainLayer startGame(double wait) {
		tap(315, 260);
		idle(wait);
		return find(MainActivity.MainLayer.class);
	}

	/** A release in the play area: the falling block drops. */
	void drop() {
		tap(240, 400);
	}

	/** The falling block, made that number. */
	static Block falling(MainActivity.MainLayer layer, int number) {
		return place(layer, (Integer)get(layer, "x"), (Integer)get(layer, "y"), number);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			return (T)field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) {
		for(Class<?> c = o instanceof Class ? (Class<?>)o : o.getClass(); c != null; c = c.getSuperclass()){
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Puts a block of that number at row i, column j of the board, as initBall does. */
	static Block place(MainActivity.MainLayer layer, int i, int j, int number) {
		Block[][] buffer = get(layer, "buffer");
		if(buffer[i][j] != null) buffer[i][j].removeFromParentAndCleanup(true);
		buffer[i][j] = number == 0 ? null : new Block(number);
		if(buffer[i][j] != null){
			buffer[i][j].setPosition(layer.getPoint(i, j));
			layer.addChild(buffer[i][j]);
		}
		return buffer[i][j];
	}

	/** Whether row i, column j holds the falling block. */
	static boolean isFalling(MainActivity.MainLayer layer, int i, int j) {
		return (Boolean)get(layer, "isTouchMode") && (Integer)get(layer, "x") == i && (Integer)get(layer, "y") == j;
	}

	/** Empties the board but for the falling block. */
	static void clearBoard(MainActivity.MainLayer layer) {
		for(int i=0; i<11; i++) for(int j=0; j<7; j++) if(!isFalling(layer, i, j)) place(layer, i, j, 0);
	}
}
