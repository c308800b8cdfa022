/*
 * Exposes the motion sensor's state, orientation readings, shot orientation, device details,
 * battery level and hint to the UI as LiveData. The constructor takes the repository from the
 * MotionController singleton, copies each current repository value into the matching holder, then
 * registers this object as the repository's listener. Each listener callback forwards its argument
 * with postValue. onCleared unregisters the listener when the ViewModel is discarded, so the
 * repository stops calling into a dead instance.
 */
package com.caldatro.artemislite.motion;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.helper.Orientation;

import java.util.Objects;

public class MotionDataViewModel extends ViewModel implements MotionDataRepository.Listener {
    /**
     * Each holder is seeded once in the constructor and afterwards replaced only by the listener
     * callback of the same kind.
     */
    private final MutableLiveData<Orientation> orientationData = new MutableLiveData<>();
    private final MutableLiveData<Orientation> shotOrientationData = new MutableLiveData<>();
    private final MutableLiveData<MotionSensorState> stateData = new MutableLiveData<>();
    private final MutableLiveData<String> manufacturerData = new MutableLiveData<>();
    private final MutableLiveData<String> modelData = new MutableLiveData<>();
    private final MutableLiveData<String> serialNumberData = new MutableLiveData<>();
    private final MutableLiveData<String> firmwareRevisionData = new MutableLiveData<>();
    private final MutableLiveData<String> hardwareRevisionData = new MutableLiveData<>();
    private final MutableLiveData<Integer> batteryLevelData = new MutableLiveData<>();
    private final MutableLiveData<Hint> hintData = new MutableLiveData<>();

    private final MotionDataRepository  repository;

    public MotionDataViewModel() {
        // Seeding uses setValue, which LiveData only allows on the main thread, so the ViewModel
        // has to be created there.
        repository = MotionController.getInstance().getMotionDataRepository();

        orientationData.setValue(repository.getLastOrientation());
        shotOrientationData.setValue(repository.getShotOrientation());
        stateData.setValue(repository.getState());
        manufacturerData.setValue(repository.getManufacturer());
        modelData.setValue(repository.getModel());
        serialNumberData.setValue(repository.getSerialNumber());
        firmwareRevisionData.setValue(repository.getFirmwareRevision());
        hardwareRevisionData.setValue(repository.getHardwareRevision());
        batteryLevelData.setValue(repository.getBatteryLevel());
        hintData.setValue(repository.getHint());

        // Registering last means callbacks can only arrive once every holder already has its
        // initial value.
        repository.registerListener(this);
    }

    @Override
    protected void onCleared() {
        repository.unregisterListener(this);
        super.onCleared();
    }

    @Override
    public void onBatteryLevelChange(int b) {
        // postValue hands the value to the main thread, so callbacks may come from any thread. If
        // several arrive before it runs, observers only see the last one.
        batteryLevelData.postValue(b);
    }

    @Override
    public void onFirmwareRevision(String s) {
        firmwareRevisionData.postValue(s);
    }

    @Override
    public void onHardwareRevision(String s) {
        hardwareRevisionData.postValue(s);
    }

    @Override
    public void onHint(Hint hint) { hintData.postValue(Objects.requireNonNull(hint)); }

    @Override
    public void onManufacturer(String s) {
        manufacturerData.postValue(s);
    }

    @Override
    public void onModel(String s) {
        modelData.postValue(s);
    }

    @Override
    public void onOrientation(Orientation orientation) {
        orientationData.postValue(orientation);
    }

    @Override
    public void onSerialNumber(String s) {
        serialNumberData.postValue(s);
    }

    @Override
    public void onShotDetection(Orientation shotOrientation) {
        shotOrientationData.postValue(shotOrientation);
    }

    @Override
    public void onStateChange(MotionSensorState state) {
        stateData.postValue(Objects.requireNonNull(state));
    }

    /**
     * Getters return the holders typed as LiveData, so observers can read and observe values but
     * not set them.
     */
    public LiveData<Integer> getBatteryLevelData() {
        return batteryLevelData;
    }

    public LiveData<String> getFirmwareRevisionData() {
        return firmwareRevisionData;
    }

    public LiveData<String> getHardwareRevisionData() {
        return hardwareRevisionData;
    }

    public LiveData<Hint> getHintData() {
        return hintData;
    }

    public LiveData<String> getManufacturerData() {
        return manufacturerData;
    }

    public LiveData<String> getModelData() {
        return modelData;
    }

    public LiveData<Orientation> getOrientationData() {
        return orientationData;
    }

    public LiveData<String> getSerialNumberData() {
        return serialNumberData;
    }

    public LiveData<MotionSensorState> getStateData() {
        return stateData;
    }

    public LiveData<Orientation> getShotOrientationData() { return shotOrientationData; }
}
