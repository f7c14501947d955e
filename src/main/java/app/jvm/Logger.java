/*
 * Provides a process-wide logging facility whose state lives entirely in static fields, so a
 * setting made by any caller affects every later log call. The static initializer picks a usable
 * log path, falling back to a directory obtained from UserDataDir, and then switches to file mode,
 * which installs a PrintStream over a LogOutputStream as System.out and System.err. Each log*
 * helper turns its value into text and ends in writeLog, which either hands the message to a
 * registered listener or filters it by the level threshold, optionally timestamps it, and appends
 * it to the log file or prints it to the console. setLogPath renames an existing log larger than 1
 * MB to a dated name. archiveLogs moves the current log and its dated siblings to an archive name
 * under the data directory, renumbering same-day files to avoid name clashes.
 */
package app.jvm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Logger contains some useful methods like log() for logging exceptions, strings, ints .....,
 * writeLog() for writing the string to the log file.
 */
public class Logger {
   public final static int LEVEL_DEBUG = 1;
   private final static String DEBUG_TAG = "[debug]";
   public final static int LEVEL_MESSAGE = 2;
   private final static String MESSAGE_TAG = "[message]";
   /**
    * Level 3 is warning; it has no public constant, so callers pass the literal 3 or LEVEL_MESSAGE
    * + 1, and writeLog maps it to this tag.
    */
   private final static String WARNING_TAG = "[warning]";
   public final static int LEVEL_ERROR = 4;
   private final static String ERROR_TAG = "[error]";
   
   /**
    * Starts as a name relative to the working directory; the static initializer replaces it via
    * setLogPath, and archiveLogs later points it at the archive file.
    */
   private static String logPath = "vp.log";
   /**
    * Threshold: writeLog drops messages whose level is below it; configureOutputMode sets 1 in
    * console mode and 2 otherwise, so debug output is lost in file mode.
    */
   private static int level = Logger.LEVEL_DEBUG;
   /**
    * When true, writeLog prefixes each line with a date-time and level tag.
    */
   private static boolean stamped = false;
   private static final String[] LEVEL_NAMES = {"", "DEBUG  ", "MESSAGE", "WARNING", "ERROR  "};
   /**
    * Captured during class initialization, before configureOutput replaces System.out and
    * System.err, so these keep the original console streams for restoring and for direct printing.
    */
   private static PrintStream stdOut = System.out;
   private static PrintStream stdErr = System.err;
   private static InputStream stdIn = System.in;
   /**
    * When true, writeLog prints to System.out instead of appending to logPath.
    */
   private static boolean consoleOutput;
   private final static String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";
   /**
    * Rotation limit in bytes for setLogPath; formatSize also uses it as its megabyte boundary.
    */
   private final static int MAX_LOG_SIZE = 1048576; // 1 MB
   /**
    * When set, writeLog forwards every message here and skips level filtering and file output.
    */
   private static LogListener listener;
   
   static {
      // Probes whether the default name in the working directory can serve as the log; otherwise
      // the log goes into the directory UserDataDir.findDataFile returns.
      File logFile = new File(logPath);
      boolean deleteOnExist = false;
      try {
         // True only when this call created the file, which marks it as a probe to delete
         // afterwards; an existing log is left in place.
         deleteOnExist = logFile.createNewFile();
      }
      catch (IOException e) {/*ignore*/}
      // Also false when the file could not be created, which sends the log to the data directory.
      if (logFile.canWrite()) {
         try {
            // Opening in append mode confirms the file really accepts writes; an IOException moves
            // the log to the data directory instead.
            FileOutputStream os = new FileOutputStream(logFile.getAbsolutePath(), true);
            os.close();
            // Keeps the bare name, so the path stays relative to the working directory; setLogPath
            // also rotates the file here if it is already over 1 MB.
            setLogPath(logFile.getName());
         }
         catch (IOException e) {
            File dataDir = UserDataDir.findDataFile(".modelingsuite");
            dataDir.mkdir();
            setLogPath((new File(dataDir, logFile.getName())).getAbsolutePath());
         }
         // Removes the empty file made only for the probe; a later append in writeLog creates it
         // again.
         if (deleteOnExist) {
            logFile.delete();
         }
      }
      else {
         File dataDir = UserDataDir.findDataFile(".modelingsuite");
         dataDir.mkdir();
         setLogPath((new File(dataDir, logFile.getName())).getAbsolutePath());
      }
      consoleOutput = false;
      // Starts in file mode: threshold LEVEL_MESSAGE, stamped lines, and System.out and System.err
      // redirected.
      configureOutput(false);
      listener = null;
   }

   public static PrintStream getStdOut() {
      return stdOut;
   }
   
   public static PrintStream getStdErr() {
      return stdErr;
   }
   
   public static InputStream getStdIn() {
      return stdIn;
   }
   
