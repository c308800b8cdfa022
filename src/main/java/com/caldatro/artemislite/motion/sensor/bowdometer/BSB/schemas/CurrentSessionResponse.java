/*
 * Gson target for the current-session reply, holding a status string, the session summary parsed
 * as SessionInfo, and its shots parsed into a list of ShotInfo.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentSessionResponse {
    @SerializedName("session") private SessionInfo session;
    @SerializedName("status") private String status;
    @SerializedName("shots") private List<ShotInfo> shots;

    public SessionInfo getSession() {
        return session;
    }

    public List<ShotInfo> getShots() {
        return shots;
    }

    public String getStatus() {
        return status;
    }
}
