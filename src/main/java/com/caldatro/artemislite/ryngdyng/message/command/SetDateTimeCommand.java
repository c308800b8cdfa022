/*
 * Sends a non-null DateTime as text under datetime, formatted once in the constructor.
 */
package com.caldatro.artemislite.ryngdyng.message.command;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import util.Preconditions;

public class SetDateTimeCommand extends Command {

    @SerializedName("datetime")
    private final String dateTimeString;

    /**
     * Transient, so Gson leaves it out. It uses the same pattern as the log-file request:
     * year/month/day, then 24-hour time.
     */
    private final transient DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("YYYY/MM/dd HH:mm:ss");

    public SetDateTimeCommand(String id, DateTime dateTime) {
        super("set_datetime", id);

        Preconditions.checkNotNull(dateTime);

        this.dateTimeString = dateTime.toString(dateTimeFormatter);
    }

}