   /**
    * Always unstamped, so true gives plain console printing and false gives stamped file logging.
    */
   public static void configureOutput(boolean consoleMode) {
      configureOutputMode(consoleMode, false);
   }
   
   /**
    * consoleMode alone picks the threshold, while console output needs consoleMode true and
    * stamped1 false; for example (true, true) keeps debug messages but writes them stamped to the
    * file with the standard streams redirected.
    */
   public static void configureOutputMode(boolean consoleMode, boolean stamped1) {
      if (consoleMode) {
         level = Logger.LEVEL_DEBUG;
      }
      else {
         level = Logger.LEVEL_MESSAGE;
      }
      if (consoleMode && !stamped1) {
         consoleOutput = true;
         stamped = false;
         System.setOut(stdOut);
         System.setErr(stdErr);
      }
      else {
         consoleOutput = false;
         stamped = true;
         // Each switch to file mode installs a fresh PrintStream, and System.out and System.err
         // share that one stream.
         PrintStream ps = new PrintStream(new LogOutputStream());
         System.setOut(ps);
         System.setErr(ps);
      }
   }
   
   /**
    * True only while the threshold is LEVEL_DEBUG, which happens after console mode was
    * configured.
    */
   public static boolean isDebugEnabled() {
      return level == LEVEL_DEBUG;
   }
   
   /**
    * Switches output target and stamping only; unlike configureOutputMode it leaves the level
    * threshold unchanged.
    */
   public static void setToConsole(boolean bool) {
      if (bool) {
         stamped = false;
         System.setOut(stdOut);
         System.setErr(stdErr);
      }
      else {
         stamped = true;
         PrintStream ps = new PrintStream(new LogOutputStream());
         System.setOut(ps);
         System.setErr(ps);
      }
      consoleOutput = bool;
   }
   
