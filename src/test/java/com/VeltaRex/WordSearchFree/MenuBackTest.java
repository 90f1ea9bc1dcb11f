/*
 * Robolectric tests for the menu's back handling, the bonus dialog buttons, the app quit prompt,
 * the high scores button and the ads. Play counts and rate types are written straight into the
 * SCORE preferences before a launch, so each test starts from a known count.
 */
package com.VeltaRex.WordSearchFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 10, 12, 13 and 14: high scores, back on the menu, the app quit prompt and the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBackTest {

	/**
	 * The count is committed before Play.launch, so the new activity reads it.
	 */
	static void playedGames(int count) {
		Play.prefs("SCORE").edit().putInt("PLAY_COUNT", count).commit();
	}

	static AlertDialog appQuitPrompt(MainActivity activity) {
		activity.confirmAppQuit();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click runs the work the click posted, so its effects are in place before
	 * the asserts.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Play.idle();
	}

	@Test
	public void highScoresSignsInSendsTheLastScoreAndOpensTheLeaderboardsOnce() {
		Play.prefs("SCORE").edit().putInt("LAST_SCORE_NORMAL", 500).commit();
		MainActivity activity = Play.launch().get();
		Play.tap(activity, 10);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 5001 is what the leaderboard start is checked against. LAST_SCORE_NORMAL
		// was sent on to the LEADERBOARDS preferences, and only one activity was started.
		assertEquals(5001, started.requestCode);
		assertEquals(500, Play.prefs("LEADERBOARDS").getInt("leaderboard_normal", 0));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(activity.pendingLeaderboard);
		// pendingLeaderboard was cleared, and a second tap opens the leaderboards again.
		Play.tap(activity, 10);
		assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aFailedSignInDropsTheRequest() {
		MainActivity activity = Play.launch().get();
		// pendingLeaderboard is set by hand; after l and m are called, no activity has been
		// started.
		activity.pendingLeaderboard = true;
		activity.l();
		activity.m();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void backOnTheMenuTogglesTheBonusDialog() {
		MainActivity activity = Play.launch().get();
		// Back on the menu opens the bonus dialog and a second back closes it.
		activity.onBackPressed();
		assertTrue(activity.bonusDialog.isShowing());
		activity.onBackPressed();
		assertFalse(activity.bonusDialog.isShowing());
		activity.onBackPressed();
		// The button with id 103 only closes the dialog, while the one with id 101 closes it and
		// finishes the activity.
		activity.bonusDialog.findViewById(103).performClick();
		assertFalse(activity.bonusDialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		activity.bonusDialog.findViewById(101).performClick();
		assertFalse(activity.bonusDialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hintDoesWhatBackDoesWithoutTheDialog() {
		MainActivity activity = Play.launch().get();
		activity.onBackPressed();
		// With no saved play count, the button with id 102 finishes the activity. With two played
		// games it opens the quit prompt instead, as HintClickListener does once the play count
		// reaches playCountLimit while the rate type is 0.
		activity.bonusDialog.findViewById(102).performClick();
		assertFalse(activity.bonusDialog.isShowing());
		assertTrue(activity.isFinishing());
		playedGames(2);
		activity = Play.launch().get();
		activity.onBackPressed();
		activity.bonusDialog.findViewById(102).performClick();
		assertFalse(activity.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backWithoutTheDialogAsksOnlyFromThePlayLimitUntilARateTypeIsSaved() {
		playedGames(1);
		MainActivity activity = Play.launch().get();
		// Setting bonusDialog to null makes back take the path without the dialog.
		activity.bonusDialog = null;
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// One played game is below the limit and two reach it, as these two launches show.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		playedGames(2);
		activity = Play.launch().get();
		activity.bonusDialog = null;
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The rate type is written straight into the preferences and the very next back finishes
		// the activity, so it is read again on each back.
		Play.prefs("SCORE").edit().putInt("RATE_TYPE", 1).commit();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appQuitPromptStaysLeavesOrAsksAgainLater() {
		MainActivity activity = Play.launch().get();
		// The negative button is No (StayListener), the neutral button is Later
		// (LaterQuitListener) and the positive button is Yes (ExitAppListener); only Yes saves
		// rate type 1.
		click(appQuitPrompt(activity), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertEquals(1, activity.getNoCount());
		click(appQuitPrompt(activity), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
		assertEquals(0, activity.getRateType());
		activity = Play.launch().get();
		click(appQuitPrompt(activity), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(1, activity.getRateType());
	}

	@Test
	public void bannerShowsOnlyInAGameAndAClosedInterstitialIsReplaced() throws Exception {
		MainActivity activity = Play.launch().get();
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.random = new Random(7);
		Play.tap(activity, 9);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		Play.findWords(activity, 12);
		// The field is private, so it is read through reflection.
		Field field = MainActivity.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		assertTrue(((com.google.android.gms.ads.j) field.get(activity)).a());
		activity.menuButton.performClick();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}

	@Test
	@Config(qualifiers = "w320dp-h440dp")
	public void noBannerOnHardOnAWideScreen() {
		MainActivity activity = Play.launch().get();
		Play.tap(activity, 9);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		activity.showMenuScreen();
		Play.tap(activity, 8);
		Play.tap(activity, 9);
		assertEquals(View.GONE, activity.adView.getVisibility());
	}
}
