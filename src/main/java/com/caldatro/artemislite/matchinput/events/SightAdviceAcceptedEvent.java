/*
 * Stateless marker with no fields; its type alone is the message.
 */
package com.caldatro.artemislite.matchinput.events;

public class SightAdviceAcceptedEvent {

    public SightAdviceAcceptedEvent() {
    }
}
