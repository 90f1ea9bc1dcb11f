package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Play games base activity: sign-in is not rebuilt here. The player is not
 * signed in at first, T() signs in at once and reports it with m(), and the activity itself
 * serves as the API client.
 */
public abstract class a extends Activity {

	private boolean signedIn = false;

	// gives the API client
	public Context R() {
		return this;
	}

	// says whether the player is signed in
	public boolean S() {
		return signedIn;
	}

	// starts sign-in
	public void T() {
		signedIn = true;
		m();
	}

	// called when sign-in fails
	public abstract void l();

	// called when sign-in succeeds
	public void m() {
	}
}
