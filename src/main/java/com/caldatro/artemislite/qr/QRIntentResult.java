package com.caldatro.artemislite.qr;

/**
 * The result of a scan handed back by the Barcode Scanner app, as read by
 * {@link QRScanner#parseActivityResult(android.content.Intent)} from the result intent's extras.
 */
public final class QRIntentResult {

    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;

    QRIntentResult(String contents, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    /**
     * @return the scanned text (SCAN_RESULT), or null when the result intent carries none
     */
    public String getContents() {
        return contents;
    }
}
