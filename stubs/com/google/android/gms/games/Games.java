/*
 * Stand-in for the Play Games API (com.google.android.gms), a service that is not rebuilt.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	/**
	 * In Play Games, Players is a static field of an interface type whose getCurrentPlayer is an
	 * instance method; call sites read the same.
	 */
	public static final class Players {
		// The player signed in on that client, null while none is
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.getSignedInPlayer();
		}
	}
}
