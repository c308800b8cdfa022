/*
 * Wraps one non-null PersonalBest in an event object; the field is final, so the getter always
 * returns the instance given to the constructor.
 */
package com.caldatro.artemislite.personalbest;

import androidx.annotation.NonNull;

public class PersonalBestEvent {
    final PersonalBest personalBest;

    public PersonalBestEvent(@NonNull PersonalBest personalBest) {
        this.personalBest = personalBest;
    }

    public PersonalBest getPersonalBest() {
        return personalBest;
    }
}
