/*
 * Stand-in for Play Games sign-in's client (com.google.android.gms), a service that is not
 * rebuilt: no player is signed in until a test's own call signs one in.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.games.Player;

/**
 * The real GoogleApiClient is abstract, is built through a Builder and has no signIn; tests here
 * construct this one directly.
 */
public class GoogleApiClient {
	private Player player;

	public void signIn(Player player) {
		this.player = player;
	}

	public Player getSignedInPlayer() {
		return player;
	}
}