   /**
    * Moves logs to an archive name in the data directory: for the lz edition it first moves bpva
    * logs, then the current log and its dated siblings, and finally points logPath at the archive
    * file. A failure in either stage is logged at error level and does not stop the next stage.
    */
   public static void archiveLogs(char edition, char umlEdition, char lzEdition, char agEdition) {
      String archiveLogName = "vp";
      // The first matching edition character picks the archive base name; with no match it stays
      // vp.
      if (edition == umlEdition) {
         archiveLogName = "jaltator";
      }
      else if (edition == lzEdition) {
         archiveLogName = "lz";
      }
      else if (edition == agEdition) {
         archiveLogName = "ag";
      }
      String archiveExt = ".log";
      File archiveLog = UserDataDir.getDataFile(archiveLogName + archiveExt);
      // The data directory may not exist yet; both the probe in checkPermissions and the moves
      // need it.
      archiveLog.getParentFile().mkdirs();
      try {
         // Only the lz edition has this stage: bpva.log and its dated siblings in the data
         // directory are moved under the archive name.
         if (edition == lzEdition) {
            File bpvaLog = UserDataDir.getDataFile("bpva" + archiveExt);
            ArrayList bpvaLogFiles = collectLogFiles(bpvaLog);
            if (!bpvaLogFiles.isEmpty()) {
               ArrayList logFiles = collectLogFiles(archiveLog);
               if (checkPermissions(bpvaLog, archiveLog, bpvaLogFiles, logFiles)) {
                  // Walks from newest to oldest; entries after i are already moved and hold their
                  // new date and index, so the j > i scans below compare against their archive
                  // names.
                  for (int i = bpvaLogFiles.size() - 1; i >= 0; i--) {
                     LogFile bpvaLogFile = (LogFile)bpvaLogFiles.get(i);
                     String date = bpvaLogFile.getDate();
                     int index;
                     boolean existing = false;
                     // The undated bpva.log sorts first, so it is handled last and gets today's
                     // date with index 0 before the clash search.
                     if (date.length() == 0) {
                        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        index = 0;
                     }
                     else {
                        index = bpvaLogFile.getIndex();
                     }
                     // A clash is an archive file or an already moved bpva file with the same date
                     // and index.
                     for (int j = 0; !existing && j < logFiles.size(); j++) {
                        LogFile logFile = (LogFile)logFiles.get(j);
                        if (date.equals(logFile.getDate()) && index == logFile.getIndex()) {
                           existing = true;
                        }
                     }
                     for (int j = bpvaLogFiles.size() - 1; !existing && j > i; j--) {
                        LogFile bpvaLogFile2 = (LogFile)bpvaLogFiles.get(j);
                        if (date.equals(bpvaLogFile2.getDate()) && index == bpvaLogFile2.getIndex()) {
                           existing = true;
                        }
                     }
                     // Bumps the index until no clash remains; for example archive files D, D-1
                     // and D-2 turn an incoming index 0 into 3.
                     while (existing) {
                        index++;
                        existing = false;
                        for (int j = 0; !existing && j < logFiles.size(); j++) {
                           LogFile logFile = (LogFile)logFiles.get(j);
                           if (date.equals(logFile.getDate()) && index == logFile.getIndex()) {
                              existing = true;
                           }
                        }
                        for (int j = bpvaLogFiles.size() - 1; !existing && j > i; j--) {
                           LogFile bpvaLogFile2 = (LogFile)bpvaLogFiles.get(j);
                           if (date.equals(bpvaLogFile2.getDate()) && index == bpvaLogFile2.getIndex()) {
                              existing = true;
                           }
                        }
                     }
                     // Moves into the archive directory under the archive base name, for example
                     // date D and index 2 give lzD-2.log.
                     File newLogFile = buildLogFile(bpvaLogFile.getFile(), archiveLog.getParentFile(), archiveLogName, date, index, archiveExt);
                     bpvaLogFile.setDate(date);
                     bpvaLogFile.setFile(newLogFile);
                     bpvaLogFile.setName(archiveLogName);
                     bpvaLogFile.setIndex(index);
                     bpvaLogFile.setExtension(archiveExt);
                  }
               }
            }
         }
      }
      catch (Throwable ex) {
         Logger.logErrorException(ex);
      }
      try {
         // The canonical form gives the file an absolute parent, which collectLogFiles needs to
         // list siblings.
         File canonicalFile = Logger.getLogFile().getCanonicalFile();
         ArrayList logFiles = collectLogFiles(canonicalFile);
         if (!logFiles.isEmpty()) {
            ArrayList archiveLogFiles = collectLogFiles(archiveLog);
            if (checkPermissions(canonicalFile, archiveLog, logFiles, archiveLogFiles)) {
               // A lone current log with no archive files yet is simply moved to the undated
               // archive name.
               if (logFiles.size() == 1 && archiveLogFiles.isEmpty()) {
                  moveFile(canonicalFile, archiveLog);
               }
               else {
                  String date = null;
                  int index = 0;
                  // Takes the newest dated sibling and uses the next index after it, so the
                  // renamed base file sorts after every dated file of that day.
                  for (int i = logFiles.size() - 1; date == null && i >= 0; i--) {
                     LogFile logFile = (LogFile)logFiles.get(i);
                     date = logFile.getDate();
                     if (date.length() == 0) {
                        date = null;
                     }
                     else {
                        index = logFile.getIndex() + 1;
                     }
                  }
                  String archiveDate = null;
                  // Archive files sort ascending, so this finds the earliest dated archive file.
                  for (int i = 0; archiveDate == null && i < archiveLogFiles.size(); i++) {
                     LogFile archiveLogFile = (LogFile)archiveLogFiles.get(i);
                     archiveDate = archiveLogFile.getDate();
                     if (archiveDate.length() == 0) {
                        archiveDate = null;
                     }
                  }
                  // With no dated sibling, the base file takes the earliest archive date with
                  // index 0, or today's date when the archive has none.
                  if (date == null) {
                     if (archiveDate != null) {
                        date = archiveDate;
                        index = 0;
                     }
                     else {
                        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        index = 0;
                     }
                  }
                  // Entry 0 is the undated base file when it exists, since its empty date sorts
                  // first; its name and extension build the dated name.
                  LogFile logFile = (LogFile)logFiles.get(0);
                  // Renames the base file within its own directory so that every current file
                  // carries a date before moving into the archive.
                  buildLogFile(canonicalFile, canonicalFile.getParentFile(), logFile.getName(), date, index, logFile.getExtension());
                  // Rescans so the list holds the renamed base file with its parsed date and
                  // index.
                  logFiles = collectLogFiles(canonicalFile);
                  // Inserts newest first; each insert takes index 0 and pushes same-day archive
                  // files up, so current D, D-1, D-2 keep those numbers and older archive files of
                  // day D move past them.
                  for (int i = logFiles.size() - 1; i >= 0; i--) {
                     LogFile logFile1 = (LogFile)logFiles.get(i);
                     insertLogFile(archiveLogFiles, logFile1, archiveLog.getParentFile(), archiveLogName, archiveExt);
                  }
               }
            }
         }
      }
      catch (Throwable ex) {
         Logger.logErrorException(ex);
      }
      // Runs even after failures, so later logging goes to the archive path and an oversized
      // archive file is rotated.
      setLogPath(archiveLog.getAbsolutePath());
      return;
   }
   
