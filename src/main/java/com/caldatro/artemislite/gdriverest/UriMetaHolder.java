package com.caldatro.artemislite.gdriverest;

import org.joda.time.DateTime;

/**
 * Holds the document columns read by UriHelper. Fields stay null, or 0 for size, until a setter is
 * called.
 */
public class UriMetaHolder
{
   private String document_id;
   private String display_name;
   private String mime_type;
   /**
    * The size is in bytes, parsed from OpenableColumns.SIZE.
    */
   private long size;
   /**
    * Built from the last-modified column, which is in epoch milliseconds.
    */
   private DateTime modifiedTime;

   /**
    * Default constructor
    */
   public UriMetaHolder()
   {
   }

   /**
    * Get the document id of the file
    * @return the document id
    */
   public String getDocument_id()
   {
      return document_id;
   }

   /**
    * Get the name (excluding the path) of the file
    * @return the file name
    */
   public String getDisplay_name()
   {
      return display_name;
   }

   /**
    * Get the mime type
    * @return the mime type
    */
   public String getMime_type()
   {
      return mime_type;
   }

   /**
    * Get the size of the file
    * @return the size of the file in bytes
    */
   public long getSize()
   {
      return size;
   }

   /**
    * The last modified time-stamp of the file
    * @return last modified time-stamp of the file
    */
   public DateTime getModifiedTime()
   {
      return modifiedTime;
   }

   public void setDisplay_name(String display_name)
   {
      this.display_name = display_name;
   }

   public void setDocument_id(String document_id)
   {
      this.document_id = document_id;
   }

   public void setMime_type(String mime_type)
   {
      this.mime_type = mime_type;
   }

   public void setModifiedTime(DateTime modifiedTime)
   {
      this.modifiedTime = modifiedTime;
   }

   public void setSize(long size)
   {
      this.size = size;
   }
}
