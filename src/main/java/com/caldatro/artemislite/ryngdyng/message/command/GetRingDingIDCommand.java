/*
 * Carries no data beyond the get_ringDingID name and the caller's id.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetRingDingIDCommand extends Command {

    public GetRingDingIDCommand(String id) {
        super("get_ringDingID", id);
    }

}
