package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the Play games leaderboards: the service is not rebuilt here. Each leaderboard
 * keeps its best score in the client's "LEADERBOARDS" preferences, under the leaderboard id.
 */
public class c_2 {

	public static final c_2 j = new c_2();

	// gives the Intent of the leaderboards screen
	public Intent a(Context client) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	// records a score, keeping the best
	public void a(Context client, String leaderboardId, int score) {
		SharedPreferences prefs = client.getSharedPreferences("LEADERBOARDS",
				Context.MODE_PRIVATE);
		if (score > prefs.getInt(leaderboardId, 0)) {
			prefs.edit().putInt(leaderboardId, score).commit();
		}
	}
}
