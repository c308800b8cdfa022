/*
 * Checked exception carrying only a message passed to Exception.
 */
package com.caldatro.artemislite.qr;

public class QRException extends Exception {
    public QRException(String exception) {
        super(exception);
    }
}
