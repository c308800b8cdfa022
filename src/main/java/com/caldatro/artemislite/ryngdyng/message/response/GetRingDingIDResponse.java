/*
 * Gson maps the device identity reply: ID, type and software version as plain strings, and the
 * certificate start date as text. getCertificateStartDate turns that text into a Joda DateTime
 * with a date-only formatter.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GetRingDingIDResponse extends Response {
	@SerializedName(value = "certificate_start_date")
	private String certificateStartDateTimeString;
	
	/**
	 * Transient, so Gson skips it; the pattern is year, month and day with no time part.
	 */
	private final transient DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");
	
	@SerializedName(value = "ringDingID")
	private String ryngDyngId;
	
	@SerializedName(value = "ringding_type")
	private String ryngDyngType;
	
	@SerializedName(value = "sw_version")
	private String softwareVersion;
	
	/**
	 * Throws IllegalArgumentException if the stored text does not match the date-only pattern, for
	 * example when a time part is included.
	 */
	public DateTime getCertificateStartDate() {
		return DateTime.parse(certificateStartDateTimeString, dateTimeFormatter);
	}
	
	public String getRyngDyngId() {
		return ryngDyngId;
	}

	public String getRyngDyngType() {
		return ryngDyngType;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}
}
