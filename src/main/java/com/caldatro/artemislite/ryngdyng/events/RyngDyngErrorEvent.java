/*
 * Immutable event pairing a title with an error message, both fixed at construction.
 */
package com.caldatro.artemislite.ryngdyng.events;

public class RyngDyngErrorEvent {

    private final String errorMessage;
    private final String title;

    /**
     * The parameters take the title first and then the message, the reverse of the field order.
     */
    public RyngDyngErrorEvent(String title, String errorMessage) {
        this.errorMessage = errorMessage;
        this.title = title;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getTitle() {
        return title;
    }

}
