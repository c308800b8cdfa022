/*
 * Exposes repository state to the UI as LiveData. The constructor seeds the connection,
 * processing, detection, error and both hit holders from the shared repository, then registers
 * itself so that each repository callback posts the new value into the matching holder. onCleared
 * unregisters it again. The callbacks use postValue because repository calls can come from the
 * EventBus posting thread, while the seeding uses setValue and so must run on the main thread.
 */
package com.caldatro.artemislite.ryngdyng;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldatro.artemislite.ryngdyng.message.response.Hit;

import java.util.Objects;

public class RyngDyngViewModel extends ViewModel implements RyngDyngDataRepositoryListener {
    /**
     * Raw types: the holders carry Boolean, a repository enum, String or Hit values, so observers
     * cast what they receive.
     */
    private final MutableLiveData fastModeData;
    private final MutableLiveData lockedData;
    private final MutableLiveData chessboardCalibratedData;
    private final MutableLiveData targetsFoundData;
    private final MutableLiveData calibrationMovedData;
    private final MutableLiveData connectionStateData;
    private final MutableLiveData processingData;
    private final MutableLiveData detectionStateData;
    private final MutableLiveData errorMessageData;
    private final MutableLiveData hitData;
    private final MutableLiveData correctedHitData;

    public RyngDyngViewModel() {
        super();

        // The fast-mode, locked, chessboard-calibrated, targets-found and calibration-moved
        // holders are not seeded below, so they stay without a value until the repository reports
        // a change.
        fastModeData = new MutableLiveData();
        lockedData = new MutableLiveData();
        chessboardCalibratedData = new MutableLiveData();
        targetsFoundData = new MutableLiveData();
        calibrationMovedData = new MutableLiveData();
        connectionStateData = new MutableLiveData();
        processingData = new MutableLiveData();
        detectionStateData = new MutableLiveData();
        errorMessageData = new MutableLiveData();
        hitData = new MutableLiveData();
        correctedHitData = new MutableLiveData();

        //get repository information and register as listener (through RyngDyngController singleton)
        RyngDyngDataRepository repository = RyngDyngController.getInstance().getRepository();

        connectionStateData.setValue(repository.getConnectionState());
        processingData.setValue(repository.isProcessing());
        detectionStateData.setValue(repository.getDetectionState());
        errorMessageData.setValue(repository.getLastErrorMessage());
        // The repository keeps a single last hit of either kind, so both hit holders start with
        // the same object.
        hitData.setValue(repository.getLastHit());
        correctedHitData.setValue(repository.getLastHit());
        // From here on, until onCleared, the repository holds a reference to this ViewModel.
        repository.registerListener(this);
    }

    @Override
    protected void onCleared() {
        // getInstance returns the same controller as in the constructor, so this removes the
        // listener added there; without it the repository would keep calling, and keep alive, a
        // cleared ViewModel.
        RyngDyngController.getInstance().getRepository().unregisterListener(this);
        super.onCleared();
    }

    /**
     * postValue may be called from any thread, but when several posts happen before the main
     * thread runs, observers see only the last; e.g. CONNECTING quickly followed by CONNECTED may
     * show only CONNECTED.
     */
    @Override
    public void onConnectionStateChange(RyngDyngDataRepository.ConnectionState connectionState) {
        Objects.requireNonNull(connectionState);
        connectionStateData.postValue(connectionState);
    }

    @Override
    public void onDetectionStateChange(RyngDyngDataRepository.DetectionState detectionState) {
        Objects.requireNonNull(detectionState);
        detectionStateData.postValue(detectionState);
    }

    @Override
    public void onErrorMessageChange(String errorMessage) {
        Objects.requireNonNull(errorMessage);
        errorMessageData.postValue(errorMessage);
    }

    /**
     * Detected and corrected hits go to separate holders, so an observer can tell a newly detected
     * arrow from a correction of one.
     */
    @Override
    public void onHitCorrected(Hit hit) {
        Objects.requireNonNull(hit);
        correctedHitData.postValue(hit);
    }

    @Override
    public void onHitDetected(Hit hit) {
        Objects.requireNonNull(hit);
        hitData.postValue(hit);
    }

    public LiveData getCalibrationMovedData() {
        return calibrationMovedData;
    }

    public LiveData getChessboardCalibratedData() {
        return chessboardCalibratedData;
    }

    public LiveData getConnectionStateData() {
        return connectionStateData;
    }

    public LiveData getCorrectedHitData() {
        return correctedHitData;
    }

    public LiveData getDetectionStateData() {
        return detectionStateData;
    }

    public LiveData getErrorMessageData() {
        return errorMessageData;
    }

    public LiveData getFastModeData() {
        return fastModeData;
    }

    public LiveData getHitData() {
        return hitData;
    }

    public LiveData getLockedData() {
        return lockedData;
    }

    public LiveData getProcessingData() {
        return processingData;
    }

    public LiveData getTargetsFoundData() {
        return targetsFoundData;
    }

    @Override
    public void onCalibrationMovedChange(boolean value) {
        calibrationMovedData.postValue(value);
    }

    @Override
    public void onChessboardCalibratedChange(boolean value) {
        chessboardCalibratedData.postValue(value);
    }

    @Override
    public void onFastModeChange(boolean value) {
        fastModeData.postValue(value);
    }

    @Override
    public void onLockedChange(boolean value) {
        lockedData.postValue(value);
    }

    @Override
    public void onProcessingChange(boolean value) {
        processingData.postValue(value);
    }

    @Override
    public void onTargetsFoundChange(boolean value) {
        targetsFoundData.postValue(value);
    }
}
