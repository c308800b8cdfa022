package com.caldatro.artemislite.ryngdyng.message.response;

/**
 * {
 * "new_hit":{
 * "X":false,
 * "arrowRadius":7,
 * "angle":135.7,
 * "cy_mm":40.992,
 * "dist_mm":122.42,
 * "td":80,
 * "cdist_mm":0,
 * "score":6,"*":false,
 * "type":"",
 * "cdist":0,
 * "hitID":2,
 * "cx_mm":37.134,
 * "color":"rot",
 * "passe":13,
 * "center_y":948,
 * "dist":100,
 * "angle_deg":135.66629,
 * "spot":"Leitning2",
 * "radius_mm":130.4
 * },
 * "action":"arrow_corrected"
 */
public class CorrectedArrowResponse extends DetectedArrowResponse {

}
