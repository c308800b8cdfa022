/*
 * Immutable record of one personal best: its competition type, date, title and a value already
 * formatted as text for display.
 */
package com.caldatro.artemislite.personalbest;

import com.caldatro.artemislite.database.CompetitionType;

import org.joda.time.LocalDate;

public class PersonalBest {
    private final CompetitionType competitionType;
    private final LocalDate date;
    private final String what;
    private final String value;

    /**
     * The title comes before the date in the arguments, unlike the field order.
     */
    PersonalBest(CompetitionType competitionType, String what, LocalDate date, String value) {
        this.competitionType = competitionType;
        this.date = date;
        this.what = what;
        this.value = value;
    }

    public CompetitionType getCompetitionType() {
        return competitionType;
    }

    public LocalDate getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public String getWhat() {
        return what;
    }
}
