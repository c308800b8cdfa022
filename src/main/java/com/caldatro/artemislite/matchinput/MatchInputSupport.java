/*
 * Empty abstract class in the match input package that declares no members.
 */
package com.caldatro.artemislite.matchinput;

public abstract class MatchInputSupport {
}
