package com.caldatro.artemislite.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A hint for the user: a title, the problem that was found and what to do about it. The sensors
 * raise hints and MatchInputActivity shows them in a dialog as the problem, a blank line and the
 * solution. Hints are immutable.
 */
public class Hint {

    private final String title;
    private final String problem;
    private final String solution;

    /**
     * @param title    the dialog title
     * @param problem  what went wrong
     * @param solution what the user can do about it; may be null
     */
    public Hint(@NonNull String title, @NonNull String problem, @Nullable String solution) {
        this.title = title;
        this.problem = problem;
        this.solution = solution;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getProblem() {
        return problem;
    }

    /**
     * A hint without a solution returns an empty string, so it can be appended to the problem
     * as is.
     */
    @NonNull
    public String getSolution() {
        return solution == null ? "" : solution;
    }
}
