/*
 * Carries no data beyond the get_vitals name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetVitalsCommand extends Command {

    public GetVitalsCommand(String id) {
        super("get_vitals", id);
    }
}