   /**
    * Inserts logFile into a sorted archive list as index 0 of its date: every archive file with
    * that date is renamed one index higher, then logFile is moved to the suffix-free name.
    */
   private static void insertLogFile(ArrayList logFiles, LogFile logFile, File parentDir, String archiveLogName, String archiveExtension) throws java.io.IOException {
      int index = 0;
      String date = logFile.getDate();
      // Scanning backwards renames the highest index first, so each target name has already been
      // vacated; with D and D-1, D-1 becomes D-2 before D becomes D-1.
      for (int i2 = logFiles.size() - 1; i2 >= 0; i2--) {
         LogFile existingLogFile = (LogFile)logFiles.get(i2);
         File existingLogFileFile = existingLogFile.getFile();
         if (date.equals(existingLogFile.getDate())) {
            File newLogFileFile = buildLogFile(existingLogFileFile, parentDir, archiveLogName, date, existingLogFile.getIndex() + 1, archiveExtension);
            existingLogFile.setFile(newLogFileFile);
            existingLogFile.setIndex(existingLogFile.getIndex() + 1);
            // Ends as the position of the earliest same-date entry, which is where the new record
            // goes; with no match it stays 0.
            index = i2;
         }
      }
      File newLogFileFile = buildLogFile(logFile.getFile(), parentDir, archiveLogName, date, 0, archiveExtension);
      logFile.setFile(newLogFileFile);
      logFile.setName(archiveLogName);
      logFile.setIndex(0);
      logFile.setExtension(archiveExtension);
      logFiles.add(index, logFile);
      return;
   }
   
   /**
    * Index 0 or below means no suffix: name lz, date D and extension .log give lzD.log, and index
    * 2 gives lzD-2.log. Moves the file and returns the new path.
    */
   private static File buildLogFile(File fromFile, File toParentDir, String archiveLogName, String date, int index, String archiveExtension) throws java.io.IOException {
      File newLogFile;
      if (index <= 0) {
         newLogFile = new File(toParentDir, archiveLogName + date + archiveExtension);
      }
      else {
         newLogFile = new File(toParentDir, archiveLogName + date + "-" + index + archiveExtension);
      }
      moveFile(fromFile, newLogFile);
      return newLogFile;
   }
   
