package com.caldatro.artemislite.motion.sensor.bowdometer.BSB.schemas;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of startStream and stopStream, serialised by Gson.
 */
public class StreamParameters {
    @SerializedName("streamType") private final String streamType;

    public StreamParameters(String streamType) {
        this.streamType = streamType;
    }
}
