/*
 * Log-file request carrying a line count plus start and end times, which are turned into strings
 * once in the constructor.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GetLogFileCommand extends Command {

    @SerializedName("number")
    private final int numberOfLines;

    @SerializedName("start")
    private final String startDate;

    @SerializedName("end")
    private final String endDate;

    /**
     * Being transient keeps the formatter out of Gson output. The pattern gives a four-digit year,
     * month and day joined by slashes, then 24-hour time.
     */
    private final transient DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("YYYY/MM/dd HH:mm:ss");

    public GetLogFileCommand(String id, int numberOfLines, DateTime start, DateTime end) {
        super("get_log_file", id);

        this.numberOfLines = numberOfLines;
        // A null start or end throws NullPointerException here; numberOfLines is stored unchecked.
        this.startDate = start.toString(dateTimeFormatter);
        this.endDate = end.toString(dateTimeFormatter);
    }
}
