package com.caldatro.artemislite.ryngdyng.events;

import com.caldatro.artemislite.ryngdyng.message.response.Hit;

/**
 * Carries a hit detected by the RyngDyng system.
 */
public class RyngDyngHitEvent {

    private final Hit hit;

    public RyngDyngHitEvent(Hit hit) {
        this.hit = hit;
    }

    public Hit getHit() {
        return hit;
    }
}
