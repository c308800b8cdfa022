package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// Used for return from request to backstop for all current shot data
public class CurrentSessionResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("session")
    private SessionInfo session;

    @SerializedName("shots")
    private List<ShotInfo> shots;

    public String getStatus() {
        return status;
    }

    public SessionInfo getSession() {
        return session;
    }

    public List<ShotInfo> getShots() {
        return shots;
    }
}
