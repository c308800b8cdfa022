package com.caldatro.artemislite.scorecard;

/**
 * A scorecard cell of an end that shows a text.
 *
 */
public class TextCell extends Cell {

    private static final String TAG = "TextCell";

    private static final boolean LOCAL_LOGV = false;

    private String text = null;


    protected TextCell(End end) {
        super(end);
    }


    /**
     * @param text the text to show in the scorecard.
     */
    protected void setText(final String text) {

        // Going from null to null is not a change.
        if (this.text == null && text == null) {
            return;
        }

        // Any non-equal value, including a new null, replaces the text and marks the cell changed.
        if (this.text == null ||
                !this.text.equals(text)) {

            this.text = text; // anything but 'equal' is considered to be a total refresh
            setChanged();
        }
    }


    public String getText() {
        return text;
    }

    @Override
    public boolean isEmpty() {
        // Null and "" both count as empty.
        return text == null || text.isEmpty();
    }
}
