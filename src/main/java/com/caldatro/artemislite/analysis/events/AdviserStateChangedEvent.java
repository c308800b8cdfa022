package com.caldatro.artemislite.analysis.events;

import com.caldatro.artemislite.analysis.Adviser;

/**
 * Event carrying the Adviser whose state has changed.
 */
public class AdviserStateChangedEvent {
    final Adviser mAdviser;

    /**
     * The adviser is stored as given; null is not rejected here.
     */
    public AdviserStateChangedEvent(final Adviser adviser) {
        mAdviser = adviser;
    }

    public Adviser getAdviser() { return mAdviser; }
}
