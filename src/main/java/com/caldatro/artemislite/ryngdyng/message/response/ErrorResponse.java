package com.caldatro.artemislite.ryngdyng.message.response;

/**
 * {"status":"error","user_msg":"invalid password","reason":"invalid password"}
 */
public class ErrorResponse extends Response {
}
