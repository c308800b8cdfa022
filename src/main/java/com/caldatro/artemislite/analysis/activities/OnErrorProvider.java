/*
 * Lets a fragment report an error title and message to its host activity.
 */
package com.caldatro.artemislite.analysis.activities;

public interface OnErrorProvider {
    void onError(String title, String msg);
}
