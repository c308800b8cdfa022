package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every reply from the RyngDyng server: the top-level keys that all replies share.
 * {"status":"ok","action":"get_states",...} or {"status":"ERROR_LOCKED","action":"lock","message":"..."}
 */
public class Response {

    /**
     * "ok", "PROCESSING", or an error code such as "ERROR_LOCKED".
     */
    @SerializedName("status")
    private String status;

    @SerializedName("action")
    private String action;

    @SerializedName("message")
    private String message;

    @SerializedName("locked")
    private boolean locked;

    public String getStatus() {
        return status;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLocked() {
        return locked;
    }
}
