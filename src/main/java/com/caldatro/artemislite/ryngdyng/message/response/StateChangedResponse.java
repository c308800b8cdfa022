/*
 * Reads a state_changed message whose value is a boolean or, for detected_arrow, a list of
 * letters, as the examples show. The value is therefore kept as a raw JsonElement, and each getter
 * converts it.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * "action":"state_changed",
 * "value":true,
 * "state":"locked"
 *
 * "action":"state_changed",
 * "state":"detected_arrow",
 * "value":["A"]
 */
public class StateChangedResponse extends Response {
    @SerializedName("state")
    private String state;

    @SerializedName("value")
    private JsonElement jsonElement;

    public List<String> getDetectedArrows() {
        if (jsonElement == null) return null;
        List<String> result = new ArrayList<>();
        // getAsJsonArray throws IllegalStateException when the value is not an array, such as a
        // boolean.
        for (JsonElement element : jsonElement.getAsJsonArray()) {
            result.add(element.getAsString());
        }
        return result;
    }

    public boolean getValue() {
        // An absent value reads as false rather than failing.
        if (jsonElement == null) return false;
        return jsonElement.getAsBoolean();
    }

    public String getState() {
        return state;
    }
}
