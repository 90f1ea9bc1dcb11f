/*
 * Robolectric tests for the menu and its three pickers: category, language and difficulty. They
 * tap the arrows and check the text, icons, button backgrounds, colours, the saved LANG ID and the
 * word file picked at Start. Shadows give the resource id a drawable was made from, so icons and
 * backgrounds can be compared by id.
 */
package com.VeltaRex.WordSearchFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 to 4: the menu and its three pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The shadow records which resource the drawable was created from.
	 */
	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The menu's shade is the colour of the root view's ColorDrawable.
	 */
	static int background(MainActivity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.main).getBackground()).getColor();
	}

	static int color(MainActivity activity, int id) {
		return activity.getResources().getColor(id);
	}

	@Test
	public void launchShowsTheMenu() throws Exception {
		MainActivity activity = Play.launch().get();
		assertEquals("Word Search", activity.titleText.getText().toString());
		assertEquals(R.drawable.all, resId(activity.categoryIcon.getDrawable()));
		assertEquals("English", activity.languageText.getText().toString());
		assertEquals("Normal", activity.difficultyText.getText().toString());
		for (View view : new View[] { activity.titleText, activity.categoryIcon,
				activity.startButton, activity.highScoresButton }) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}
		for (View view : new View[] { activity.boardView, activity.infoPanel,
				activity.wordPanel, activity.adView }) {
			assertEquals(View.GONE, view.getVisibility());
		}
		// Normal uses lightgrey2; the difficulty test shows Easy uses lightgrey1 and Hard uses
		// lightgrey3.
		assertEquals(color(activity, R.color.lightgrey2), background(activity));
		// the layouts are built for a screen taller than it is wide
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
	}

	@Test
	public void firstLaunchTakesTheDeviceLanguageAndLaterTheSavedOne() {
		Locale locale = Locale.getDefault();
		// On first launch the Russian device locale is taken and saved as LANG ID 7. The second
		// launch ignores the German locale and keeps the saved language.
		Locale.setDefault(new Locale("ru", "RU"));
		try {
			assertEquals("Русский", Play.launch().get().languageText.getText().toString());
			assertEquals(7, Play.prefs("LANG").getInt("ID", -1));
			Locale.setDefault(new Locale("de", "DE"));
			MainActivity activity = Play.launch().get();
			assertEquals("Русский", activity.languageText.getText().toString());
			assertEquals("ru", activity.languageCode);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void categoryArrowsWrapAndRecolour() {
		MainActivity activity = Play.launch().get();
		// A forward tap from the "all" category gives clothes, which changes the icon, both
		// buttons' backgrounds and the info panel's colour together.
		Play.tap(activity, 12);
		assertEquals(R.drawable.clothes, resId(activity.categoryIcon.getDrawable()));
		assertEquals(R.drawable.button11_normal, resId(activity.startButton.getBackground()));
		assertEquals(R.drawable.button11_normal, resId(activity.newGameButton.getBackground()));
		assertEquals(color(activity, R.color.yellow),
				((ColorDrawable) activity.infoPanel.getBackground()).getColor());
		// Two back taps from clothes go past "all" and wrap to the last category, travel.
		Play.tap(activity, 11);
		Play.tap(activity, 11);
		assertEquals(R.drawable.travel, resId(activity.categoryIcon.getDrawable()));
		assertEquals(R.drawable.button19_normal, resId(activity.startButton.getBackground()));
		// A forward tap from travel wraps to "all", which gives the English all file at Start.
		Play.tap(activity, 12);
		assertEquals(R.drawable.all, resId(activity.categoryIcon.getDrawable()));
		Play.tap(activity, 9);
		assertEquals("en_all.txt", activity.wordFile);
	}

	@Test
	public void languageArrowsWrapSaveAndPickTheWordFile() {
		MainActivity activity = Play.launch().get();
		// A forward tap from English gives Português, saved as 1. Two back taps wrap to Türkçe,
		// saved as 8, so Türkçe is the last language, and a forward tap from it wraps back to
		// English.
		Play.tap(activity, 5);
		assertEquals("Português", activity.languageText.getText().toString());
		assertEquals(1, Play.prefs("LANG").getInt("ID", -1));
		Play.tap(activity, 4);
		Play.tap(activity, 4);
		assertEquals("Türkçe", activity.languageText.getText().toString());
		assertEquals(8, Play.prefs("LANG").getInt("ID", -1));
		Play.tap(activity, 5);
		assertEquals("English", activity.languageText.getText().toString());
		// Moving back to Türkçe and forward to clothes makes Start load tr_clothes.txt.
		Play.tap(activity, 4);
		Play.tap(activity, 12);
		Play.tap(activity, 9);
		assertEquals("tr_clothes.txt", activity.wordFile);
		assertTrue(activity.wordList.contains("gömlek"));
		// The entry is lowercased with the Turkish locale, because Turkish case rules for i differ
		// from the default ones.
		assertTrue(activity.wordList.contains(Play.entry(0).text.toLowerCase(new Locale("tr"))));
	}

	@Test
	public void difficultyArrowsWrapAndShadeTheMenu() {
		MainActivity activity = Play.launch().get();
		// The difficulty arrows wrap both ways, from Hard forward to Easy and from Easy back to
		// Hard, and each step also changes the menu's shade.
		Play.tap(activity, 8);
		assertEquals("Hard", activity.difficultyText.getText().toString());
		assertEquals(color(activity, R.color.lightgrey3), background(activity));
		Play.tap(activity, 8);
		assertEquals("Easy", activity.difficultyText.getText().toString());
		assertEquals(color(activity, R.color.lightgrey1), background(activity));
		Play.tap(activity, 7);
		assertEquals("Hard", activity.difficultyText.getText().toString());
	}
}
