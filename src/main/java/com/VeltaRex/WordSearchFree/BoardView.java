package com.VeltaRex.WordSearchFree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The board: draws GameState.grid, places the picked words on it, and checks the player's drags.
 */
public class BoardView extends View {

	MainActivity activity;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int cellWidth;
	/**
	 * The lines of the found words, each as start row, start column, end row, end column.
	 */
	ArrayList foundLines = new ArrayList();
	/**
	 * The drag in progress, in cells. startRow is -1 while there is none.
	 */
	int startRow = -1, startColumn, endRow, endColumn;

	public BoardView(MainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	// takes the cell size for a new game and clears what the last one marked
	public void prepare() {
		cellWidth = GameState.boardSize / GameState.gridRows;
		foundLines.clear();
		startRow = -1;
		invalidate();
	}

	// places the picked words on an empty grid, then fills the empty cells with their letters
	public void fillGrid() {
		for (int row = 0; row < GameState.gridRows; row++) {
			Arrays.fill(GameState.grid[row], (char) 0);
		}
		String letters = "";
		for (int i = 0; i < GameState.wordEntries.size(); i++) {
			String word = ((WordEntry) GameState.wordEntries.get(i)).text;
			letters += word;
			if (!placeWord(word)) {
				// layoutAndFillBoard draws a new word set
				GameState.boardReady = false;
				return;
			}
		}
		for (int row = 0; row < GameState.gridRows; row++) {
			for (int column = 0; column < GameState.gridColumns; column++) {
				if (GameState.grid[row][column] == 0) {
					GameState.grid[row][column] = letters.charAt(activity.random
							.nextInt(letters.length()));
				}
			}
		}
	}

	// puts a word on a random straight line whose cells are empty or hold the same letter
	private boolean placeWord(String word) {
		for (int tries = 0; tries < 200; tries++) {
			int rowStep = activity.random.nextInt(3) - 1;
			int columnStep = activity.random.nextInt(3) - 1;
			int row = activity.random.nextInt(GameState.gridRows);
			int column = activity.random.nextInt(GameState.gridColumns);
			int lastRow = row + rowStep * (word.length() - 1);
			int lastColumn = column + columnStep * (word.length() - 1);
			if ((rowStep == 0 && columnStep == 0) || lastRow < 0
					|| lastRow >= GameState.gridRows || lastColumn < 0
					|| lastColumn >= GameState.gridColumns) {
				continue;
			}
			int crossings = 0;
			for (int k = 0; k < word.length(); k++) {
				char cell = GameState.grid[row + k * rowStep][column + k * columnStep];
				if (cell == word.charAt(k)) {
					crossings++;
				} else if (cell != 0) {
					crossings = -1;
					break;
				}
			}
			if (crossings < 0) {
				continue;
			}
			for (int k = 0; k < word.length(); k++) {
				GameState.grid[row + k * rowStep][column + k * columnStep] = word.charAt(k);
			}
			GameState.crosswordCount += crossings;
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// found words in the category colour, the drag in grey, both under the letters
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(cellWidth * 0.8f);
		paint.setColor(getResources().getColor(
				GameState.categoryColors[GameState.categoryIndex]));
		paint.setAlpha(110);
		for (int i = 0; i < foundLines.size(); i++) {
			int[] line = (int[]) foundLines.get(i);
			drawLine(canvas, line[0], line[1], line[2], line[3]);
		}
		if (startRow >= 0) {
			paint.setColor(getResources().getColor(R.color.grey));
			paint.setAlpha(110);
			drawLine(canvas, startRow, startColumn, endRow, endColumn);
		}
		paint.setColor(getResources().getColor(R.color.darkgrey));
		paint.setTypeface(GameState.typeface);
		paint.setTextSize(cellWidth * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int row = 0; row < GameState.gridRows; row++) {
			for (int column = 0; column < GameState.gridColumns; column++) {
				canvas.drawText(String.valueOf(GameState.grid[row][column]),
						(column + 0.5f) * cellWidth, (row + 0.7f) * cellWidth,
						paint);
			}
		}
	}

	private void drawLine(Canvas canvas, int row1, int column1, int row2, int column2) {
		canvas.drawLine((column1 + 0.5f) * cellWidth, (row1 + 0.5f) * cellWidth,
				(column2 + 0.5f) * cellWidth, (row2 + 0.5f) * cellWidth, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int row = Math.min(Math.max((int) (event.getY() / cellWidth), 0),
				GameState.gridRows - 1);
		int column = Math.min(Math.max((int) (event.getX() / cellWidth), 0),
				GameState.gridColumns - 1);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startRow = row;
			startColumn = column;
			endRow = row;
			endColumn = column;
		} else if (row == startRow || column == startColumn
				|| Math.abs(row - startRow) == Math.abs(column - startColumn)) {
			// the drag is held to the eight straight lines
			endRow = row;
			endColumn = column;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			checkWord();
			startRow = -1;
		}
		invalidate();
		return true;
	}

	// compares the dragged letters, read either way, with each word not yet found
	private void checkWord() {
		int rowStep = Integer.signum(endRow - startRow);
		int columnStep = Integer.signum(endColumn - startColumn);
		int length = Math.max(Math.abs(endRow - startRow),
				Math.abs(endColumn - startColumn)) + 1;
		StringBuilder letters = new StringBuilder();
		for (int k = 0; k < length; k++) {
			letters.append(GameState.grid[startRow + k * rowStep][startColumn + k * columnStep]);
		}
		String forwards = letters.toString();
		String backwards = letters.reverse().toString();
		boolean matched = false;
		int foundCount = 0;
		for (int i = 0; i < GameState.wordEntries.size(); i++) {
			WordEntry entry = (WordEntry) GameState.wordEntries.get(i);
			if (!matched && !entry.found
					&& (entry.text.equals(forwards) || entry.text.equals(backwards))) {
				entry.found = true;
				matched = true;
				foundLines.add(new int[] { startRow, startColumn, endRow, endColumn });
			}
			if (entry.found) {
				foundCount++;
			}
		}
		if (matched) {
			activity.strikeFoundWords();
			if (foundCount == GameState.wordEntries.size()) {
				activity.showEndGame();
			}
		}
	}
}
