/*
 * Shows one Entry, or nothing, in a shot position of an End's row. The cell observes its entry and
 * passes each entry change on to its own observers. A click on it is forwarded through the entry
 * to the End and then to the Scorecard.
 */
package com.caldatro.artemislite.scorecard;

import java.util.Observable;
import java.util.Observer;

public class ScoreCell extends Cell implements Observer {

	private static final String TAG = "ScoreCell";
	private static final boolean LOCAL_LOGV = false;

	private Entry entry;

	protected ScoreCell(End end) {
		super(end);
		entry = null;
	}

	//============================================================
	// package visibility method(s)
	//============================================================

	protected void displayEntry(Entry entry) {
		// Unregistering from the old entry keeps an entry that is no longer shown from triggering
		// updates of this cell.
		if (this.entry != null) this.entry.deleteObserver(this);
		this.entry = entry;
		if (entry != null) this.entry.addObserver(this);
		// Observable.notifyObservers() does nothing unless the changed flag has been set first.
		setChanged(); // notification will take place...
		notifyObservers();
	}

	//============================================================
	// public method(s)
	//============================================================

	public Entry getEntry() {
		return entry;
	}

	//============================================================
	// overrides for class(es)
	//============================================================

	// overrides for class Cell

	@Override
	public boolean isEmpty() { return (entry == null); }

	@Override
	public void onClick() {
		// A click on an empty cell is ignored.
		if (entry == null) return;
		entry.onClick();
	}

	// overrides for interface Observer

	@Override
	public void update(Observable observable, Object o) {
		// Relays a change of the observed entry, for example when Entry.changed() fires, to the
		// observers of this cell.
		setChanged(); // notification will take place...
		notifyObservers();
	}
}
