/*
 * Callbacks that RyngDyngDataRepository makes on every registered listener, one per kind of stored
 * state; each is called synchronously from the repository method that updated that state, on that
 * caller's thread.
 */
package com.caldatro.artemislite.ryngdyng;

import com.caldatro.artemislite.ryngdyng.message.response.Hit;

public interface RyngDyngDataRepositoryListener {
    void onCalibrationMovedChange(boolean value);
    void onChessboardCalibratedChange(boolean value);
    void onConnectionStateChange(RyngDyngDataRepository.ConnectionState connectionState);
    void onDetectionStateChange(RyngDyngDataRepository.DetectionState detectionState);
    void onErrorMessageChange(String errorMessage);
    void onFastModeChange(boolean value);
    void onHitCorrected(Hit hit);
    void onHitDetected(Hit hit);
    void onLockedChange(boolean value);
    void onProcessingChange(boolean value);
    void onTargetsFoundChange(boolean value);
}
