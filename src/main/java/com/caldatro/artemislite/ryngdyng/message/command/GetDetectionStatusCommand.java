/*
 * Request whose action is get_detection_status; only the password varies.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetDetectionStatusCommand extends Command {

    public GetDetectionStatusCommand(String password) {
        super("get_detection_status", password);
    }
}
