/*
 * Scorecard reports selection, current entry, current end and content changes here.
 */
package com.caldatro.artemislite.scorecard;

public interface ScorecardListener {

    void onSelectEntry(Entry entry);

    void onNewEntry(Entry entry);

    void onNewEnd(End end);

    void onScorecardChange(Scorecard scorecard);

}
