/*
 * Gson target for a reply to starting or stopping a stream, giving the port and the stream type.
 * The port reads 0 when its key is absent.
 */
package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

public class StartStopStreamResponse {
    @SerializedName("port") private int port;
    @SerializedName("streamType") private String streamType;

    public int getPort() {
        return port;
    }

    public String getStreamType() {
        return streamType;
    }
}
