package com.caldatro.artemislite.ryngdyng.message.command;

public class GetCalibrationStatusCommand extends Command {
    public GetCalibrationStatusCommand(String id) {
        super("get_calibration_status", id);
    }
}