   /**
    * Tries a rename first; if that fails, reports why or falls back to copying into a freshly
    * created target and deleting the source, throwing IOException rather than overwrite an
    * existing target.
    */
   private static void moveFile(File fromFile, File toFile) throws java.io.IOException {
      if (!fromFile.renameTo(toFile)) {
         if (!fromFile.exists()) {
            throw new java.io.IOException("cannot move file \"" + fromFile.getCanonicalPath() + "\" to \"" + toFile.getCanonicalPath() + "\" due to file \"" + fromFile.getCanonicalPath() + "\" is not existing.");
         }
         if (!fromFile.isFile()) {
            throw new java.io.IOException("cannot move file \"" + fromFile.getCanonicalPath() + "\" to \"" + toFile.getCanonicalPath() + "\" due to file \"" + fromFile.getCanonicalPath() + "\" is directory.");
         }
         if (toFile.exists()) {
            throw new java.io.IOException("cannot move file \"" + fromFile.getCanonicalPath() + "\" to \"" + toFile.getCanonicalPath() + "\" due to file \"" + toFile.getCanonicalPath() + "\" already existing.");
         }
         // A rename can fail across file systems, so the content is copied into a new empty target
         // instead.
         toFile.getParentFile().mkdirs();
         if (!toFile.createNewFile()) {
            throw new java.io.IOException("cannot move file \"" + fromFile.getCanonicalPath() + "\" to \"" + toFile.getCanonicalPath() + "\" due to cannot create file \"" + toFile.getCanonicalPath() + "\".");
         }
         FileInputStream fin = null;
         FileOutputStream fout = null;
         try {
            fin = new FileInputStream(fromFile);
            fout = new FileOutputStream(toFile);
            byte[] buff = new byte[1024];
            int n;
            for (n = fin.read(buff); n > 0; n = fin.read(buff)) {
               fout.write(buff, 0, n);
            }
            fout.flush();
         }
         finally {
            if (fin != null) {
               try {
                  fin.close();
               }
               catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
            if (fout != null) {
               try {
                  fout.close();
               }
               catch (Exception ex) {
                  ex.printStackTrace();
               }
            }
         }
         // If the source cannot be deleted the copy is removed, so the file does not end up in
         // both places.
         if (!fromFile.delete()) {
            toFile.delete();
            throw new java.io.IOException("cannot move file \"" + fromFile.getCanonicalPath() + "\" to \"" + toFile.getCanonicalPath() + "\" due to file \"" + fromFile.getCanonicalPath() + "\" cannot delete.");
         }
      }
      return;
   }
   
   /**
    * Returns true only if every listed file on both sides is readable and writable and a probe
    * file can be created beside iFile and moved beside oFile.
    */
   private static boolean checkPermissions(File iFile, File oFile, ArrayList iLogFiles, ArrayList oLogFiles) {
      boolean checked = true;
      for (int i = 0; checked && i < iLogFiles.size(); i++) {
         LogFile iLogFile = (LogFile)iLogFiles.get(i);
         File iLogFileFile = iLogFile.getFile();
         if (!iLogFileFile.canRead() || !iLogFileFile.canWrite()) {
            checked = false;
         }
      }
      for (int i = 0; checked && i < oLogFiles.size(); i++) {
         LogFile oLogFile = (LogFile)oLogFiles.get(i);
         File oLogFileFile = oLogFile.getFile();
         if (!oLogFileFile.canRead() || !oLogFileFile.canWrite()) {
            checked = false;
         }
      }
      if (checked) {
         File iLogFileTestFile = new File(iFile.getParentFile(), "VP_TEST_PERMISSION_" + System.currentTimeMillis());
         File oLogFileTestFile = new File(oFile.getParentFile(), "VP_TEST_PERMISSION_" + System.currentTimeMillis());
         try {
            if (!iLogFileTestFile.createNewFile()) {
               checked = false;
            }
            else {
               // Moving the probe tests creating in the source directory and writing into the
               // destination directory; the finally block removes whichever probe path still
               // exists.
               moveFile(iLogFileTestFile, oLogFileTestFile);
            }
         }
         catch (Exception ex) {
            ex.printStackTrace();
            checked = false;
         }
         finally {
            if (iLogFileTestFile.exists()) {
               iLogFileTestFile.delete();
            }
            if (oLogFileTestFile.exists()) {
               oLogFileTestFile.delete();
            }
         }
      }
      return checked;
   }

   /**
    * @label SetLogPath 設定log file的位置，若file size超過一MB時則會將原log file重新命名(加上日期)
    * @param _logPath
    * @type Method
    */
   public static void setLogPath(String _logPath) {
      logPath = _logPath;
      try {
         if (logPath != null) {
            File currentLogFile = new File(logPath);
            if (currentLogFile.exists()) {
               // Rotation happens only here, when the path is set: an existing file over 1048576
               // bytes is renamed, and writeLog keeps appending without checking size.
               if (currentLogFile.length() > MAX_LOG_SIZE) {
                  String absFileName = currentLogFile.getAbsolutePath();
                  String absFileNameBk = absFileName;
                  // Splits at the last dot of the absolute path; a path without any dot throws
                  // here and the catch only prints the stack trace, leaving the file unrotated.
                  absFileName = absFileName.substring(0, absFileName.lastIndexOf('.'));
                  String fileExtension = absFileNameBk.substring(absFileNameBk.lastIndexOf('.'));
                  SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                  absFileName += df.format(new java.util.Date());
                  String datedFileName = absFileName;
                  int i = 0;
                  absFileName += fileExtension;
                  // Example: vp.log becomes vpD.log with D today's yyyyMMdd, or vpD-1.log,
                  // vpD-2.log and so on when those names exist.
                  while (true) {
                     File clashFile = new File(absFileName);
                     if (!clashFile.exists()) {
                        break;
                     }
                     // the rename destination file exists
                     i++;
                     absFileName = datedFileName + "-" + String.valueOf(i) + fileExtension;
                     // Each clash is reported on the original console stream, not through the log.
                     Logger.getStdOut().println("w: " + absFileName);                     
                  }
                  currentLogFile.renameTo(new File(absFileName));
               }
            }
         }
      }
      catch (Throwable ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Returns the files collectLogFiles finds in its order: base file first, then dated files
    * oldest to newest.
    */
   public static File[] listLogFiles(File iFile) {
      ArrayList logFiles = collectLogFiles(iFile);
      File[] files = new File[logFiles.size()];
      for (int i = 0; i < files.length; i++) {
         LogFile logFile = (LogFile)logFiles.get(i);
         files[i] = logFile.getFile();
      }
      return files;
   }

   /**
    * Gathers iFile plus every sibling named with the base name, a yyyyMMdd date, an optional
    * -index and the same extension, sorted by LogFileComparator. The base entry has an empty date
    * and index 0.
    */
   private static ArrayList collectLogFiles(File iFile) {
      ArrayList logFiles = new ArrayList();
      LogFile logFile = new LogFile();
      logFile.setFile(iFile);
      logFile.setDate("");
      // The base file joins the list only when it exists as a regular file.
      if (iFile.isFile() && iFile.exists()) {
         logFiles.add(logFile);
      }
      try {
         String fName = iFile.getName();
         int extnIndex = fName.lastIndexOf(".");
         // A name with no dot or only a leading dot skips the sibling scan.
         if (extnIndex > 0) {
            String name = fName.substring(0, extnIndex);
            String extension = fName.substring(extnIndex);
            logFile.setName(name);
            logFile.setExtension(extension);
            // A bare relative name has no parent, so this throws and the empty catch returns at
            // most the base entry.
            File[] logFiles2 = iFile.getParentFile().listFiles();
            if (logFiles2 != null) {
               int nameLength = name.length();
               int extensionLength = extension.length();
               // Sibling names must be longer than name plus extension, which excludes the base
               // file itself.
               int preLength = nameLength + extensionLength;
               for (int i = 0; i < logFiles2.length; i++) {
                  LogFile tempLogFile = parseLogFile(logFiles2[i], name, extension, nameLength, extensionLength, preLength);
                  if (tempLogFile != null) {
                     logFiles.add(tempLogFile);
                  }
               }
            }
         }
      }
      catch (Exception e) {
      }
      // Callers rely on this order: entry 0 is the base file when present and the last entry is
      // the newest dated file.
      Collections.sort(logFiles, new LogFileComparator());
      return logFiles;
   }

   /**
    * Returns a record only when the name has the form name, eight-character date, optional -index,
    * extension and the date parses as yyyyMMdd; otherwise null. Example: name vp, extension .log
    * and file vpD-3.log give date D and index 3.
    */
   private static LogFile parseLogFile(File logFile2, String name, String extension, int nameLength, int extensionLength, int preLength) {
      LogFile logFile = null;
      if (logFile2.isFile() && logFile2.exists()) {
         String logFileName = logFile2.getName();
         int length = logFileName.length();
         if (length > preLength && logFileName.startsWith(name) && logFileName.endsWith(extension)) {
            String dateString = logFileName.substring(nameLength, length - extensionLength);
            int dateStringLength = dateString.length();
            if (dateStringLength >= 8) {
               try {
                  int index = 0;
                  // A dash right after the eight date characters marks an index; a non-numeric
                  // index throws and the file is skipped.
                  if (dateStringLength > 8 && dateString.indexOf("-") == 8) {
                     index = Integer.parseInt(dateString.substring(9));
                     dateString = dateString.substring(0, 8);
                  }
                  (new SimpleDateFormat("yyyyMMdd")).parse(dateString);
                  logFile = new LogFile();
                  logFile.setFile(logFile2);
                  logFile.setName(name);
                  logFile.setDate(dateString);
                  logFile.setIndex(index);
                  logFile.setExtension(extension);
               }
               catch (Exception e) {
               }
            }
         }
      }
      return logFile;
   }
   
   /**
    * @label SetListener 設定logger的listener，一旦有listener則log會跟listener串連
    * @param _listener
    * @type Method
    */
   public static void setListener(LogListener _listener) {
      listener = _listener;
   }
   
   /**
    * @label WriteLog 將msg寫到log file中，listener是否為null將決定是否要將msg傳到listener那邊
    * @param msg 要寫到log file中的訊息
    * @type Method
    */
   public static void writeLog(String msg, int level0) {
      // A registered listener takes the message instead of the file or console, with no level
      // filtering or stamping.
      if (listener != null) {
         listener.onLog(msg, level0);
      }
      else {
         String message = "";
         try {
            // With threshold 2 in file mode, levels 2 to 4 pass and 1 is dropped.
            if (level0 >= level) {
               if (stamped) {
                  String levelTag = null;
                  // Stamped example: level 3 and msg x become [yyyy/MM/dd HH:mm:ss] [warning] x
                  // followed by a newline.
                  switch (level0) {
                  case LEVEL_DEBUG: levelTag = Logger.DEBUG_TAG; break;
                  case LEVEL_MESSAGE: levelTag = Logger.MESSAGE_TAG; break;
                  case LEVEL_ERROR: levelTag = Logger.ERROR_TAG; break;
                  case 3: levelTag = Logger.WARNING_TAG; break;
                  default: break;                     
                  }
                  if (levelTag != null) {
                     message = "[" + (new SimpleDateFormat(DATE_PATTERN)).format(new Date()) + "] " + levelTag + " " + msg + "\n";
                  }
                  else {
                     // unknown levels are stamped without a tag
                     message = "[" + (new SimpleDateFormat(DATE_PATTERN)).format(new Date()) + "] " + msg + "\n";
                  }
               }
               else {
                  message = msg + "\n";
               }
               //Close the file at the exit of function
               if (consoleOutput) {
                  System.out.print(message);
               }
               else {
                  // The file is opened in append mode and closed for every message, so nothing
                  // stays open between calls; getBytes uses the platform default charset.
                  FileOutputStream fo = new FileOutputStream(logPath, true);
                  fo.write(message.getBytes());
                  fo.close();
               }
            }
         }
         catch (java.lang.Throwable e) {
            // ignore any exceptions
         }
      }
   }
   
   public static void logDebug(String msg) {
      writeLog(msg, LEVEL_DEBUG);
   }

   /**
    * @label LogInfo
    * @param msg 要寫到log file中的訊息
    * @type Method
    */
   public static void logInfo(String msg) {
      // Writes at LEVEL_DEBUG, so the message is dropped in file mode unless a listener is set.
      writeLog(msg, LEVEL_DEBUG);
   }
   
   public static void logMessage(String msg) {
      writeLog(msg, LEVEL_MESSAGE);
   }

   public static void logWarning(String msg) {
      writeLog(msg, 3);
   }

   public static void logError(String msg) {
      writeLog(msg, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Exception At Level.
    * @param e the Throwable
    * @param level the log level
    * @type Method
    */
   public static void logExceptionAt(java.lang.Throwable e, int level) {
      try {
         // Checks before formatting to skip building a stack trace for a dropped message; the
         // listener clause matters because writeLog passes everything to a listener. The parameter
         // hides the field, hence Logger.level.
         if (level >= Logger.level || listener != null) {
            StackTraceElement[] trace = e.getStackTrace();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter ps = new PrintWriter(out);
            e.printStackTrace(ps);
            ps.close();
            out.close();
            // The trace text is decoded with the platform default charset.
            writeLog(new String(out.toByteArray()), level);
         }
      }
      catch (Exception e2) {
      }
   }

   /**
    * @label LogException
    * @param e the Throwable
    * @type Method
    */
   public static void logException(java.lang.Throwable e) {
      logExceptionAt(e, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugException(java.lang.Throwable e) {
      logExceptionAt(e, Logger.LEVEL_DEBUG);
   }
   
   public static void logWarningException(java.lang.Throwable e) {
      logExceptionAt(e, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorException(java.lang.Throwable e) {
      logExceptionAt(e, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Object At Level.
    * @param obj the Object
    * @param level the log level
    * @type Method
    */
   public static void logObjectAt(java.lang.Object obj, int level) {
      writeLog(String.valueOf(obj), level);
   }

   /**
    * @param obj
    * @label LogObject
    * @type Method
    */
   public static void logObject(java.lang.Object obj) {
      logObjectAt(obj, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugObject(java.lang.Object obj) {
      logObjectAt(obj, Logger.LEVEL_DEBUG);
   }
   
   public static void logMessageObject(java.lang.Object obj) {
      logObjectAt(obj, Logger.LEVEL_MESSAGE);
   }
   
   public static void logWarningObject(java.lang.Object obj) {
      logObjectAt(obj, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorObject(java.lang.Object obj) {
      logObjectAt(obj, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Integer At Level.
    * @param i the integer ot be logged
    * @param level the log level
    * @type Method
    */
   public static void logIntAt(int i, int level) {
      writeLog(String.valueOf(i), level);
   }

   /**
    * @label LogInt
    * @param i the integer ot be logged
    * @type Method
    */
   public static void logInt(int i) {
      logIntAt(i, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugInt(int i) {
      logIntAt(i, Logger.LEVEL_DEBUG);
   }
   
   public static void logMessageInt(int i) {
      logIntAt(i, Logger.LEVEL_MESSAGE);
   }
   
   public static void logWarningInt(int i) {
      logIntAt(i, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorInt(int i) {
      logIntAt(i, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Double At Level.
    * @param d the double to be logged
    * @param level the log level
    * @type Method
    */
   public static void logDoubleAt(double d, int level) {
      writeLog(String.valueOf(d), level);
   }

   /**
    * @label LogDouble
    * @param d the double to be logged
    * @type Method
    */
   public static void logDouble(double d) {
      logDoubleAt(d, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugDouble(double d) {
      logDoubleAt(d, Logger.LEVEL_DEBUG);
   }

   public static void logMessageDouble(double d) {
      logDoubleAt(d, Logger.LEVEL_MESSAGE);
   }

   public static void logWarningDouble(double d) {
      logDoubleAt(d, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorDouble(double d) {
      logDoubleAt(d, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Float At Level.
    * @param f float to be logged
    * @param level the log level
    * @type Method
    */
   public static void logFloatAt(float f, int level) {
      writeLog(String.valueOf(f), level);
   }

   /**
    * @label LogFloat
    * @param f float to be logged
    * @type Method
    */
   public static void logFloat(float f) {
      logFloatAt(f, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugFloat(float f) {
      logFloatAt(f, Logger.LEVEL_DEBUG);
   }

   public static void logMessageFloat(float f) {
      logFloatAt(f, Logger.LEVEL_MESSAGE);
   }

   public static void logWarningFloat(float f) {
      logFloatAt(f, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorFloat(float f) {
      logFloatAt(f, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Char At Level
    * @param c the char to be logged
    * @param level the log level
    * @type Method
    */
   public static void logCharAt(char c, int level) {
      writeLog(String.valueOf(c), level);
   }

   /**
    * @label LogChar
    * @param c the char to be logged
    * @type Method
    */
   public static void logChar(char c) {
      logCharAt(c, Logger.LEVEL_DEBUG);
   }
   
   public static void logDebugChar(char c) {
      logCharAt(c, Logger.LEVEL_DEBUG);
   }   

   public static void logMessageChar(char c) {
      logCharAt(c, Logger.LEVEL_MESSAGE);
   }

   public static void logWarningChar(char c) {
      logCharAt(c, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorChar(char c) {
      logCharAt(c, Logger.LEVEL_ERROR);
   }

   /**
    * @label Log Boolean At Level.
    * @param b the boolean to be logged
    * @param level the log level
    * @type Method
    */
   public static void logBooleanAt(boolean b, int level) {
      writeLog(String.valueOf(b), level);
   }

   public static void logDebugBoolean(boolean b) {
      logBooleanAt(b, Logger.LEVEL_DEBUG);
   }
   
   public static void logInfoBoolean(boolean b) {
      logBooleanAt(b, Logger.LEVEL_DEBUG);
   }

   public static void logMessageBoolean(boolean b) {
      logBooleanAt(b, Logger.LEVEL_MESSAGE);
   }

   public static void logWarningBoolean(boolean b) {
      logBooleanAt(b, Logger.LEVEL_MESSAGE + 1);
   }

   public static void logErrorBoolean(boolean b) {
      logBooleanAt(b, Logger.LEVEL_ERROR);
   }

   /**
    * @label LogStampedObject
    * @param obj
    * @type Method
    */
   public static void logStampedObject(java.lang.Object obj) {
      // Adds its own timestamp and logs at debug level; in stamped mode writeLog puts a second
      // timestamp in front.
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + obj);
   }
   
   public static void logStampedString(String obj) {
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + obj);
   }

   public static void logStampedInt(int i) {
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + i);
   }
   
   public static void logStampedDouble(double i) {
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + i);
   }

   public static void logStampedFloat(float i) {
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + i);
   }
   
   public static void logStampedChar(char i) {
      logInfo("[" + (new SimpleDateFormat(DATE_PATTERN)).format(new java.util.Date()) + "]: " + i);
   }
   
   /**
    * Stays -1 until startTimer runs, so logElapsed before that logs the current epoch milliseconds
    * plus one.
    */
   private static long startTime = -1;
   
   /**
    * @label StartTimer
    * @type Method
    */
   public static void startTimer() {
      startTime = System.currentTimeMillis();
   }
   
   public static void logElapsed(java.lang.String msg) {
      logInfo(msg + ": " + (System.currentTimeMillis() - startTime));
   }

   public static void logStackTrace() {
      writeStackTrace(-1);
   }
   
   public static void logStackTraceDepth(int depth) {
      writeStackTrace(depth);
   }
   
   /**
    * Logs the calling thread's stack at debug level, each frame followed by a newline and a
    * two-space indent.
    */
   private static void writeStackTrace(int depth) {
      try {
         StackTraceElement[] items = new Throwable().getStackTrace();
         StringBuffer sb = new StringBuffer();
         // Frame 0 is this method and frame 1 is logStackTrace or logStackTraceDepth, so output
         // starts at their caller.
         int start = 2;
         // depth is an end position, not a count: depth 5 logs frames 2 to 4. A depth beyond the
         // stack length throws and the empty catch logs nothing.
         int end = depth;
         if (depth <= 0) {
            end = items.length;
         }
         for (int i = start; i < end; i++) {
            sb.append(items[i].toString() + "\n  ");
         }
         logInfo(sb.toString());
      }
      catch (Exception e) {
      }
   }
   
   /**
    * A relative path resolves against the current working directory.
    */
   public static File getLogFile() {
      return new File(logPath);
   }
   
   /**
    * Examples: 1572864 gives 1.5 MB (1572864), 2048 gives 2.0 KB (2048), and exactly 1048576 stays
    * in KB as 1024.0 KB (1048576), since both tests use strict greater-than.
    */
   public static String formatSize(long iSize) {
      String sLogMsg;
      if (Math.abs(iSize) > MAX_LOG_SIZE) {
         sLogMsg = (Math.round((iSize / 1024.0 / 1024.0) * 100) / 100.0 + " MB (" + iSize) + ")";
      }
      else if (Math.abs(iSize) > 1024) {
         sLogMsg = (Math.round((iSize / 1024.0) * 100) / 100.0 + " KB (" + iSize) + ")";
      }
      else {
         sLogMsg = iSize + " bytes";
      }
      return sLogMsg;
   }
   
   /**
    * Token for logTimeUsed and logTimeUsedDetailed: element 0 is a Long holding the current
    * milliseconds.
    */
   public static Object[] captureTimestamp() {
      return new Object[] {new Long(System.currentTimeMillis())};
   }
   
   public static void logTimeUsed(String msg, Object[] startTimestamp) {
      logTimeUsedDetailed(msg, startTimestamp, "");
   }
   
   public static void logTimeUsedDetailed(String msg, Object[] startTimestamp, String detailedMsg) {
      // The array must come from captureTimestamp; any other element 0 fails the cast.
      long st = ((Long) startTimestamp[0]).longValue();
      long et = System.currentTimeMillis();
      
      // Seconds are rounded, so 1499 ms shows 1 and 1500 ms shows 2; memory is
      // Runtime.totalMemory, and detailedMsg is appended with no separator, all at debug level.
      logInfo(msg + ", Time Used: " + Math.round((et - st) / 1000.0) + " seconds, Memory: " + formatSize(Runtime.getRuntime().totalMemory()) + detailedMsg);
   }
}
