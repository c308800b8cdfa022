/*
 * Reads a get_states reply. Only its nested states object is mapped, into a States instance, and
 * getStates returns null when the reply has no states key.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

/**
 * {"status":"ok","action":"get_states","states":{"sunlight":false,"active_letters":["A"],
 * "tournament_active":false,"use_hdr":true,"time_is_set":true,"backlight_compensation":false,"locked":false,
 * "calibration_moved":false,"targets_found":true,"chessboard_calibrated":true,
 * "shutting_down":false,"detection_paused":false,"processing":false,"detection_active":true,"fast_mode":false}}
 */
public class GetStatesResponse extends Response {
    @SerializedName("states")
    private States states;

    public States getStates() {
        return states;
    }
}
