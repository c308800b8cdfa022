/*
 * Gson fills this class with a reply to a stream start or stop request: the stream type and a
 * port, which is 0 if omitted.
 */
package com.caldatro.artemislite.motion.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

// Response to a start or stop stream request
public class StartStopStreamResponse {
    @SerializedName("streamType")
    private String streamType;

    @SerializedName("port")
    private int port;

    public int getPort() {
        return port;
    }

    public String getStreamType() {
        return streamType;
    }
}
