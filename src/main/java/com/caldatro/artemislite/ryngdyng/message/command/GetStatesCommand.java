/*
 * Request whose action is get_states and which carries nothing beyond the action and password. The
 * reply documented on the constructor has the shape that GetStatesResponse and States map.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

public class GetStatesCommand extends Command {

    /**
     * {"status":"ok","action":"get_states","states":{"sunlight":false,"active_letters":["A"],
     * "tournament_active":false,"use_hdr":true,"time_is_set":true,"backlight_compensation":false,"locked":false,
     * "calibration_moved":false,"targets_found":true,"chessboard_calibrated":true,
     * "shutting_down":false,"detection_paused":false,"processing":false,"detection_active":true,"fast_mode":false}}
     */
    public GetStatesCommand(String password) {
        super("get_states", password);
    }
}
