/*
 * Exposes the motion sensor repository's state to the UI as LiveData. On construction it gets the
 * repository from the MotionController singleton and seeds every LiveData with the repository's
 * current value. It then registers itself as a listener, so each later callback posts the new
 * value and onCleared unregisters. Observers therefore receive the last known orientation, shot
 * orientation, state, type, device details, battery level, error and hint as soon as they
 * subscribe, followed by each update.
 */
package com.caldatro.artemislite.motion;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldatro.artemislite.helper.Hint;
import com.caldatro.artemislite.motion.repository.MotionSensorDataRepository;
import com.caldatro.artemislite.motion.repository.MotionSensorDataRepositoryListener;
import com.caldatro.artemislite.motion.repository.Orientation;

import java.util.Objects;

public class MotionSensorViewModel extends ViewModel implements MotionSensorDataRepositoryListener {
    /**
     * orientationData follows every orientation callback, while shotOrientationData changes only
     * on shot detection, so the two can hold different orientations.
     */
    private final MutableLiveData<Orientation> orientationData = new MutableLiveData<>();
    private final MutableLiveData<Orientation> shotOrientationData = new MutableLiveData<>();
    private final MutableLiveData<MotionSensorState> stateData = new MutableLiveData<>();
    private final MutableLiveData<MotionSensorType> typeData = new MutableLiveData<>();

    private final MutableLiveData<String> manufacturerData = new MutableLiveData<>();
    private final MutableLiveData<String> modelData = new MutableLiveData<>();
    private final MutableLiveData<String> serialNumberData = new MutableLiveData<>();
    private final MutableLiveData<String> firmwareRevisionData = new MutableLiveData<>();
    private final MutableLiveData<String> hardwareRevisionData = new MutableLiveData<>();

    private final MutableLiveData<Integer> batteryLevelData = new MutableLiveData<>();

    /**
     * Errors and hints are kept as the latest value, so a newly subscribing observer receives the
     * last one again.
     */
    private final MutableLiveData<String> errorData = new MutableLiveData<>();
    private final MutableLiveData<Hint> hintData = new MutableLiveData<>();

    private final MotionSensorDataRepository repository;

    public MotionSensorViewModel() {
        super();

        // The repository is held by the controller singleton, not owned here, which is why this
        // object must remove itself in onCleared.
        repository = MotionController.getInstance().getMotionDataRepository();

        // setValue stores each value synchronously, so getValue already returns it before any
        // callback arrives; setValue must be called on the main thread.
        orientationData.setValue(repository.getLastOrientation());
        shotOrientationData.setValue(repository.getShotOrientation());
        stateData.setValue(repository.getState());
        typeData.setValue(repository.getType());

        manufacturerData.setValue(repository.getManufacturer());
        modelData.setValue(repository.getModel());
        serialNumberData.setValue(repository.getSerialNumber());
        firmwareRevisionData.setValue(repository.getFirmwareRevision());
        hardwareRevisionData.setValue(repository.getHardwareRevision());

        batteryLevelData.setValue(repository.getBatteryLevel());

        errorData.setValue(repository.getError());
        hintData.setValue(repository.getHint());

        // From here on the repository may call the callbacks below from any thread, until
        // onCleared unregisters.
        repository.registerListener(this);
    }

    /**
     * Getters return the fields typed as read-only LiveData, so only this class's callbacks change
     * them.
     */
    public LiveData<Integer> getBatteryLevelData() {
        return batteryLevelData;
    }

    public LiveData<String> getErrorData() {
        return errorData;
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

    public LiveData<Orientation> getShotOrientationData() {
        return shotOrientationData;
    }

    public LiveData<MotionSensorState> getStateData() {
        return stateData;
    }

    public LiveData<MotionSensorType> getTypeData() {
        return typeData;
    }

    @Override
    public void onBatteryLevelChange(int batteryLevel) {
        // postValue accepts calls from any thread and applies the value on the main thread; if
        // several posts arrive before that runs, observers see only the last one.
        batteryLevelData.postValue(batteryLevel);
    }

    @Override
    protected void onCleared() {
        // Without this, the repository would keep a reference to the cleared ViewModel and keep
        // posting to its LiveData.
        repository.unregisterListener(this);

        super.onCleared();
    }

    @Override
    public void onError(@NonNull String message) {
        errorData.postValue(message);
    }

    @Override
    public void onFirmwareRevision(@NonNull String firmwareRevision) {
        firmwareRevisionData.postValue(firmwareRevision);
    }

    @Override
    public void onHardwareRevision(@NonNull String hardwareRevision) {
        hardwareRevisionData.postValue(hardwareRevision);
    }

    @Override
    public void onHint(@NonNull Hint hint) {
        hintData.postValue(hint);
    }

    @Override
    public void onManufacturer(@NonNull String manufacturer) {
        manufacturerData.postValue(manufacturer);
    }

    @Override
    public void onModel(@NonNull String model) {
        modelData.postValue(model);
    }

    @Override
    public void onOrientation(@NonNull Orientation orientation) {
        orientationData.postValue(orientation);
    }

    @Override
    public void onSerialNumber(@NonNull String serialNumber) {
        serialNumberData.postValue(serialNumber);
    }

    @Override
    public void onShotDetection(@NonNull Orientation orientation) {
        shotOrientationData.postValue(orientation);
    }

    @Override
    public void onStateChange(@NonNull MotionSensorState state) {
        // Only state and type are checked explicitly, so a null here throws NullPointerException
        // instead of reaching observers.
        Objects.requireNonNull(state);

        stateData.postValue(state);
    }

    @Override
    public void onTypeChange(@NonNull MotionSensorType type) {
        // The same rule applies to type: a null is rejected before it can be posted.
        Objects.requireNonNull(type);

        typeData.postValue(type);
    }
}
