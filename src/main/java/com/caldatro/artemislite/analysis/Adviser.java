package com.caldatro.artemislite.analysis;

import com.caldatro.artemislite.analysis.events.AdviserStateChangedEvent;
import com.caldatro.artemislite.database.views.ShotX;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import util.Preconditions;

/**
 * Various advisers to advice the user.
 */
public abstract class Adviser {

    /** A shot */
    public static class AdvicedShot {
        public final long arrow_id;
        public final float pos_x;
        public final float pos_y;
        public final int rating;

        AdvicedShot(long a, float x, float y, int r) {
            arrow_id = a;
            pos_x = x;
            pos_y = y;
            rating = r;
        }
    }

    /**
     * The int passed to each constant is not stored, so only the constant itself identifies a
     * state.
     */
    public enum AdviserState {
        INACTIVE(0), NO_ADVICE(1), HAS_ADVICE(2);

        AdviserState(int value) {
        }
    }

    private boolean addingData;

    protected final ArrayList<AdvicedShot> data;
    private AdviserState state;

    /**
     * Constructor.
     */
    public Adviser() {
        this.data = new ArrayList<>();

        state = AdviserState.INACTIVE;
        addingData = false;
    }

    /**
     * <p>Add a shot to the adviser.</p>
     * <p>Please note that the shot needs to have a position set.</p>
     * <p>Also, the adviser needs to have startAdd() called first.</p>
     */
    public void add(ShotX shot) {
        // Shots without a position are skipped silently, so data can hold fewer entries than the
        // shots offered.
        if (shot.getPos() != null) {
            add(shot.getArrowId(), shot.getPos().x, shot.getPos().y, shot.getIsa());
        }
    }

    /**
     * <p>Add a shot to the adviser.</p>
     * <p>Please note that the adviser needs to have startAdd() called first.</p>
     */
    public void add(long arrow_id, float pos_x, float pos_y, int rating) {
        Preconditions.checkArgument(addingData);

        data.add(new AdvicedShot(arrow_id, pos_x, pos_y, rating));
    }

    /**
     * <p>Finish adding data to the adviser.</p>
     * <p>Calls compute to update the state of the adviser.</p>
     */
    public void endAdd() {

        // The flag is cleared before compute() runs, so compute() sees only the shots staged since
        // the last startAdd().
        addingData = false;
        compute();
    }

    /**
     * Subclasses evaluate data here and report the outcome through newState().
     */
    protected abstract void compute();

    /**
     * Get the state of the adviser.
     */
    public AdviserState getState() {
        return state;
    }

    /**
     * Notify that a sight adjustment has been made.
     */
    public void sightAdjusted() {
        // A sight adjustment discards every staged shot and reopens adding, so the next compute()
        // uses only shots taken afterwards.
        startAdd();
    }

    protected void newState(AdviserState s) {
        // Setting the current state again posts no event, so only real transitions are announced.
        if (s == state) {
            return;
        }

        state = s;
        EventBus.getDefault().post(new AdviserStateChangedEvent(this));
    }

    /**
     * <p>Start adding data to the adviser.</p>
     * <p>Clears any previously staged data.</p>
     */
    public void startAdd() {
        data.clear();
        addingData = true;
    }
}
