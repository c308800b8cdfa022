/*
 * Tournament settings made of an id, a password and an active flag, each sent under its
 * tournament_ JSON key.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import util.Preconditions;

public class SetTournamentCommand extends Command {

    @SerializedName("tournament_id")
    private final String tournament_id;

    @SerializedName("tournament_password")
    private final String tournament_password;

    @SerializedName("tournament_active")
    private final boolean active;

    public SetTournamentCommand(String id, String tournament_id, String tournament_password, boolean active) {
        super("set_tournament", id);

        // Both strings must be non-null, but only the id must be non-empty, so an empty password
        // is accepted.
        Preconditions.checkNotNull(tournament_id);
        Preconditions.checkNotNull(tournament_password);
        Preconditions.checkArgument(tournament_id.length() > 0);

        this.tournament_id = tournament_id;
        this.tournament_password = tournament_password;
        this.active = active;
    }
}
