/*
 * Adds nothing to ImageResponse, so it carries only camera and image.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

public class QueryImageResponse extends ImageResponse {
}
