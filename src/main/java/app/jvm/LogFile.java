/*
 * Mutable record for one log file found on disk: its File, base name, yyyyMMdd date text (empty
 * for the undated base file), numeric suffix index and extension, filled and updated by Logger
 * while it scans and renames logs.
 */
package app.jvm;

import java.io.File;

class LogFile {
   private File file;
   private String name;
   private String date;
   private int index;
   private String extension;
   
   public File getFile() {
      return file;
   }
   
   public void setFile(File file) {
      this.file = file;
   }
   
   public String getName() {
      return name;
   }
   
   public void setName(String name) {
      this.name = name;
   }
   
   public String getDate() {
      return date;
   }
   
   public void setDate(String date) {
      this.date = date;
   }
   
   public int getIndex() {
      return index;
   }
   
   public void setIndex(int index) {
      this.index = index;
   }
   
   public String getExtension() {
      return extension;
   }
   
   public void setExtension(String extension) {
      this.extension = extension;
   }
   
   @Override
   public String toString() {
      // Shows only the path; throws NullPointerException if no file was set.
      return getFile().toString();
   }
}
