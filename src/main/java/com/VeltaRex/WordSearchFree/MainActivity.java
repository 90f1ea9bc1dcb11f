/*
 * Runs a word-search game in one activity with two screens. The menu lets the player cycle through
 * category, language and difficulty. The game screen shows a square letter board, an info bar and
 * a four-by-four panel of target words. Starting a game sets the grid size and word count from the
 * difficulty, reads the asset word file for the chosen language and category, and fills the board
 * through BoardView until an attempt is accepted; it then shows the game views and starts a
 * handler-posted tick. Settings live in static GameState fields, while scores, play count, choices
 * and language are kept in SharedPreferences. At game end the tick stops, scores are saved and
 * submitted, and a dialog that cannot be cancelled is shown.
 */
package com.VeltaRex.WordSearchFree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.games.c_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own OnTouchListener, so one onTouch method handles every menu control by
 * switching on the view id.
 */
public class MainActivity extends com.google.a.a.a.a implements View.OnTouchListener {

	/**
	 * Holds 0 while the menu shows and 1 during a game; only showMenuScreen and showGameScreen set
	 * it, and onBackPressed and onRestart branch on it.
	 */
	public int currentScreen = 0;
	/**
	 * Asset name of the current word list. startNewGame rebuilds it as languageCode, an underscore
	 * and the category file, so this initial value is replaced before any game loads words.
	 */
	public String wordFile = "en.txt";
	/**
	 * Prefix for word file names, set by applyLanguage from languageIndex; for example, index 4
	 * gives "de".
	 */
	public String languageCode = "en";
	/**
	 * Shared by every pickWords call; no seed is given, so each run draws a different sequence of
	 * words.
	 */
	Random random = new Random();
	/**
	 * Created with the activity, so tickRunnable is queued and removed on the thread that built
	 * the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Seconds value that addTimeScore turns into points; the larger it is, the fewer points each
	 * call adds.
	 */
	int elapsedSeconds;
	/**
	 * Wall-clock milliseconds: showGameScreen sets startTime, onStop sets stopTime, and onRestart
	 * moves startTime forward by the stopped interval.
	 */
	long startTime, stopTime;
	/**
	 * Raw list of String words that passed the length filter in loadWords; pickWords indexes into
	 * it with wordCount as the bound.
	 */
	ArrayList wordList;
	/**
	 * Equals wordList.size() after loadWords, because both grow together inside the read loop.
	 */
	int wordCount;
	/**
	 * Each preferences helper reassigns this to the file it needs (SCORE, CHOICE or LANG), so it
	 * is not tied to one file between calls.
	 */
	SharedPreferences prefs;
	/**
	 * Request code passed with the leaderboards intent in showLeaderboards.
	 */
	final int leaderboardRequestCode = 5001;
	/**
	 * Set by openHighScores when S() returns false; m() completes the request and l() drops it.
	 */
	boolean pendingLeaderboard = false;
	Dialog endGameDialog;
	Dialog bonusDialog;
	/**
	 * Side length in pixels of the square bonus dialog. buildBonusDialog stores it, and
	 * onBackPressed applies it to the window each time the dialog shows.
	 */
	int dialogSize;

	// ads
	final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * onBackPressed offers the app quit dialog only once PLAY_COUNT reaches this value and
	 * RATE_TYPE is still 0; with 2, that means after two games have been started.
	 */
	int playCountLimit = 2;
	/**
	 * Created once in initAds; showInterstitial shows it only when its a() returns true.
	 */
	private com.google.android.gms.ads.j interstitialAd;

	// UI elements for menu
	TextView titleText;
	TextView languageText;
	TextView difficultyText;
	ImageView categoryIcon;
	ImageView categoryLeftArrow;
	ImageView categoryRightArrow;
	ImageView languageLeftArrow;
	ImageView languageRightArrow;
	ImageView difficultyLeftArrow;
	ImageView difficultyRightArrow;
	/**
	 * The start and high score buttons carry ids 9 and 10, which are cases in the onTouch switch.
	 */
	Button startButton;
	Button highScoresButton;
	RelativeLayout optionsLayout;

	// UI elements for game
	AdView adView;
	/**
	 * Top bar that holds the score, bonus and timer; updateCategoryView recolours its background
	 * to match the category.
	 */
	RelativeLayout infoPanel;
	RelativeLayout wordPanel;
	/**
	 * Square letter board. buildGameLayout sizes it to the screen width, and layoutAndFillBoard
	 * later trims it to a multiple of gridRows.
	 */
	BoardView boardView;
	TextView scoreText;
	TextView bonusText;
	TextView timerText;
	/**
	 * Sixteen labels laid out as a four-by-four grid. Label n sits in row (n-1)/4 and column
	 * (n-1)%4, and shows entry n-1 of wordEntries.
	 */
	TextView wordLabel1;
	TextView wordLabel2;
	TextView wordLabel3;
	TextView wordLabel4;
	TextView wordLabel5;
	TextView wordLabel6;
	TextView wordLabel7;
	TextView wordLabel8;
	TextView wordLabel9;
	TextView wordLabel10;
	TextView wordLabel11;
	TextView wordLabel12;
	TextView wordLabel13;
	TextView wordLabel14;
	TextView wordLabel15;
	TextView wordLabel16;

	// UI elements for end game dialog
	TextView endScoreLabel;
	TextView recordLabel;
	/**
	 * updateCategoryView swaps its background together with startButton's, so both follow the
	 * category.
	 */
	Button newGameButton;
	Button menuButton;

	/**
	 * Posted when the game screen shows or the activity restarts during a game. Removed on stop
	 * and at game end.
	 */
	final Runnable tickRunnable = new TickRunnable(this);

	// opens the leaderboards screen
	private void showLeaderboards() {
		// Passes leaderboardRequestCode so the returned result can be identified; openHighScores
		// and m() both call this method.
		startActivityForResult(c_2.j.a(R()), leaderboardRequestCode);
	}

	// applies new game settings for chosen category, difficulty and language
	public void startNewGame() {
		// A categoryIndex outside 0 to 9 leaves the name empty, so wordFile becomes just the
		// language code and an underscore.
		String fileName = "";
		if (GameState.categoryIndex == 0) {
			fileName = "all.txt";
		} else if (GameState.categoryIndex == 1) {
			fileName = "clothes.txt";
		} else if (GameState.categoryIndex == 2) {
			fileName = "sport.txt";
		} else if (GameState.categoryIndex == 3) {
			fileName = "food.txt";
		} else if (GameState.categoryIndex == 4) {
			fileName = "animal.txt";
		} else if (GameState.categoryIndex == 5) {
			fileName = "body.txt";
		} else if (GameState.categoryIndex == 6) {
			fileName = "country.txt";
		} else if (GameState.categoryIndex == 7) {
			fileName = "kitchen.txt";
		} else if (GameState.categoryIndex == 8) {
			fileName = "school.txt";
		} else if (GameState.categoryIndex == 9) {
			fileName = "transport.txt";
		}
		// For example, languageCode "fr" with categoryIndex 6 gives "fr_country.txt".
		wordFile = languageCode + "_" + fileName;
		// Difficulty must be applied before loadWords, which filters words by gridRows, and before
		// layoutAndFillBoard, which sizes the board from gridRows.
		if (GameState.difficultyIndex == 0) {
			applyEasySettings();
		} else if (GameState.difficultyIndex == 1) {
			applyNormalSettings();
		} else if (GameState.difficultyIndex == 2) {
			applyHardSettings();
		}

		// The play count rises as soon as a game starts, before any words load, so a game left
		// early still counts toward playCountLimit.
		incrementPlayCount();

		// load words and prepare board
		loadWords(wordFile);
		layoutAndFillBoard();
		resetBoardViews();
		showGameScreen();
	}

	// adds the time score, then strikes every found word in the words panel
	public void strikeFoundWords() {
		// Each call adds one time bonus before restriking, so the score rises once per call
		// however many words are already marked found.
		addTimeScore();
		// The index i is 1-based to match the label numbers, so entry i-1 belongs to wordLabel i.
		// Restriking a word already struck on an earlier call is harmless, because strikeWord only
		// ORs the flag in again.
		for (int i = 1; i <= GameState.targetWordCount; i++) {
			if (((WordEntry) GameState.wordEntries.get(i - 1)).found) {
				if (i == 1) {
					strikeWord(wordLabel1);
				} else if (i == 2) {
					strikeWord(wordLabel2);
				} else if (i == 3) {
					strikeWord(wordLabel3);
				} else if (i == 4) {
					strikeWord(wordLabel4);
				} else if (i == 5) {
					strikeWord(wordLabel5);
				} else if (i == 6) {
					strikeWord(wordLabel6);
				} else if (i == 7) {
					strikeWord(wordLabel7);
				} else if (i == 8) {
					strikeWord(wordLabel8);
				} else if (i == 9) {
					strikeWord(wordLabel9);
				} else if (i == 10) {
					strikeWord(wordLabel10);
				} else if (i == 11) {
					strikeWord(wordLabel11);
				} else if (i == 12) {
					strikeWord(wordLabel12);
				} else if (i == 13) {
					strikeWord(wordLabel13);
				} else if (i == 14) {
					strikeWord(wordLabel14);
				} else if (i == 15) {
					strikeWord(wordLabel15);
				} else if (i == 16) {
					strikeWord(wordLabel16);
				}
			}
		}
	}

