package com.caldatro.artemislite.matchinput.editshot;

/**
 * Edit shot mode set whether an Activity is used to add a new shot or edit an existing shot.
 */
public enum EditMode {
    /**
     * A new shot is added.
     */
    NEW(1),
    /**
     * Existing shot is edited
     */
    EDIT(2);

    /**
     * fromIndex matches on these numbers, so NEW is 1 and EDIT is 2.
     */
    private final int index;

    EditMode(int k) {
        index = k;
    }

    /**
     * Look up an EditMode from the given index.
     * @param k Index number
     * @return EditMode. Defaults to NEW when index number is not found.
     */
    public static EditMode fromIndex(final int k) {
        // Unknown indexes, e.g. 0 or 3, yield NEW instead of throwing.
        for (EditMode c: values()) {
            if (c.index() == k) {
                return c;
            }
        }
        return NEW; // Default when the index is unknown
    }

    /**
     * Return the index number of this instance.
     * @return The index number
     */
    public int index() {
        return index;
    }
}
