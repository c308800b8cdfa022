package com.caldatro.artemislite.scorecard;

import java.util.Observable;

import util.Preconditions;

/**
 * Observable base for scorecard cells. Each cell belongs to exactly one End, fixed and non-null
 * from construction.
 */
public abstract class Cell extends Observable {
  protected final End end;

  protected Cell(End end) {
    Preconditions.checkNotNull(end);
    this.end = end;
  }

  /**
   * Returns the {@code End} that contains this {@code Cell}.
   *
   * @return
   *         the {@code End}.
   */
  public End getEnd() {
    return end;
  }

  /**
   * Does nothing by default; cells that react to taps override it.
   */
  protected void onClick() {}

  /**
   * Returns {@code true} if this {@code Cell} is empty and {@code false} otherwise.
   *
   * @return {@code true} if this {@code Cell} is empty; {@code false} otherwise.
   */
  public abstract boolean isEmpty();
}