	// formats a TextView to be in the ‘struck-word’ state
	private void strikeWord(TextView label) {
		// OR keeps the label's other paint flags and adds only the strike-through line.
		label.setPaintFlags(label.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		label.setTextColor(getResources().getColor(R.color.grey));
	}

	// formats a TextView to be in the ‘unstruck-word’ state
	private void unstrikeWord(TextView label) {
		// Restores the normal style using wordLabel16's current typeface, then clears just the
		// strike flag with AND NOT, leaving the other paint flags set.
		label.setTypeface(wordLabel16.getTypeface(), Typeface.NORMAL);
		label.setTextColor(getResources().getColor(R.color.darkgrey));
		label.setPaintFlags(label.getPaintFlags()
				& ~Paint.STRIKE_THRU_TEXT_FLAG);
	}

	// resets the word labels, info panel and score for a new puzzle
	public void resetBoardViews() {
		// All sixteen labels are reset whatever the difficulty, so strikes left from a harder
		// earlier game do not carry over into labels that are now blank.
		unstrikeWord(wordLabel1);
		unstrikeWord(wordLabel2);
		unstrikeWord(wordLabel3);
		unstrikeWord(wordLabel4);
		unstrikeWord(wordLabel5);
		unstrikeWord(wordLabel6);
		unstrikeWord(wordLabel7);
		unstrikeWord(wordLabel8);
		unstrikeWord(wordLabel9);
		unstrikeWord(wordLabel10);
		unstrikeWord(wordLabel11);
		unstrikeWord(wordLabel12);
		unstrikeWord(wordLabel13);
		unstrikeWord(wordLabel14);
		unstrikeWord(wordLabel15);
		unstrikeWord(wordLabel16);
		scoreText.setText("0");
		bonusText.setText("");
		timerText.setText("0:00");
		// The score is reset after the board is built; the three text views above show the
		// matching zero state.
		GameState.score = 0;
	}

	// builds dialog that displays at end of game
	public void buildEndGameDialog() {
		// Sizes scale with the screen. On a 1280 by 720 screen the text is 53 px, the dialog width
		// is 480 px, each button row is 128 px and the gap between rows is 32 px.
		int screenHeight = GameState.screenHeight;
		int screenWidth = GameState.screenWidth;
		int textSize = screenHeight / 24;
		int buttonTextSize = screenHeight / 24;
		int dialogWidth = 2 * screenWidth / 3;
		int dialogRowHeight = screenHeight / 10;
		int dialogRowSpacing = screenHeight / 40;

		// The layout is inflated from endgame_dialog and the four views are added to it in code,
		// so its root must be a RelativeLayout for the BELOW rules to take effect.
		endGameDialog = new Dialog(this);
		endGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.endgame_dialog, null);

		endScoreLabel = new TextView(this);
		// Ids 201 to 204 let the BELOW rules stack the rows: score label at the top, then the
		// record, then the new game button, then the menu button.
		endScoreLabel.setId(201);
		endScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		endScoreLabel.setTextColor(getResources().getColor(R.color.darkgrey));
		endScoreLabel.setTypeface(GameState.typeface);
		endScoreLabel.setGravity(Gravity.CENTER);

		recordLabel = new TextView(this);
		recordLabel.setId(202);
		recordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		recordLabel.setTextColor(getResources().getColor(R.color.darkgrey));
		recordLabel.setTypeface(GameState.typeface);
		recordLabel.setGravity(Gravity.CENTER);

		newGameButton = new Button(this);
		newGameButton.setId(203);
		newGameButton.setText(R.string.new_game);
		newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		newGameButton.setTypeface(GameState.typeface);
		newGameButton.setTextColor(getResources().getColor(R.color.white));
		newGameButton.setPadding(0, 0, 0, 0);
		newGameButton.setMinHeight(0);
		newGameButton.setMinWidth(0);
		newGameButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button10_normal));
		newGameButton.setOnClickListener(new NewGameClickListener(this));

		menuButton = new Button(this);
		menuButton.setId(204);
		menuButton.setText(R.string.menu);
		menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		menuButton.setTypeface(GameState.typeface);
		menuButton.setTextColor(getResources().getColor(R.color.white));
		menuButton.setPadding(0, 0, 0, 0);
		menuButton.setMinHeight(0);
		menuButton.setMinWidth(0);
		menuButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button2_normal));
		menuButton.setOnClickListener(new MenuClickListener(this));

		RelativeLayout.LayoutParams endScoreLabelParams = new RelativeLayout.LayoutParams(
				dialogWidth, LayoutParams.WRAP_CONTENT);
		endScoreLabelParams.setMargins(0, dialogRowSpacing, 0,
				dialogRowSpacing);
		endScoreLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		endScoreLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams recordLabelParams = new RelativeLayout.LayoutParams(
				dialogWidth, LayoutParams.WRAP_CONTENT);
		recordLabelParams.setMargins(0, 0, 0, dialogRowSpacing);
		recordLabelParams.addRule(RelativeLayout.BELOW, endScoreLabel.getId());
		recordLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams newGameParams = new RelativeLayout.LayoutParams(
				dialogWidth, dialogRowHeight);
		newGameParams.setMargins(0, 0, 0, 0);
		newGameParams.addRule(RelativeLayout.BELOW, recordLabel.getId());
		newGameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				dialogWidth, dialogRowHeight);
		menuParams.setMargins(0, 0, 0, 0);
		menuParams.addRule(RelativeLayout.BELOW, newGameButton.getId());
		menuParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		endScoreLabel.setLayoutParams(endScoreLabelParams);
		recordLabel.setLayoutParams(recordLabelParams);
		newGameButton.setLayoutParams(newGameParams);
		menuButton.setLayoutParams(menuParams);

		layout.addView(endScoreLabel);
		layout.addView(recordLabel);
		layout.addView(newGameButton);
		layout.addView(menuButton);

		endGameDialog.setContentView(layout);
		// Because the dialog cannot be cancelled, back presses and touches outside it leave it
		// open.
		endGameDialog.setCancelable(false);
	}

	// displays end game dialog
	public void showEndGame() {
		// The tick is removed first, so nothing more is posted while the end dialog is up.
		handler.removeCallbacks(tickRunnable);
		// The record is saved before the label reads it back, so a new best shows at once. With a
		// stored 5000 and a score of 7000, both dialog lines show 7000.
		saveHighestScore(GameState.score);
		saveLastScore(GameState.score);
		// getLastScore reads the value saveLastScore has just written for the same difficulty, so
		// the submitted score equals GameState.score.
		submitScore(getLastScore());
		endScoreLabel.setText(getResources().getString(R.string.score) + ": "
				+ GameState.score);
		recordLabel.setText(getResources().getString(R.string.record) + ": "
				+ getHighestScore());
		endGameDialog.show();
		// The interstitial is requested after the dialog is shown, and appears only if the check
		// in showInterstitial passes.
		showInterstitial();
	}

	// shows confirmation dialog before quitting game
	public void confirmQuit() {
		// The negative button has no listener, so choosing no only dismisses the dialog; the tick
		// is not touched and the game keeps running.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(R.string.game_quit_title);

		// set dialog message
		alertDialogBuilder.setPositiveButton(R.string.yes,
				new QuitConfirmListener(this)).setNegativeButton(R.string.no,
				null);

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	// shows confirmation dialog before quitting the app
	public void confirmAppQuit() {
		// A new dialog is built on each call, and each of the three buttons gets its own listener
		// holding this activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(R.string.app_quit_title);

		// set dialog message
		alertDialogBuilder
				.setNegativeButton(R.string.no, new StayListener(this))
				.setPositiveButton(R.string.yes, new ExitAppListener(this))
				.setNeutralButton(R.string.later, new LaterQuitListener(this));

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	// gets the saved rate type
	public int getRateType() {
		// Reads RATE_TYPE from the SCORE file, which is 0 when never saved; onBackPressed offers
		// the app quit dialog only while this is 0.
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		return prefs.getInt("RATE_TYPE", 0);
	}

	// gets number of times app has been played
	public int getPlayCount() {
		// PLAY_COUNT is 0 until the first game starts.
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		return prefs.getInt("PLAY_COUNT", 0);
	}

	// increments play count
	public void incrementPlayCount() {
		// Reads the count, adds one and writes it back in one commit; for example, a stored 1
		// becomes 2, which reaches playCountLimit.
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("PLAY_COUNT", getPlayCount() + 1);
		editor.commit();
	}

	// builds dialog that displays when 'back' button is pressed
	public void buildBonusDialog() {
		// Everything is measured in units of 5/36 of the screen width. At 720 px wide a unit is
		// 100 px, so the dialog is 600 px square, the resume image is 600 by 500 px, and the skip
		// and hint images sit side by side below it at 300 by 100 px each, filling the six-unit
		// height exactly.
		int unit = GameState.screenWidth * 5 / 36;
		int size = unit * 6;
		int resumeButtonHeight = unit * 5;
		int lowerButtonWidth = size / 2;
		// Kept for onBackPressed, which applies this size to the dialog window after showing it.
		dialogSize = size;

		bonusDialog = new Dialog(this);
		bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout layout = new RelativeLayout(this);

		ImageView skipButton = new ImageView(this);
		skipButton.setId(101);
		skipButton.setPadding(0, 0, 0, 0);
		// The bitmaps come from static ResourceLoader fields, so ResourceLoader.load must have run
		// before this method.
		skipButton.setImageBitmap(ResourceLoader.skipBitmap);
		skipButton.setOnClickListener(new SkipClickListener(this));

		ImageView hintButton = new ImageView(this);
		hintButton.setId(102);
		hintButton.setPadding(0, 0, 0, 0);
		hintButton.setImageBitmap(ResourceLoader.hintBitmap);
		hintButton.setOnClickListener(new HintClickListener(this));

		ImageView resumeButton = new ImageView(this);
		resumeButton.setId(103);
		resumeButton.setImageBitmap(ResourceLoader.resumeBitmap);
		resumeButton.setOnClickListener(new ResumeClickListener(this));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				size, size);
		RelativeLayout.LayoutParams resumeButtonParams = new RelativeLayout.LayoutParams(
				size, resumeButtonHeight);
		resumeButtonParams.setMargins(0, 0, 0, 0);
		resumeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		resumeButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams leftButtonParams = new RelativeLayout.LayoutParams(
				lowerButtonWidth, unit);
		leftButtonParams.setMargins(0, 0, 0, 0);
		leftButtonParams.addRule(RelativeLayout.BELOW, resumeButton.getId());
		leftButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(
				lowerButtonWidth, unit);
		rightButtonParams.setMargins(0, 0, 0, 0);
		rightButtonParams.addRule(RelativeLayout.BELOW, resumeButton.getId());
		rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		layout.setLayoutParams(layoutParams);
		resumeButton.setLayoutParams(resumeButtonParams);
		skipButton.setLayoutParams(leftButtonParams);
		hintButton.setLayoutParams(rightButtonParams);

		layout.addView(resumeButton);
		layout.addView(skipButton);
		layout.addView(hintButton);

		bonusDialog.setContentView(layout);
		// A transparent window background leaves only the three images visible as the dialog.
		bonusDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}

	// gets the saved choice type
	public int getChoiceType() {
		// CHOICE_TYPE and NO_COUNT live in a separate CHOICE file, so resetChoice can clear them
		// without touching any score.
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		return prefs.getInt("CHOICE_TYPE", 0);
	}

	// gets the saved 'no' count
	public int getNoCount() {
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		return prefs.getInt("NO_COUNT", 0);
	}

	// increments the saved 'no' count
	public void incrementNoCount() {
		// Uses the same read, add one and commit pattern as incrementPlayCount, but on NO_COUNT in
		// the CHOICE file.
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("NO_COUNT", getNoCount() + 1);
		editor.commit();
	}

	// resets confirmation dialog options
	public void resetChoice() {
		// Both keys go back to 0 in a single commit, so they are written together.
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("CHOICE_TYPE", 0);
		editor.putInt("NO_COUNT", 0);
		editor.commit();
	}

	/**
	 * Reads the CODE integer from the SCORE file, or 0 if saveCode has never stored one.
	 */
	public int getCode() {
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		return prefs.getInt("CODE", 0);
	}

	// reads word file from assets for current language and creates ArrayList of
	// words that fit the grid
	public void loadWords(String path) {
		// The list is rebuilt from scratch on each call, so words from the previous language or
		// category never mix in.
		wordList = new ArrayList();
		wordCount = 0;
		try {
			// The file is decoded with GameState.charset, which applyLanguage sets, so
			// applyLanguage must run before the first load.
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open(path), GameState.charset));
			String line;
			while ((line = br.readLine()) != null) {
				// A word is kept only if it has from 3 to gridRows - 2 characters: 3 to 7 on easy
				// (9 rows), 3 to 9 on normal (11) and 3 to 11 on hard (13). For languageIndex 7 a
				// further cap of 10 applies, which only narrows the hard range, to 3 to 10.
				if (line.length() <= (GameState.gridRows - 2)
						&& line.length() >= 3) {
					if (GameState.languageIndex != 7 || line.length() <= 10) {
						wordList.add(line);
						wordCount++;
					}
				}
			}
			br.close();
		} catch (IOException e) {
		}
	}

	// submits leaderboard score
	public void submitScore(int score) {
		// Submits only while S() returns true and only for difficulties 0 to 2; each difficulty
		// has its own leaderboard id string resource.
		if (S()) {
			if (GameState.difficultyIndex == 0) {
				c_2.j.a(R(),
						getString(R.string.leaderboard_easy), score);
			} else if (GameState.difficultyIndex == 1) {
				c_2.j.a(R(),
						getString(R.string.leaderboard_normal), score);

			} else if (GameState.difficultyIndex == 2) {
				c_2.j.a(R(),
						getString(R.string.leaderboard_hard), score);
			}
		}
	}

	// saves the highest score for a game
	public void saveHighestScore(int highestScore) {
		// Compares against the stored best for the current difficulty, so difficultyIndex must not
		// change between playing and saving. A tie rewrites the same value, and a lower score
		// leaves the file untouched.
		if (getHighestScore() <= highestScore) {
			prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			if (GameState.difficultyIndex == 0) {
				editor.putInt("HIGHEST_SCORE_EASY", highestScore);
			} else if (GameState.difficultyIndex == 1) {
				editor.putInt("HIGHEST_SCORE_NORMAL", highestScore);
			} else if (GameState.difficultyIndex == 2) {
				editor.putInt("HIGHEST_SCORE_HARD", highestScore);
			}
			editor.commit();
		}
	}

	// saves last score for the current difficulty level
	public void saveLastScore(int lastScore) {
		// Overwrites the last score for the current difficulty every time, even when it is lower
		// than before.
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		if (GameState.difficultyIndex == 0) {
			editor.putInt("LAST_SCORE_EASY", lastScore);
		} else if (GameState.difficultyIndex == 1) {
			editor.putInt("LAST_SCORE_NORMAL", lastScore);
		} else if (GameState.difficultyIndex == 2) {
			editor.putInt("LAST_SCORE_HARD", lastScore);
		}
		editor.commit();
	}

	// saves the rate type
	public void saveRateType(int rateType) {
		// Any value other than 0 stops onBackPressed from offering the app quit dialog.
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("RATE_TYPE", rateType);
		editor.commit();
	}

	// adds points that shrink with the elapsed time to the score
	public void addTimeScore() {
		// Integer division makes the bonus drop in steps every 5 seconds: from 0 to 4 seconds it
		// is 10 * (10000 / 5) = 20000, at 30 seconds 10 * (10000 / 11) = 9090, and at 300 seconds
		// 10 * (10000 / 65) = 1530. For a non-negative elapsedSeconds the divisor is at least 5,
		// so it is never zero.
		GameState.score = GameState.score
				+ 10 * (10000 / (5 + (elapsedSeconds / 5)));
		scoreText.setText("" + GameState.score);
	}

	// saves the user’s choice
	public void saveChoiceType(int choiceType) {
		// Overwrites CHOICE_TYPE and leaves NO_COUNT as it is.
		prefs = getSharedPreferences("CHOICE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("CHOICE_TYPE", choiceType);
		editor.commit();
	}

	// gets previous high score for current difficulty
	public int getHighestScore() {
		// Stays 0 for a difficulty outside 0 to 2, and for a difficulty with no saved record.
		int highestScore = 0;
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		if (GameState.difficultyIndex == 0) {
			highestScore = prefs.getInt("HIGHEST_SCORE_EASY", 0);
		} else if (GameState.difficultyIndex == 1) {
			highestScore = prefs.getInt("HIGHEST_SCORE_NORMAL", 0);
		} else if (GameState.difficultyIndex == 2) {
			highestScore = prefs.getInt("HIGHEST_SCORE_HARD", 0);
		}
		return highestScore;
	}

	/**
	 * Stores the value under CODE in the SCORE file, where getCode reads it back.
	 */
	public void saveCode(int code) {
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("CODE", code);
		editor.commit();
	}

	// gets last score for current difficulty
	public int getLastScore() {
		// Works like getHighestScore but on the LAST_SCORE keys; m() submits only when this is
		// positive.
		int last = 0;
		prefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
		if (GameState.difficultyIndex == 0) {
			last = prefs.getInt("LAST_SCORE_EASY", 0);
		} else if (GameState.difficultyIndex == 1) {
			last = prefs.getInt("LAST_SCORE_NORMAL", 0);
		} else if (GameState.difficultyIndex == 2) {
			last = prefs.getInt("LAST_SCORE_HARD", 0);
		}
		return last;
	}

	// initializes interstitial ad
	public void initAds() {
		// Runs first in onCreate, so the interstitial exists before any showInterstitial call.
		interstitialAd = new com.google.android.gms.ads.j(this);
		interstitialAd.a(adUnitId);
		interstitialAd.a(new AdListenerImpl(this));
		loadAd();
	}

	// loads interstitial ad
	public void loadAd() {
		// Builds a fresh request on each call and reuses the same interstitial object.
		d_2 adRequest = new com.google.android.gms.ads.f().a();
		interstitialAd.a(adRequest);
	}

	// shows interstitial ad
	public void showInterstitial() {
		// When a() returns false nothing is shown, and the end dialog stays on screen alone.
		if (interstitialAd.a()) {
			interstitialAd.b();
		}
	}

	// drops a pending leaderboard request
	@Override
	public void l() {
		// Only clears the flag, so a later m() will not open the leaderboards.
		if (pendingLeaderboard) {
			pendingLeaderboard = false;
		}
	}

	// submits the last score and shows the leaderboards if they were requested
	@Override
	public void m() {
		// super.m() runs before the pending check. A last score of 0 or less is not submitted, but
		// the leaderboards still open, and the flag is cleared so each request opens them only
		// once.
		super.m();
		if (pendingLeaderboard) {
			if (getLastScore() > 0) {
				submitScore(getLastScore());
			}
			showLeaderboards();
			pendingLeaderboard = false;
		}
	}

	// shows the leaderboards, signing in first if needed
	public void openHighScores() {
		// When S() returns false, the request is remembered in pendingLeaderboard and T() is
		// called; m() later completes it, or l() drops it.
		if (S()) {
			showLeaderboards();
		} else {
			pendingLeaderboard = true;
			T();
		}
	}

	// initialize variables relating to screen size and settings
	public void initScreenAndSettings() {
		// Raw display size in pixels. Every layout size in this class derives from these two
		// values, so this method must run before the build methods.
		final Display display = getWindowManager().getDefaultDisplay();
		GameState.screenHeight = display.getHeight();
		GameState.screenWidth = display.getWidth();
		// Height over width as a double, for example 1280 / 720 = 1.78; a ratio of 1.4 or less
		// selects the compact game layout.
		GameState.screenRatio = GameState.screenHeight
				/ (double) GameState.screenWidth;
		Log.i("screen ratio: ", "" + GameState.screenRatio);
		GameState.languageNames = getResources().getStringArray(
				R.array.language_array);
		GameState.difficultyNames = getResources().getStringArray(
				R.array.difficulty_array);
		// Category and difficulty reset to index 0 and 1 each time the activity is created; only
		// the language is restored from preferences.
		GameState.categoryIndex = 0;
		GameState.difficultyIndex = 1;

		// initialise language based on last used or locale
		prefs = getSharedPreferences("LANG", Context.MODE_PRIVATE);
		// -1 means no language was saved, which falls back to the device locale.
		GameState.languageIndex = prefs.getInt("ID", -1);
		if (GameState.languageIndex == -1) {
			detectLanguage();
		}
		// applyLanguage runs in both cases: it sets charset, locale and languageCode and writes
		// the index back to LANG.
		applyLanguage();

		// Loaded from assets once here and shared through GameState by every text view that sets a
		// typeface.
		GameState.typeface = Typeface.createFromAsset(getAssets(), "Tuffy.otf");
		// Entries 0 to 9 are filled, so categoryCount must be at least 10. The colours repeat from
		// index 6, so categories 6 to 9 reuse the colours of 0 to 3.
		GameState.categoryIcons = new int[GameState.categoryCount];
		GameState.categoryIcons[0] = R.drawable.all;
		GameState.categoryIcons[1] = R.drawable.clothes;
		GameState.categoryIcons[2] = R.drawable.sport;
		GameState.categoryIcons[3] = R.drawable.food;
		GameState.categoryIcons[4] = R.drawable.animals;
		GameState.categoryIcons[5] = R.drawable.body;
		GameState.categoryIcons[6] = R.drawable.countries;
		GameState.categoryIcons[7] = R.drawable.kitchen;
		GameState.categoryIcons[8] = R.drawable.school;
		GameState.categoryIcons[9] = R.drawable.travel;
		GameState.categoryColors = new int[GameState.categoryCount];
		GameState.categoryColors[0] = R.color.blue;
		GameState.categoryColors[1] = R.color.yellow;
		GameState.categoryColors[2] = R.color.red;
		GameState.categoryColors[3] = R.color.orange;
		GameState.categoryColors[4] = R.color.purple;
		GameState.categoryColors[5] = R.color.pink;
		GameState.categoryColors[6] = R.color.blue;
		GameState.categoryColors[7] = R.color.yellow;
		GameState.categoryColors[8] = R.color.red;
		GameState.categoryColors[9] = R.color.orange;
	}

	// overrides hardware 'back' button
	@Override
	public void onBackPressed() {
		// On the menu, once buildBonusDialog has run, back toggles the bonus dialog instead of
		// leaving. Without that dialog, the app quit dialog appears only while RATE_TYPE is 0 and
		// at least playCountLimit games have started; otherwise the default back handling runs.
		// During a game, back always asks whether to quit.
		if (currentScreen == 0) {
			if (bonusDialog != null) {
				if (bonusDialog.isShowing()) {
					bonusDialog.dismiss();
				} else {
					bonusDialog.show();
					// Sets the window to the square side stored by buildBonusDialog each time the
					// dialog is shown.
					bonusDialog.getWindow().setLayout(dialogSize, dialogSize);
				}
			} else if (getRateType() == 0 && getPlayCount() >= playCountLimit) {
				confirmAppQuit();
			} else {
				super.onBackPressed();
			}
		} else {
			confirmQuit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. The settings step fills the GameState sizes, typeface and names that
		// the builders read; ResourceLoader.load supplies bitmaps; the end dialog must exist
		// before showEndGame or onRestart use it; and showMenuScreen touches views from both
		// layouts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initAds();
		initScreenAndSettings();
		ResourceLoader resourceLoader = new ResourceLoader(this);
		resourceLoader.load();
		buildMenuLayout();
		buildGameLayout();
		buildEndGameDialog();
		showMenuScreen();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Moves startTime forward by the time the activity was stopped, so elapsed time leaves out
		// the stop. A game started at 1000 ms and stopped at 61000 ms gets startTime 40000 on a
		// restart at 100000 ms, keeping the same 60 s elapsed.
		startTime = System.currentTimeMillis()
				- (stopTime - startTime);
		// The tick resumes only in a game that has not ended.
		if (currentScreen == 1 && !endGameDialog.isShowing()) {
			handler.postDelayed(tickRunnable, 0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The tick is removed before stopTime is taken, so no tick runs while the activity is
		// stopped; onRestart uses stopTime to resume the count.
		handler.removeCallbacks(tickRunnable);
		stopTime = System.currentTimeMillis();
	}

	// initialize the menu UI components and lay them out
	public void buildMenuLayout() {
		// Menu views go into the same R.id.main layout as the game views; screens switch by
		// visibility, not by removing views.
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		int screenHeight = GameState.screenHeight;
		int screenWidth = GameState.screenWidth;
		// Sizes scale with screen height: at 1280 px the title text is 85 px, the category icon is
		// 170 px square, and each category arrow is 160 by 106 px.
		int titleTextSize = screenHeight / 15;
		int titleTopMargin = screenHeight / 15;
		int titleBottomMargin = screenHeight / 30;
		int normalIconSize = screenHeight * 2 / 15;
		int normalIconSpacing = screenHeight / 25;
		int selectorIconsLeft = normalIconSize / 6;
		int menuTextSize = screenHeight / 28;
		int selectorTextWidth = screenWidth / 3;
		int selectorButtonWidth = screenHeight / 8;
		int selectorButtonHeight = screenHeight / 12;
		int selectorArrowWidth = screenHeight / 16;
		int selectorArrowHeight = screenHeight / 24;
		int buttonContentSpacing = screenHeight / 50;
		int selectorTextSpacing = screenHeight / 20;
		int startButtonWidth = screenWidth * 3 / 5;
		int startButtonHeight = screenHeight / 15;
		int startButtonSpacing = screenHeight / 25;

		titleText = new TextView(this);
		// Ids 1 to 12 are distinct within this layout for the BELOW, LEFT_OF and RIGHT_OF rules;
		// ids 4, 5 and 7 to 12 are also the cases onTouch acts on.
		titleText.setId(1);
		titleText.setText(R.string.app_name);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleText.setTextColor(getResources().getColor(R.color.darkgrey));
		titleText.setTypeface(GameState.typeface);

		categoryIcon = new ImageView(this);
		categoryIcon.setId(2);
		categoryIcon.setImageResource(R.drawable.all);

		categoryLeftArrow = new ImageView(this);
		categoryLeftArrow.setId(11);
		categoryLeftArrow.setOnTouchListener(this);
		categoryLeftArrow.setImageResource(R.drawable.arrow_left);
		// setAlpha(200) out of 255 leaves the arrows slightly see-through.
		categoryLeftArrow.setAlpha(200);

		categoryRightArrow = new ImageView(this);
		categoryRightArrow.setId(12);
		categoryRightArrow.setOnTouchListener(this);
		categoryRightArrow.setImageResource(R.drawable.arrow_right);
		categoryRightArrow.setAlpha(200);

		languageText = new TextView(this);
		languageText.setId(3);
		// languageIndex must already be set by initScreenAndSettings for this array lookup to
		// succeed.
		languageText.setText(GameState.languageNames[GameState.languageIndex]);
		languageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
		languageText.setTextColor(getResources().getColor(R.color.darkgrey));
		languageText.setGravity(Gravity.CENTER);
		languageText.setTypeface(GameState.typeface);
		// The language and difficulty labels get the touch listener too, but their ids 3 and 6
		// fall to the default case in onTouch.
		languageText.setOnTouchListener(this);

		languageLeftArrow = new ImageView(this);
		languageLeftArrow.setId(4);
		languageLeftArrow.setOnTouchListener(this);
		languageLeftArrow.setImageResource(R.drawable.arrow_left);
		languageLeftArrow.setAlpha(200);

		languageRightArrow = new ImageView(this);
		languageRightArrow.setId(5);
		languageRightArrow.setOnTouchListener(this);
		languageRightArrow.setImageResource(R.drawable.arrow_right);
		languageRightArrow.setAlpha(200);

		difficultyText = new TextView(this);
		difficultyText.setId(6);
		difficultyText
				.setText(GameState.difficultyNames[GameState.difficultyIndex]);
		difficultyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				menuTextSize);
		difficultyText.setTextColor(getResources()
				.getColor(R.color.darkgrey));
		difficultyText.setGravity(Gravity.CENTER);
		difficultyText.setTypeface(GameState.typeface);
		difficultyText.setOnTouchListener(this);

		difficultyLeftArrow = new ImageView(this);
		difficultyLeftArrow.setId(7);
		difficultyLeftArrow.setOnTouchListener(this);
		difficultyLeftArrow.setImageResource(R.drawable.arrow_left);
		difficultyLeftArrow.setAlpha(200);

		difficultyRightArrow = new ImageView(this);
		difficultyRightArrow.setId(8);
		difficultyRightArrow.setOnTouchListener(this);
		difficultyRightArrow.setImageResource(R.drawable.arrow_right);
		difficultyRightArrow.setAlpha(200);

		startButton = new Button(this);
		startButton.setId(9);
		startButton.setText(R.string.start_game);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
		startButton.setTypeface(GameState.typeface);
		startButton.setTextColor(getResources().getColor(R.color.white));
		startButton.setPadding(0, 0, 0, 0);
		startButton.setMinHeight(0);
		startButton.setMinWidth(0);
		startButton.setOnTouchListener(this);
		startButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button10_normal));

		highScoresButton = new Button(this);
		highScoresButton.setId(10);
		highScoresButton.setText(R.string.high_scores);
		highScoresButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				menuTextSize);
		highScoresButton.setTypeface(GameState.typeface);
		highScoresButton.setTextColor(getResources().getColor(R.color.white));
		highScoresButton.setPadding(0, 0, 0, 0);
		highScoresButton.setMinHeight(0);
		highScoresButton.setMinWidth(0);
		highScoresButton.setOnTouchListener(this);
		highScoresButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button2_normal));

		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.setMargins(0, titleTopMargin, 0, titleBottomMargin);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams categoryIconParams = new RelativeLayout.LayoutParams(
				normalIconSize, normalIconSize);
		categoryIconParams.setMargins(0, 0, 0, normalIconSpacing);
		categoryIconParams.addRule(RelativeLayout.BELOW, titleText.getId());
		categoryIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// category arrows are vertically centred on the category icon
		RelativeLayout.LayoutParams lArrowParams = new RelativeLayout.LayoutParams(
				selectorButtonWidth, selectorButtonHeight);
		// The top margin centres the arrow on the icon: with a 170 px icon and a 106 px arrow it
		// is (170 - 106) / 2 = 32 px.
		lArrowParams.setMargins(0, (normalIconSize - selectorButtonHeight) / 2,
				selectorIconsLeft, 0);
		lArrowParams.addRule(RelativeLayout.LEFT_OF, categoryIcon.getId());
		lArrowParams.addRule(RelativeLayout.BELOW, titleText.getId());

		RelativeLayout.LayoutParams rArrowParams = new RelativeLayout.LayoutParams(
				selectorButtonWidth, selectorButtonHeight);
		rArrowParams.setMargins(selectorIconsLeft,
				(normalIconSize - selectorButtonHeight) / 2, 0, 0);
		rArrowParams.addRule(RelativeLayout.RIGHT_OF, categoryIcon.getId());
		rArrowParams.addRule(RelativeLayout.BELOW, titleText.getId());

		// The language and difficulty labels are a third of the screen width and centred, with
		// their small arrows placed directly left and right of them.
		RelativeLayout.LayoutParams languageTextParams = new RelativeLayout.LayoutParams(
				selectorTextWidth, LayoutParams.WRAP_CONTENT);
		languageTextParams.setMargins(buttonContentSpacing, 0,
				buttonContentSpacing, selectorTextSpacing);
		languageTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		languageTextParams.addRule(RelativeLayout.BELOW, categoryIcon.getId());

		RelativeLayout.LayoutParams lLanguageArrowParams = new RelativeLayout.LayoutParams(
				selectorArrowWidth, selectorArrowHeight);
		lLanguageArrowParams.setMargins(0, 0, 0, 0);
		lLanguageArrowParams.addRule(RelativeLayout.LEFT_OF,
				languageText.getId());
		lLanguageArrowParams.addRule(RelativeLayout.BELOW, categoryIcon.getId());

		RelativeLayout.LayoutParams rLanguageArrowParams = new RelativeLayout.LayoutParams(
				selectorArrowWidth, selectorArrowHeight);
		rLanguageArrowParams.setMargins(0, 0, 0, 0);
		rLanguageArrowParams.addRule(RelativeLayout.RIGHT_OF,
				languageText.getId());
		rLanguageArrowParams.addRule(RelativeLayout.BELOW, categoryIcon.getId());

		RelativeLayout.LayoutParams difficultyTextParams = new RelativeLayout.LayoutParams(
				selectorTextWidth, LayoutParams.WRAP_CONTENT);
		difficultyTextParams.setMargins(buttonContentSpacing, 0,
				buttonContentSpacing, selectorTextSpacing);
		difficultyTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		difficultyTextParams.addRule(RelativeLayout.BELOW,
				languageText.getId());

		RelativeLayout.LayoutParams lSelectorIconParams = new RelativeLayout.LayoutParams(
				selectorArrowWidth, selectorArrowHeight);
		lSelectorIconParams.setMargins(0, 0, 0, 0);
		lSelectorIconParams.addRule(RelativeLayout.LEFT_OF,
				difficultyText.getId());
		lSelectorIconParams.addRule(RelativeLayout.BELOW,
				languageText.getId());

		RelativeLayout.LayoutParams rSelectorIconParams = new RelativeLayout.LayoutParams(
				selectorArrowWidth, selectorArrowHeight);
		rSelectorIconParams.setMargins(0, 0, 0, 0);
		rSelectorIconParams.addRule(RelativeLayout.RIGHT_OF,
				difficultyText.getId());
		rSelectorIconParams.addRule(RelativeLayout.BELOW,
				languageText.getId());

		RelativeLayout.LayoutParams startButtonParams = new RelativeLayout.LayoutParams(
				startButtonWidth, startButtonHeight);
		// The start and high score buttons are three fifths of the width, stacked below the
		// difficulty row with equal gaps.
		startButtonParams.setMargins(0, startButtonSpacing, 0, 0);
		startButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startButtonParams.addRule(RelativeLayout.BELOW, difficultyText
				.getId());

		RelativeLayout.LayoutParams highScoresButtonParams = new RelativeLayout.LayoutParams(
				startButtonWidth, startButtonHeight);
		highScoresButtonParams.setMargins(0, startButtonSpacing, 0, 0);
		highScoresButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		highScoresButtonParams.addRule(RelativeLayout.BELOW, startButton.getId());

		titleText.setLayoutParams(titleTextParams);
		categoryIcon.setLayoutParams(categoryIconParams);
		categoryLeftArrow.setLayoutParams(lArrowParams);
		categoryRightArrow.setLayoutParams(rArrowParams);
		languageText.setLayoutParams(languageTextParams);
		languageLeftArrow.setLayoutParams(lLanguageArrowParams);
		languageRightArrow.setLayoutParams(rLanguageArrowParams);
		difficultyText.setLayoutParams(difficultyTextParams);
		difficultyLeftArrow.setLayoutParams(lSelectorIconParams);
		difficultyRightArrow.setLayoutParams(rSelectorIconParams);
		startButton.setLayoutParams(startButtonParams);
		highScoresButton.setLayoutParams(highScoresButtonParams);

		mainLayout.addView(titleText);
		mainLayout.addView(categoryIcon);
		mainLayout.addView(categoryLeftArrow);
		mainLayout.addView(categoryRightArrow);
		mainLayout.addView(languageText);
		mainLayout.addView(languageLeftArrow);
		mainLayout.addView(languageRightArrow);
		mainLayout.addView(difficultyText);
		mainLayout.addView(difficultyLeftArrow);
		mainLayout.addView(difficultyRightArrow);
		mainLayout.addView(startButton);
		mainLayout.addView(highScoresButton);

	}

	// initialize the game UI components and lay them out
	public void buildGameLayout() {
		// Panel heights are fractions of screen height: at 1280 by 720 the info bar is 93 px, the
		// word panel 170 px and the gap above the word panel 12 px.
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		int screenWidth = GameState.screenWidth;
		int screenHeight = GameState.screenHeight;
		int infoPanelHeight = (int) (screenHeight * 2.2 / 30);
		int statsHeight = (int) (screenHeight * 4.0 / 30);
		int wordPanelMargin = (int) (screenHeight * 0.3 / 30);
		// smaller panels on screens with a low height/width ratio
		if (GameState.screenRatio <= 1.4) {
			infoPanelHeight = screenHeight * 2 / 40;
			statsHeight = (int) (screenHeight * 4.2 / 40);
			wordPanelMargin = 0;
		}
		// Icons and info text take 40 percent of the bar height. Each word label is a quarter of
		// the screen width and of the panel height, with text at three fifths of the label height.
		int iconSize = infoPanelHeight * 4 / 10;
		int horizontalPadding = screenWidth / 50;
		int infoTextSize = infoPanelHeight * 4 / 10;
		int labelWidth = screenWidth / 4;
		int labelHeight = statsHeight / 4;
		int labelTextSize = labelHeight * 3 / 5;

		// A request built here is passed to the ad view once; later methods only change its
		// visibility.
		adView = (AdView) mainLayout.findViewById(R.id.adView);
		d_2 adRequest = new com.google.android.gms.ads.f().a();
		adView.a(adRequest);

		infoPanel = new RelativeLayout(this);
		// Ids 101 to 108 and 121 to 136 only need to differ from their siblings, since
		// RelativeLayout rules look ids up within the same parent; the bonus dialog reuses 101 to
		// 103 in its own layout.
		infoPanel.setId(101);
		infoPanel.setBackgroundColor(getResources().getColor(R.color.blue));

		ImageView scoreIcon = new ImageView(this);
		scoreIcon.setId(102);
		scoreIcon.setImageResource(R.drawable.score);

		scoreText = new TextView(this);
		scoreText.setId(103);
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
		scoreText.setTextColor(getResources().getColor(R.color.white));
		scoreText.setGravity(Gravity.CENTER);

		bonusText = new TextView(this);
		bonusText.setId(104);
		bonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
		bonusText.setTextColor(getResources().getColor(R.color.white));
		bonusText.setGravity(Gravity.CENTER);

		ImageView timerIcon = new ImageView(this);
		timerIcon.setId(105);
		timerIcon.setImageResource(R.drawable.clock);

		timerText = new TextView(this);
		timerText.setId(106);
		timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
		timerText.setTextColor(getResources().getColor(R.color.white));
		timerText.setGravity(Gravity.CENTER);

		boardView = new BoardView(this);
		boardView.setPadding(0, 0, 0, 0);
		boardView.setId(107);
		boardView.setBackgroundColor(getResources().getColor(R.color.white));

		wordPanel = new RelativeLayout(this);
		wordPanel.setId(108);

		wordLabel1 = new TextView(this);
		wordLabel1.setId(121);
		wordLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel1.setGravity(Gravity.CENTER);

		wordLabel2 = new TextView(this);
		wordLabel2.setId(122);
		wordLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel2.setGravity(Gravity.CENTER);

		wordLabel3 = new TextView(this);
		wordLabel3.setId(123);
		wordLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel3.setGravity(Gravity.CENTER);

		wordLabel4 = new TextView(this);
		wordLabel4.setId(124);
		wordLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel4.setGravity(Gravity.CENTER);

		wordLabel5 = new TextView(this);
		wordLabel5.setId(125);
		wordLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel5.setGravity(Gravity.CENTER);

		wordLabel6 = new TextView(this);
		wordLabel6.setId(126);
		wordLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel6.setGravity(Gravity.CENTER);

		wordLabel7 = new TextView(this);
		wordLabel7.setId(127);
		wordLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel7.setGravity(Gravity.CENTER);

		wordLabel8 = new TextView(this);
		wordLabel8.setId(128);
		wordLabel8.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel8.setGravity(Gravity.CENTER);

		wordLabel9 = new TextView(this);
		wordLabel9.setId(129);
		wordLabel9.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel9.setGravity(Gravity.CENTER);

		wordLabel10 = new TextView(this);
		wordLabel10.setId(130);
		wordLabel10.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel10.setGravity(Gravity.CENTER);

		wordLabel11 = new TextView(this);
		wordLabel11.setId(131);
		wordLabel11.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel11.setGravity(Gravity.CENTER);

		wordLabel12 = new TextView(this);
		wordLabel12.setId(132);
		wordLabel12.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel12.setGravity(Gravity.CENTER);

		wordLabel13 = new TextView(this);
		wordLabel13.setId(133);
		wordLabel13.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel13.setGravity(Gravity.CENTER);

		wordLabel14 = new TextView(this);
		wordLabel14.setId(134);
		wordLabel14.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel14.setGravity(Gravity.CENTER);

		wordLabel15 = new TextView(this);
		wordLabel15.setId(135);
		wordLabel15.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel15.setGravity(Gravity.CENTER);

		wordLabel16 = new TextView(this);
		wordLabel16.setId(136);
		wordLabel16.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wordLabel16.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams infoPanelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, infoPanelHeight);
		infoPanelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams scoreIconParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		scoreIconParams.setMargins(horizontalPadding, 0, horizontalPadding / 2,
				0);
		scoreIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scoreIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams scoreTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scoreTextParams.addRule(RelativeLayout.RIGHT_OF, scoreIcon.getId());
		scoreTextParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams bonusTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bonusTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bonusTextParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams timerIconParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		timerIconParams.addRule(RelativeLayout.LEFT_OF, timerText.getId());
		timerIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams timerTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timerTextParams.setMargins(horizontalPadding / 2, 0,
				horizontalPadding, 0);
		timerTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timerTextParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// The board starts as a screenWidth square, and layoutAndFillBoard later trims it to a
		// multiple of gridRows.
		RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		boardParams.addRule(RelativeLayout.BELOW, infoPanel.getId());
		boardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams wordPanelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, statsHeight);
		wordPanelParams.setMargins(0, wordPanelMargin, 0, 0);
		wordPanelParams.addRule(RelativeLayout.BELOW, boardView.getId());

		// Row 1 is pinned to the top, each later row sits below the label above it, and each
		// column after the first sits right of its left neighbour, giving a four-by-four grid in
		// reading order.
		RelativeLayout.LayoutParams row1Column1Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row1Column1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		row1Column1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams row1Column2Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row1Column2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		row1Column2Params.addRule(RelativeLayout.RIGHT_OF, wordLabel1.getId());

		RelativeLayout.LayoutParams row1Column3Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row1Column3Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		row1Column3Params.addRule(RelativeLayout.RIGHT_OF, wordLabel2.getId());

		RelativeLayout.LayoutParams row1Column4Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row1Column4Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		row1Column4Params.addRule(RelativeLayout.RIGHT_OF, wordLabel3.getId());

		RelativeLayout.LayoutParams row2Column1Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row2Column1Params.addRule(RelativeLayout.BELOW, wordLabel1.getId());
		row2Column1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams row2Column2Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row2Column2Params.addRule(RelativeLayout.BELOW, wordLabel2.getId());
		row2Column2Params.addRule(RelativeLayout.RIGHT_OF, wordLabel5.getId());

		RelativeLayout.LayoutParams row2Column3Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row2Column3Params.addRule(RelativeLayout.BELOW, wordLabel3.getId());
		row2Column3Params.addRule(RelativeLayout.RIGHT_OF, wordLabel6.getId());

		RelativeLayout.LayoutParams row2Column4Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row2Column4Params.addRule(RelativeLayout.BELOW, wordLabel4.getId());
		row2Column4Params.addRule(RelativeLayout.RIGHT_OF, wordLabel7.getId());

		RelativeLayout.LayoutParams row3Column1Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row3Column1Params.addRule(RelativeLayout.BELOW, wordLabel5.getId());
		row3Column1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams row3Column2Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row3Column2Params.addRule(RelativeLayout.BELOW, wordLabel6.getId());
		row3Column2Params.addRule(RelativeLayout.RIGHT_OF, wordLabel9.getId());

		RelativeLayout.LayoutParams row3Column3Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row3Column3Params.addRule(RelativeLayout.BELOW, wordLabel7.getId());
		row3Column3Params.addRule(RelativeLayout.RIGHT_OF, wordLabel10.getId());

		RelativeLayout.LayoutParams row3Column4Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row3Column4Params.addRule(RelativeLayout.BELOW, wordLabel8.getId());
		row3Column4Params.addRule(RelativeLayout.RIGHT_OF, wordLabel11.getId());

		RelativeLayout.LayoutParams row4Column1Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row4Column1Params.addRule(RelativeLayout.BELOW, wordLabel9.getId());
		row4Column1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams row4Column2Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row4Column2Params.addRule(RelativeLayout.BELOW, wordLabel10.getId());
		row4Column2Params.addRule(RelativeLayout.RIGHT_OF, wordLabel13.getId());

		RelativeLayout.LayoutParams row4Column3Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row4Column3Params.addRule(RelativeLayout.BELOW, wordLabel11.getId());
		row4Column3Params.addRule(RelativeLayout.RIGHT_OF, wordLabel14.getId());

		RelativeLayout.LayoutParams row4Column4Params = new RelativeLayout.LayoutParams(
				labelWidth, labelHeight);
		row4Column4Params.addRule(RelativeLayout.BELOW, wordLabel12.getId());
		row4Column4Params.addRule(RelativeLayout.RIGHT_OF, wordLabel15.getId());

		infoPanel.setLayoutParams(infoPanelParams);
		scoreIcon.setLayoutParams(scoreIconParams);
		scoreText.setLayoutParams(scoreTextParams);
		bonusText.setLayoutParams(bonusTextParams);
		timerText.setLayoutParams(timerTextParams);
		timerIcon.setLayoutParams(timerIconParams);
		boardView.setLayoutParams(boardParams);
		wordPanel.setLayoutParams(wordPanelParams);

		wordLabel1.setLayoutParams(row1Column1Params);
		wordLabel2.setLayoutParams(row1Column2Params);
		wordLabel3.setLayoutParams(row1Column3Params);
		wordLabel4.setLayoutParams(row1Column4Params);

		wordLabel5.setLayoutParams(row2Column1Params);
		wordLabel6.setLayoutParams(row2Column2Params);
		wordLabel7.setLayoutParams(row2Column3Params);
		wordLabel8.setLayoutParams(row2Column4Params);

		wordLabel9.setLayoutParams(row3Column1Params);
		wordLabel10.setLayoutParams(row3Column2Params);
		wordLabel11.setLayoutParams(row3Column3Params);
		wordLabel12.setLayoutParams(row3Column4Params);

		wordLabel13.setLayoutParams(row4Column1Params);
		wordLabel14.setLayoutParams(row4Column2Params);
		wordLabel15.setLayoutParams(row4Column3Params);
		wordLabel16.setLayoutParams(row4Column4Params);

		// Views are added only after their params are set, and the three panels go into the main
		// layout last.
		infoPanel.addView(scoreText);
		infoPanel.addView(scoreIcon);
		infoPanel.addView(bonusText);
		infoPanel.addView(timerIcon);
		infoPanel.addView(timerText);

		wordPanel.addView(wordLabel1);
		wordPanel.addView(wordLabel2);
		wordPanel.addView(wordLabel3);
		wordPanel.addView(wordLabel4);
		wordPanel.addView(wordLabel5);
		wordPanel.addView(wordLabel6);
		wordPanel.addView(wordLabel7);
		wordPanel.addView(wordLabel8);
		wordPanel.addView(wordLabel9);
		wordPanel.addView(wordLabel10);
		wordPanel.addView(wordLabel11);
		wordPanel.addView(wordLabel12);
		wordPanel.addView(wordLabel13);
		wordPanel.addView(wordLabel14);
		wordPanel.addView(wordLabel15);
		wordPanel.addView(wordLabel16);

		mainLayout.addView(infoPanel);
		mainLayout.addView(boardView);
		mainLayout.addView(wordPanel);
	}

	/**
	 * Fills 8, 12 or 16 labels for difficulty 0, 1 or 2, matching targetWordCount, and blanks the
	 * rest; wordEntries must hold at least that many entries.
	 */
	public void fillWordLabels() {
		wordLabel1.setText(((WordEntry) GameState.wordEntries.get(0)).text);
		wordLabel2.setText(((WordEntry) GameState.wordEntries.get(1)).text);
		wordLabel3.setText(((WordEntry) GameState.wordEntries.get(2)).text);
		wordLabel4.setText(((WordEntry) GameState.wordEntries.get(3)).text);
		wordLabel5.setText(((WordEntry) GameState.wordEntries.get(4)).text);
		wordLabel6.setText(((WordEntry) GameState.wordEntries.get(5)).text);
		wordLabel7.setText(((WordEntry) GameState.wordEntries.get(6)).text);
		wordLabel8.setText(((WordEntry) GameState.wordEntries.get(7)).text);
		if (GameState.difficultyIndex > 0) {
			wordLabel9.setText(((WordEntry) GameState.wordEntries.get(8)).text);
			wordLabel10.setText(((WordEntry) GameState.wordEntries.get(9)).text);
			wordLabel11
					.setText(((WordEntry) GameState.wordEntries.get(10)).text);
			wordLabel12
					.setText(((WordEntry) GameState.wordEntries.get(11)).text);
		} else {
			wordLabel9.setText("");
			wordLabel10.setText("");
			wordLabel11.setText("");
			wordLabel12.setText("");
		}
		if (GameState.difficultyIndex > 1) {
			wordLabel13
					.setText(((WordEntry) GameState.wordEntries.get(12)).text);
			wordLabel14
					.setText(((WordEntry) GameState.wordEntries.get(13)).text);
			wordLabel15
					.setText(((WordEntry) GameState.wordEntries.get(14)).text);
			wordLabel16
					.setText(((WordEntry) GameState.wordEntries.get(15)).text);
		} else {
			wordLabel13.setText("");
			wordLabel14.setText("");
			wordLabel15.setText("");
			wordLabel16.setText("");
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// ACTION_DOWN does nothing, but returning true for it keeps the view receiving the
		// gesture, so ACTION_UP arrives and acts as the click.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (view.getId()) {
			case 4:
				// Adding the length before the modulo keeps the index non-negative: from 0, with n
				// names, it wraps to n - 1.
				GameState.languageIndex = (GameState.languageIndex - 1 + GameState.languageNames.length)
						% GameState.languageNames.length;
				// applyLanguage also saves the new index, so the choice survives a restart.
				applyLanguage();
				languageText.setText(GameState.languageNames[GameState.languageIndex]);
				break;
			case 5:
				GameState.languageIndex = (GameState.languageIndex + 1)
						% GameState.languageNames.length;
				applyLanguage();
				languageText.setText(GameState.languageNames[GameState.languageIndex]);
				break;
			case 7:
				GameState.difficultyIndex = (GameState.difficultyIndex - 1 + GameState.difficultyNames.length)
						% GameState.difficultyNames.length;
				updateDifficultyView();
				break;
			case 8:
				GameState.difficultyIndex = (GameState.difficultyIndex + 1)
						% GameState.difficultyNames.length;
				updateDifficultyView();
				break;
			case 9:
				// The game starts with whatever category, difficulty and language are selected at
				// this moment.
				startNewGame();
				break;
			case 10:
				openHighScores();
				break;
			case 11:
				GameState.categoryIndex = (GameState.categoryIndex - 1 + GameState.categoryCount)
						% GameState.categoryCount;
				updateCategoryView();
				break;
			case 12:
				GameState.categoryIndex = (GameState.categoryIndex + 1)
						% GameState.categoryCount;
				updateCategoryView();
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Matches the whole Locale string exactly, so "pt_BR" maps to index 1, but a region that is
	 * not listed, such as "pt_AO", falls to index 0. The indices follow the same mapping as
	 * applyLanguage.
	 */
	public void detectLanguage() {
		String lang = Locale.getDefault().toString();
		if (lang.equals("ru") || lang.equals("ru_RU")) {
			GameState.languageIndex = 7;
		} else if (lang.equals("pt") || lang.equals("pt_BR")
				|| lang.equals("pt_PT")) {
			GameState.languageIndex = 1;
		} else if (lang.equals("tr") || lang.equals("tr_TR")) {
			GameState.languageIndex = 8;
		} else if (lang.equals("es") || lang.equals("es_ES")
				|| lang.equals("es_US")) {
			GameState.languageIndex = 2;
		} else if (lang.equals("fr") || lang.equals("fr_BE")
				|| lang.equals("fr_CA") || lang.equals("fr_CH")
				|| lang.equals("fr_FR")) {
			GameState.languageIndex = 3;
		} else if (lang.equals("de") || lang.equals("de_AT")
				|| lang.equals("de_CH") || lang.equals("de_DE")) {
			GameState.languageIndex = 4;
		} else if (lang.equals("nl") || lang.equals("nl_BE")
				|| lang.equals("nl_NL")) {
			GameState.languageIndex = 5;
		} else if (lang.equals("it") || lang.equals("it_CH")
				|| lang.equals("it_IT")) {
			GameState.languageIndex = 6;
		} else {
			GameState.languageIndex = 0;
		}
	}

	// shows menu UI elements
	public void showMenuScreen() {
		// Switches screens by visibility only; the board and word views keep their contents while
		// hidden.
		currentScreen = 0;
		titleText.setVisibility(View.VISIBLE);
		categoryIcon.setVisibility(View.VISIBLE);
		categoryLeftArrow.setVisibility(View.VISIBLE);
		categoryRightArrow.setVisibility(View.VISIBLE);
		languageText.setVisibility(View.VISIBLE);
		difficultyText.setVisibility(View.VISIBLE);
		languageLeftArrow.setVisibility(View.VISIBLE);
		languageRightArrow.setVisibility(View.VISIBLE);
		difficultyLeftArrow.setVisibility(View.VISIBLE);
		difficultyRightArrow.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		highScoresButton.setVisibility(View.VISIBLE);
		if (optionsLayout != null) {
			optionsLayout.setVisibility(View.VISIBLE);
		}
		boardView.setVisibility(View.GONE);
		infoPanel.setVisibility(View.GONE);
		wordPanel.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		// The menu background shade follows the difficulty, using the same colours as
		// updateDifficultyView.
		if (GameState.difficultyIndex == 0) {
			mainLayout.setBackgroundColor(getResources().getColor(
					R.color.lightgrey1));
		} else if (GameState.difficultyIndex == 1) {
			mainLayout.setBackgroundColor(getResources().getColor(
					R.color.lightgrey2));
		} else if (GameState.difficultyIndex == 2) {
			mainLayout.setBackgroundColor(getResources().getColor(
					R.color.lightgrey3));
		}
	}

	// shows puzzle-grid UI
	public void showGameScreen() {
		currentScreen = 1;
		titleText.setVisibility(View.GONE);
		categoryIcon.setVisibility(View.GONE);
		categoryLeftArrow.setVisibility(View.GONE);
		categoryRightArrow.setVisibility(View.GONE);
		languageText.setVisibility(View.GONE);
		difficultyText.setVisibility(View.GONE);
		languageLeftArrow.setVisibility(View.GONE);
		languageRightArrow.setVisibility(View.GONE);
		difficultyLeftArrow.setVisibility(View.GONE);
		difficultyRightArrow.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		highScoresButton.setVisibility(View.GONE);
		if (optionsLayout != null) {
			optionsLayout.setVisibility(View.GONE);
		}
		boardView.setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.VISIBLE);
		wordPanel.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		// On compact screens at hard difficulty the ad view stays hidden.
		if (GameState.screenRatio <= 1.4
				&& GameState.difficultyIndex == 2) {
			adView.setVisibility(View.GONE);
		}
		// The labels are filled from wordEntries, so layoutAndFillBoard must have run first.
		fillWordLabels();
		// The tick is queued with no delay, but startTime is set right after it. When this runs on
		// the handler's thread, the queued tick cannot run before startTime holds the new start.
		handler.postDelayed(tickRunnable, 0);
		startTime = System.currentTimeMillis();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		mainLayout.setBackgroundColor(getResources().getColor(
				R.color.lightgrey2));
	}

	// randomly selects words from word list until enough to fill target have
	// been selected
	public void pickWords() {
		// Duplicates are judged on the upper-cased text in chosenWords, so "cat" and "Cat" count
		// as one word. The loop keeps drawing until wordEntries holds targetWordCount entries, so
		// the word list must offer at least that many distinct words.
		GameState.wordEntries.clear();
		ArrayList chosenWords = new ArrayList();
		do {
			// Upper-casing uses GameState.locale, which matters for letters such as the Turkish
			// dotted i.
			String randomWord = ((String) wordList.get(random.nextInt(wordCount)))
					.toUpperCase(GameState.locale);
			WordEntry newWord = new WordEntry(randomWord);
			if (!chosenWords.contains(randomWord)) {
				if (GameState.wordEntries.add(newWord)) {
					if (chosenWords.add(randomWord)) {
						if (GameState.wordEntries.size() >= GameState.targetWordCount) {
							break;
						}
					}
				}
			}
		} while (true);
	}

	// sets application state to ‘easy’ difficulty
	public void applyEasySettings() {
		// Easy uses a 9 by 9 grid with 8 words; a new grid array replaces the old one, so no
		// letters carry over.
		GameState.gridRows = 9;
		GameState.gridColumns = 9;
		GameState.targetWordCount = 8;
		GameState.grid = new char[GameState.gridRows][GameState.gridColumns];
	}

	// sets application state to ‘normal’ difficulty
	public void applyNormalSettings() {
		// Normal uses an 11 by 11 grid with 12 words.
		GameState.gridRows = 11;
		GameState.gridColumns = 11;
		GameState.targetWordCount = 12;
		GameState.grid = new char[GameState.gridRows][GameState.gridColumns];
	}

	// sets application state to ‘hard’ difficulty
	public void applyHardSettings() {
		// Hard uses a 13 by 13 grid with 16 words, as many as the word panel has labels.
		GameState.gridRows = 13;
		GameState.gridColumns = 13;
		GameState.targetWordCount = 16;
		GameState.grid = new char[GameState.gridRows][GameState.gridColumns];
	}

	// resizes variables and UI elements to be consistent with grid size and
	// screen size
	public void layoutAndFillBoard() {
		// The board side is rounded down to a multiple of gridRows so every cell gets a whole
		// number of pixels. On a 720 px wide screen on normal (11 rows), 720 % 11 = 5, so the
		// board is 715 px and each cell is 65 px.
		int adjust = GameState.screenWidth % GameState.gridRows;
		GameState.boardSize = GameState.screenWidth - adjust;
		// The board's params are changed in place, and the new size takes effect on the next
		// layout pass.
		ViewGroup.LayoutParams params = boardView.getLayoutParams();
		params.width = GameState.boardSize;
		params.height = GameState.boardSize;

		// prepare runs once per game, before the retry loop.
		boardView.prepare();
		do {
			// Each attempt resets boardReady to true and crosswordCount to 0, so only that
			// attempt's pickWords and fillGrid decide the outcome. The loop repeats until
			// boardReady is still true and crosswordCount has reached 2.
			GameState.boardReady = true;
			GameState.crosswordCount = 0;
			pickWords();
			boardView.fillGrid();
			Log.i("crossWordCount", "" + GameState.crosswordCount);
		} while (!GameState.boardReady
				|| GameState.crosswordCount < 2);
	}

	// updates difficulty label and background colour
	private void updateDifficultyView() {
		// Called after each difficulty arrow press; the three shades match the ones showMenuScreen
		// uses.
		difficultyText.setText(GameState.difficultyNames[GameState.difficultyIndex]);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		if (GameState.difficultyIndex == 0) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.lightgrey1));
		} else if (GameState.difficultyIndex == 1) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.lightgrey2));
		} else if (GameState.difficultyIndex == 2) {
			mainLayout.setBackgroundColor(getResources().getColor(R.color.lightgrey3));
		}
	}

	// updates category icon, button backgrounds and panel colour
	private void updateCategoryView() {

		// Category n uses the drawable button(10 + n)_normal for both the start button and the end
		// dialog's new game button, so buildEndGameDialog must have run before any category
		// change.
		categoryIcon.setImageResource(GameState.categoryIcons[GameState.categoryIndex]);
		if (GameState.categoryIndex == 0) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button10_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button10_normal));
		} else if (GameState.categoryIndex == 1) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button11_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button11_normal));
		} else if (GameState.categoryIndex == 2) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button12_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button12_normal));
		} else if (GameState.categoryIndex == 3) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button13_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button13_normal));
		} else if (GameState.categoryIndex == 4) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button14_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button14_normal));
		} else if (GameState.categoryIndex == 5) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button15_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button15_normal));
		} else if (GameState.categoryIndex == 6) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button16_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button16_normal));
		} else if (GameState.categoryIndex == 7) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button17_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button17_normal));
		} else if (GameState.categoryIndex == 8) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button18_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button18_normal));
		} else if (GameState.categoryIndex == 9) {
			startButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button19_normal));
			newGameButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button19_normal));
		}
		// The colour comes from categoryColors, filled in initScreenAndSettings.
		infoPanel.setBackgroundColor(getResources().getColor(
				GameState.categoryColors[GameState.categoryIndex]));
	}

	// applies the selected language and saves it
	private void applyLanguage() {
		// Each index sets the word file prefix, the charset used to decode that file and the
		// locale used to upper-case words. Index 0 uses the platform default charset; an index
		// outside 0 to 8 keeps the previous values but is still saved.
		if (GameState.languageIndex == 0) {
			languageCode = "en";
			GameState.charset = Charset.defaultCharset();
			GameState.locale = Locale.ENGLISH;
		} else if (GameState.languageIndex == 1) {
			languageCode = "pt";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = new Locale("pt");
		} else if (GameState.languageIndex == 2) {
			languageCode = "es";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = new Locale("es");
		} else if (GameState.languageIndex == 3) {
			languageCode = "fr";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = Locale.FRENCH;
		} else if (GameState.languageIndex == 4) {
			languageCode = "de";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = Locale.GERMAN;
		} else if (GameState.languageIndex == 5) {
			languageCode = "nl";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = new Locale("nl");
		} else if (GameState.languageIndex == 6) {
			languageCode = "it";
			GameState.charset = Charset.forName("ISO-8859-1");
			GameState.locale = Locale.ITALIAN;
		} else if (GameState.languageIndex == 7) {
			languageCode = "ru";
			GameState.charset = Charset.forName("Windows-1251");
			GameState.locale = new Locale("ru");
		} else if (GameState.languageIndex == 8) {
			languageCode = "tr";
			GameState.charset = Charset.forName("ISO-8859-9");
			GameState.locale = new Locale("tr");
		}
		// The index is written to LANG on every call, so initScreenAndSettings restores it at the
		// next launch instead of detecting it again.
		prefs = getSharedPreferences("LANG", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("ID", GameState.languageIndex);
		editor.commit();
	}
}
