/*
 * Adds nothing to Response, so this reply carries only inherited fields.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

public class SetTournamentResponse extends Response {
}
