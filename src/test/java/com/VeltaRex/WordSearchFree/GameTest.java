/*
 * Robolectric tests that drive MainActivity through the Play helpers: they launch it, tap its
 * controls, drag across cells found with Play.locate, and read the saved preferences. The tests
 * share the static GameState, so each test sets or starts what it checks instead of relying on an
 * earlier test. Seeding activity.random before a game starts makes the word picks and their
 * placement on the grid repeat from run to run.
 */
package com.VeltaRex.WordSearchFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 5 to 9 and 11: a game from Start to its end, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * The seed goes in before the game starts, because fillGrid and placeWord draw from
	 * activity.random while the board is being built.
	 */
	static MainActivity startGame() {
		MainActivity activity = Play.launch().get();
		activity.random = new Random(7);
		Play.tap(activity, 9);
		return activity;
	}

	/**
	 * A found word is shown by the strike-through paint flag on its label, which is the i-th child
	 * of wordPanel.
	 */
	static boolean struck(MainActivity activity, int i) {
		TextView label = (TextView) activity.wordPanel.getChildAt(i);
		return (label.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	@Test
	public void startFillsABoardForEachDifficulty() {
		MainActivity activity = Play.launch().get();
		// Going by the arrow behaviour checked in MenuTest, this tap moves the difficulty from
		// Normal back to Easy, and each tap at the end of the loop moves it forward, so the loop
		// sees Easy, Normal and Hard in that order.
		Play.tap(activity, 7);
		int[] rows = { 9, 11, 13 };
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			Play.tap(activity, 9);
			assertEquals(1, activity.currentScreen);
			assertEquals(View.VISIBLE, activity.boardView.getVisibility());
			assertEquals(View.GONE, activity.startButton.getVisibility());
			assertEquals(rows[difficulty], GameState.grid.length);
			// The word count grows by four with each difficulty: 8 on Easy, 12 on Normal and 16 on
			// Hard.
			assertEquals(8 + 4 * difficulty, GameState.wordEntries.size());
			// The panel holds at least 16 labels; labels past the word count stay empty, and every
			// shown word must be on the grid.
			for (int i = 0; i < 16; i++) {
				String text = ((TextView) activity.wordPanel.getChildAt(i)).getText().toString();
				assertEquals(i < GameState.wordEntries.size() ? Play.entry(i).text : "", text);
				assertTrue(i >= GameState.wordEntries.size() || Play.locate(text) != null);
			}
			assertEquals("0", activity.scoreText.getText().toString());
			assertEquals("0:00", activity.timerText.getText().toString());
			// The test goes back to the menu first, because the difficulty arrows are used from
			// the menu.
			activity.showMenuScreen();
			Play.tap(activity, 8);
		}
	}

	@Test
	public void dragOverAWordFromEitherEndStrikesItAndScores() {
		MainActivity activity = startGame();
		int[] line = Play.locate(Play.entry(0).text);
		// The drag stops one cell short of the word's last cell. For example, {2,3,2,7} becomes
		// {2,3,2,6}. checkWord needs the whole word, so this drag scores nothing.
		int[] part = { line[0], line[1], line[2] - Integer.signum(line[2] - line[0]),
				line[3] - Integer.signum(line[3] - line[1]) };
		Play.drag(activity, part);
		assertEquals("0", activity.scoreText.getText().toString());
		assertFalse(Play.entry(0).found);
		// Moving startTime back 12000 ms and running one tick sets elapsedSeconds to 12 before the
		// word is found.
		activity.startTime -= 12000;
		activity.tickRunnable.run();
		Play.drag(activity, line);
		assertTrue(Play.entry(0).found);
		assertTrue(struck(activity, 0));
		assertEquals(activity.getResources().getColor(R.color.grey),
				((TextView) activity.wordPanel.getChildAt(0)).getCurrentTextColor());
		assertFalse(struck(activity, 1));
		// At 12 s each word is worth 14280, against 20000 per word when it is found straight away,
		// as the end-game test shows.
		assertEquals("14280", activity.scoreText.getText().toString());
		line = Play.locate(Play.entry(1).text);
		// Start and end are swapped here, so the letters come out reversed and the backwards match
		// in checkWord is what finds the word.
		Play.drag(activity, new int[] { line[2], line[3], line[0], line[1] });
		assertTrue(struck(activity, 1));
		assertEquals("28560", activity.scoreText.getText().toString());
	}

	@Test
	public void timerCountsOnlyWhileTheAppRuns() {
		ActivityController<MainActivity> controller = Play.launch();
		MainActivity activity = controller.get();
		Play.tap(activity, 9);
		activity.startTime -= 65000;
		Locale locale = Locale.getDefault();
		// on a device in Arabic the default locale writes its own digits
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			// TickRunnable formats with Locale.ENGLISH, so the Arabic default leaves the digits
			// alone. 65 s gives 65 / 60 = 1 and 65 % 60 = 5, which is padded to "05".
			activity.tickRunnable.run();
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("1:05", activity.timerText.getText().toString());
		// Stopping the app must take the tick off the handler.
		controller.stop();
		assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
		// the app was stopped 100 s ago, after 30 s of play
		activity.startTime = activity.stopTime - 130000;
		activity.stopTime -= 100000;
		// After the restart the timer shows 0:30 and not 2:10, so the 100 s the app was stopped
		// are not counted.
		controller.restart();
		Play.idle();
		assertEquals("0:30", activity.timerText.getText().toString());
		// neither the end dialog nor the menu has a running timer to resume
		Play.findWords(activity, 12);
		controller.stop().restart();
		assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
		activity.menuButton.performClick();
		controller.stop().restart();
		assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
	}

	@Test
	public void theLastWordEndsTheGameAndSavesTheScore() {
		MainActivity activity = Play.launch().get();
		Play.tap(activity, 10);
		activity.random = new Random(7);
		Play.tap(activity, 9);
		// With 11 of the 12 words found the dialog is still closed; only the last word calls
		// showEndGame.
		Play.findWords(activity, 11);
		assertFalse(activity.endGameDialog.isShowing());
		Play.drag(activity, Play.locate(Play.entry(11).text));
		int score = Integer.parseInt(activity.scoreText.getText().toString());
		// Twelve words found with no time shifted score 20000 each.
		assertEquals(12 * 20000, score);
		assertTrue(activity.endGameDialog.isShowing());
		// The game's end takes the tick off the handler, so the timer stops.
		assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
		assertEquals("Score: " + score, activity.endScoreLabel.getText().toString());
		assertEquals("Record: " + score, activity.recordLabel.getText().toString());
		// The keys end in NORMAL because Normal is the difficulty at launch.
		assertEquals(score, Play.prefs("SCORE").getInt("LAST_SCORE_NORMAL", 0));
		assertEquals(score, Play.prefs("SCORE").getInt("HIGHEST_SCORE_NORMAL", 0));
		assertEquals(score, Play.prefs("LEADERBOARDS").getInt("leaderboard_normal", 0));
	}

	@Test
	public void aLowerScoreKeepsTheRecord() {
		// Storing a record higher than any game can reach before launch makes the finished game
		// score below it.
		Play.prefs("SCORE").edit().putInt("HIGHEST_SCORE_NORMAL", 999999).commit();
		MainActivity activity = startGame();
		Play.findWords(activity, 12);
		assertEquals("Record: 999999", activity.recordLabel.getText().toString());
		assertEquals(240000, Play.prefs("SCORE").getInt("LAST_SCORE_NORMAL", 0));
		// leaderboard_normal is still 0, so the leaderboard value was not written for a score that
		// did not beat the record.
		assertEquals(0, Play.prefs("LEADERBOARDS").getInt("leaderboard_normal", 0));
	}

	@Test
	public void endDialogLeadsToANewGameOrTheMenu() {
		MainActivity activity = startGame();
		Play.findWords(activity, 12);
		// The entries are kept so they can be compared once the next game has started.
		Object[] words = GameState.wordEntries.toArray();
		activity.newGameButton.performClick();
		assertFalse(activity.endGameDialog.isShowing());
		assertEquals(1, activity.currentScreen);
		assertEquals(12, GameState.wordEntries.size());
		// WordEntry does not override equals, so this compares object identity: the check is that
		// new entries were built, not that the words differ.
		assertNotEquals(words[0], GameState.wordEntries.get(0));
		assertFalse(Play.entry(0).found);
		assertFalse(struck(activity, 0));
		assertEquals("0", activity.scoreText.getText().toString());
		Play.findWords(activity, 12);
		activity.menuButton.performClick();
		assertFalse(activity.endGameDialog.isShowing());
		assertEquals(0, activity.currentScreen);
		assertEquals(View.VISIBLE, activity.startButton.getVisibility());
	}

	@Test
	public void backInAGameAsksBeforeQuitting() {
		MainActivity activity = startGame();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the prompt, and the game and its timer carry on.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.idle();
		assertEquals(1, activity.currentScreen);
		assertTrue(activity.handler.hasCallbacks(activity.tickRunnable));
		activity.onBackPressed();
		// The positive button runs QuitConfirmListener, which removes the tick and shows the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.idle();
		assertEquals(0, activity.currentScreen);
		assertEquals(View.VISIBLE, activity.startButton.getVisibility());
		assertFalse(activity.handler.hasCallbacks(activity.tickRunnable));
	}

	@Test
	public void loadWordsKeepsWordsThatFitTheGrid() {
		MainActivity activity = Play.launch().get();
		// Which words are kept depends on the settings applied before loadWords: under the Easy
		// settings "elephant" is dropped, and under the Hard settings "basketball" is kept.
		activity.applyEasySettings();
		activity.loadWords("en_all.txt");
		assertFalse(activity.wordList.contains("elephant"));
		assertTrue(activity.wordList.contains("cheese"));
		activity.applyHardSettings();
		activity.loadWords("en_all.txt");
		assertTrue(activity.wordList.contains("basketball"));
		// wordCount has to match the list size.
		assertEquals(activity.wordList.size(), activity.wordCount);
		// Going by the language test in MenuTest, two back taps from English pass Türkçe and land
		// on Русский, which is why the Russian file is loaded next.
		Play.tap(activity, 4);
		Play.tap(activity, 4);
		activity.loadWords("ru_all.txt");
		assertTrue(activity.wordList.contains("велосипед"));
		assertFalse(activity.wordList.contains("холодильник"));
	}

	@Test
	public void fillGridSharesLettersOnlyWhereTheyMatch() {
		MainActivity activity = Play.launch().get();
		GameState.gridRows = 1;
		GameState.gridColumns = 4;
		GameState.grid = new char[1][4];
		GameState.wordEntries.clear();
		GameState.wordEntries.add(new WordEntry("ABC"));
		GameState.wordEntries.add(new WordEntry("CBA"));
		GameState.boardReady = true;
		GameState.crosswordCount = 0;
		activity.boardView.fillGrid();
		// CBA fits only on ABC's own cells, read the other way
		assertTrue(GameState.boardReady);
		assertEquals(3, GameState.crosswordCount);
		String row = new String(GameState.grid[0]);
		// The fourth cell is filled with a letter drawn from "ABCCBA", so it is always A, B or C.
		assertTrue(row.matches("[ABC](ABC|CBA)|(ABC|CBA)[ABC]"));
		// fillGrid clears the grid and places ABC and CBA again; that leaves one free cell for
		// XYZ, so all 200 tries fail and boardReady is set to false.
		GameState.wordEntries.add(new WordEntry("XYZ"));
		activity.boardView.fillGrid();
		assertFalse(GameState.boardReady);
	}

	@Test
	public void everyWordFileHoldsEnoughWordsForEveryDifficulty() {
		MainActivity activity = Play.launch().get();
		String[] files = { "all", "clothes", "sport", "food", "animal", "body", "country",
				"kitchen", "school", "transport" };
		for (int language = 0; language < 9; language++) {
			for (String file : files) {
				for (int difficulty = 0; difficulty < 3; difficulty++) {
					GameState.difficultyIndex = difficulty;
					activity.startNewGame();
					HashSet words = new HashSet();
					activity.loadWords(activity.languageCode + "_" + file + ".txt");
					for (Object word : activity.wordList) {
						String text = ((String) word).toUpperCase(GameState.locale);
						assertTrue(text, text.chars().allMatch(Character::isLetter));
						words.add(text);
					}
					assertTrue(activity.languageCode + "_" + file,
							words.size() >= GameState.targetWordCount);
				}
			}
			// Moves forward to the next language, which also changes languageCode and
			// GameState.locale for the next round.
			Play.tap(activity, 5);
		}
	}
}
