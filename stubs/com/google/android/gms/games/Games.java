// Stand-in for the sign-in service: the games API and its scope.
package com.google.android.gms.games;

/**
 * Plain strings here, unlike Play services' Api and Scope objects.
 */
public final class Games {
	public static final String g = "games";
	public static final String d = "games.scope";
}
