package com.caldatro.artemislite.ryngdyng.message.response;

/**
 * {"status":"ok","subscriptions":{"locked":true,"use_hdr":true,"detected_arrow":["A","B","C","D"]
 * ,"chessboard_calibration":true,"active_letters":false,"sunlight":false,"tournament_active":false
 * ,"targets_found":true,"time_is_set":true,"backlight_compensation":false,"processing":true,"test1"
 * :1,"calibration_moved":true,"detection_active":true,"detection_paused":false,"error":true,
 * "shutting_down":true},"action":"set_subscriptions"}
 */
public class SetSubscriptionsResponse extends Response {
}
