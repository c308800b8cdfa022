/*
 * Mutable holder for one document's metadata: id, display name, MIME type, size and last-modified
 * time. Setters fill it field by field and getters read it back.
 */
package com.caldatro.artemislite.gdriverest;

import org.joda.time.DateTime;

public class FileMetaHolder {
  private String document_id ;
  private String display_name ;
  private String mime_type ;
  /**
   * Stays 0 unless set. GDriveServiceHelper leaves it at 0 when the size column is null, and
   * likewise leaves modifiedTime null.
   */
  private long size = 0 ;
  private DateTime modifiedTime ;

  public String getDisplay_name() {
    return display_name;
  }

  public String getDocument_id() {
    return document_id;
  }

  public String getMime_type() {
    return mime_type;
  }

  public DateTime getModifiedTime() {
    return modifiedTime;
  }

  public long getSize() {
    return size;
  }

  public void setDisplay_name(String display_name) {
    this.display_name = display_name;
  }

  public void setDocument_id(String document_id) {
    this.document_id = document_id;
  }

  public void setMime_type(String mime_type) {
    this.mime_type = mime_type;
  }

  public void setModifiedTime(DateTime modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  public void setSize(long size) {
    this.size = size;
  }
}
