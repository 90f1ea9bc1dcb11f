package com.VeltaRex.WordSearchFree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives MainActivity as a player does: taps, drags and the main looper.
 */
class Play {

	static ActivityController<MainActivity> launch() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(MainActivity activity, int id) {
		View view = activity.findViewById(id);
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// drags on the board from the centre of one cell to another's; line is row, column, row, column
	static void drag(MainActivity activity, int[] line) {
		float cell = activity.boardView.cellWidth;
		touch(activity.boardView, MotionEvent.ACTION_DOWN, (line[1] + 0.5f) * cell,
				(line[0] + 0.5f) * cell);
		touch(activity.boardView, MotionEvent.ACTION_MOVE, (line[3] + 0.5f) * cell,
				(line[2] + 0.5f) * cell);
		touch(activity.boardView, MotionEvent.ACTION_UP, (line[3] + 0.5f) * cell,
				(line[2] + 0.5f) * cell);
		idle();
	}

	// where a word lies on the board, as first row, first column, last row, last column
	static int[] locate(String word) {
		char[][] grid = GameState.grid;
		for (int row = 0; row < grid.length; row++) {
			for (int column = 0; column < grid[0].length; column++) {
				for (int rowStep = -1; rowStep <= 1; rowStep++) {
					for (int columnStep = -1; columnStep <= 1; columnStep++) {
						int k = 0;
						while ((rowStep != 0 || columnStep != 0) && k < word.length()
								&& row + k * rowStep >= 0 && row + k * rowStep < grid.length
								&& column + k * columnStep >= 0
								&& column + k * columnStep < grid[0].length
								&& grid[row + k * rowStep][column + k * columnStep] == word.charAt(k)) {
							k++;
						}
						if (k == word.length()) {
							return new int[] { row, column, row + (k - 1) * rowStep,
									column + (k - 1) * columnStep };
						}
					}
				}
			}
		}
		return null;
	}

	static WordEntry entry(int i) {
		return (WordEntry) GameState.wordEntries.get(i);
	}

	// drags over the first count words of the panel
	static void findWords(MainActivity activity, int count) {
		for (int i = 0; i < count; i++) {
			drag(activity, locate(entry(i).text));
		}
	}
}
