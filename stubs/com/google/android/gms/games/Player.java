/*
 * Stand-in for a Play Games player (com.google.android.gms), a service that is not rebuilt.
 */
package com.google.android.gms.games;

/**
 * Play Games' Player is an interface that apps do not construct; this class is built from a
 * display name alone.
 */
public class Player {
	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
