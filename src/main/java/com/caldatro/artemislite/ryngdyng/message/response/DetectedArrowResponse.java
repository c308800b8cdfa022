package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

/**
 * {
 * "status":"ok",
 * "action":"detected_arrow",
 * "value":"A",
 * "hit":{
 * "X":false,
 * "arrowRadius":7,
 * "angle":18.9,
 * "cy_mm":-116.532,
 * "dist_mm":291.9,
 * "td":80120,
 * "cdist_mm":4,
 * "score":3,
 * "*":false,
 * "type":"",
 * "cdist":1,
 * "hitID":1,
 * "cx_mm":59.363,
 * "color":"rot",
 * "passe":9,
 * "center_y":236,
 * "dist":248,
 * "angle_deg":18.924234,
 * "spot":"Leitning 1",
 * "radius_mm":325.4
 * }
 */
public class DetectedArrowResponse extends Response {
    /**
     * This is null when the message has no "hit" object (or "new_hit", as a corrected arrow names
     * it). Other keys, such as "value", are not read by this class.
     */
    @SerializedName(value = "hit", alternate = "new_hit")
    private Hit hit;

    public Hit getHit() {
        return hit;
    }
}
