/*
 * Gson maps a version listing onto six string fields: an app version, a certificate start date,
 * three per-model versions and a sync interval. Unlike the other replies here, it does not extend
 * Response, and every value is returned as raw text.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

public class SoftwareVersionResponse {
	@SerializedName(value = "ryng_dyng_app_version")
	private String appVersion;
	
	/**
	 * Left as text here, whereas GetRingDingIDResponse parses its certificate start date into a
	 * DateTime.
	 */
	@SerializedName(value = "certificate_start_date")
	private String certificateStartDate;
	
	@SerializedName(value = "ryng_dyng_version_rd1440")
	private String rd1440Version;
	
	@SerializedName(value = "ryng_dyng_version_rd600")
	private String rd600Version;
	
	@SerializedName(value = "ryng_dyng_version_rd720")
	private String rd720Version;
	
	/**
	 * Kept as a string, so callers must parse it themselves before using it as a number.
	 */
	@SerializedName(value = "sync_time_interval")
	private String syncTimeInterval;

	public String getAppVersion() {
		return appVersion;
	}
	
	public String getCertificateStartDate() {
		return certificateStartDate;
	}
	
	public String getRd1440Version() {
		return rd1440Version;
	}
	
	public String getRd600Version() {
		return rd600Version;
	}
	
	public String getRd720Version() {
		return rd720Version;
	}
	
	public String getSyncTimeInterval() {
		return syncTimeInterval;
	}
	
}
