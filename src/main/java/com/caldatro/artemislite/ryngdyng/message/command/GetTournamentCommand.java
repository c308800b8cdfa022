/*
 * Carries no data beyond the get_tournament name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetTournamentCommand extends Command {

    public GetTournamentCommand(String id) {
        super("get_tournament", id);
    }
}
