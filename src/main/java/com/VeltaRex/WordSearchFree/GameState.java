package com.VeltaRex.WordSearchFree;

import android.graphics.Typeface;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The game's state, shared by MainActivity and BoardView.
 */
public class GameState {

	// screen
	public static int screenWidth;
	public static int screenHeight;
	public static double screenRatio;
	public static Typeface typeface;

	// menu choices
	public static final int categoryCount = 10;
	public static int categoryIndex;
	public static int[] categoryIcons;
	public static int[] categoryColors;
	public static int languageIndex;
	public static String[] languageNames;
	public static Charset charset;
	public static Locale locale;
	public static int difficultyIndex;
	public static String[] difficultyNames;

	// board
	public static int gridRows;
	public static int gridColumns;
	/**
	 * The whole board side in pixels. A cell is boardSize / gridRows.
	 */
	public static int boardSize;
	public static char[][] grid;
	public static int targetWordCount;
	public static ArrayList wordEntries = new ArrayList();
	public static boolean boardReady;
	public static int crosswordCount;
	public static int score;
}
