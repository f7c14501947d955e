/*
 * Finds an installed JDK that matches the running VM and uses its jps and jmap tools to heap-dump
 * selected Java processes into a zip. findJdk tries candidate directories in a fixed order and
 * accepts the first one that passes isValidJdk. dumpMemory lists JVMs with jps, picks processes by
 * command line, runs jmap on each, and packs the dumps and log files into a temporary zip. Child
 * output is read on reader threads that are joined after waitFor, before their results are used.
 */
package app.jvm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JdkHeapDumper {
	private static String getExeSuffix() {
		if (SystemExec.isWindows())
			return ".exe";
		else
			return "";
	}

	/**
	 * A directory qualifies when bin/java runs, its -version output on the error stream agrees
	 * with this VM on being 64-bit, and bin/jmap and bin/jps exist and are executable. Any error
	 * is logged and counts as invalid.
	 */
	public static boolean isValidJdk(File d) {
		boolean is64Bit = is64BitJvm();
		File commandFile = new File(d, "bin/java" + getExeSuffix());
		if (commandFile.exists()) {
			try {
				Process p = SystemExec.exec(new String[] { commandFile.getAbsolutePath(), "-version" });
				InputStream inputStream = p.getErrorStream();
				JavaVersionReader reader = new JavaVersionReader(inputStream);
				reader.start();
				p.waitFor();
				reader.join();
				if (reader.isFinished() && (is64Bit == reader.is64Bit())) {
					File jmapFile = new File(d, "bin/jmap" + getExeSuffix());
					File jpsFile = new File(d, "bin/jps" + getExeSuffix());
					if (jmapFile.exists() && jmapFile.canExecute() && jpsFile.exists() && jpsFile.canExecute()) {
						return true;
					}
				}
			} catch (Exception e) {
				Logger.logWarningException(e);
			}
		}
		return false;
	}

	public static boolean is64BitJvm() {
		String vmName = System.getProperty("java.vm.name");
		return vmName.indexOf("64-Bit") >= 0;
	}

	/**
	 * Search order is "jdk*" directories in the user data directory, then "jdk*" siblings of the
	 * working directory, then JAVA_HOME, then each PATH entry that holds a java executable, taking
	 * the directory two levels above the link-resolved binary. Returns null if none qualifies.
	 */
	public static File findJdk() {
		File dataDir = UserDataDir.getDataFile((String) null);
		if (dataDir.exists()) {
			File[] files = dataDir.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory() && f.getName().toLowerCase().startsWith("jdk") && isValidJdk(f)) {
						return f;
					}
				}
			}
		}

		File parent = new File(System.getProperty("user.dir")).getParentFile();
		if (parent != null && parent.exists()) {
			File[] files = parent.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory() && f.getName().toLowerCase().startsWith("jdk") && isValidJdk(f)) {
						return f;
					}
				}
			}
		}

		String home = System.getenv("JAVA_HOME");
		if (home != null && isValidJdk(new File(home))) {
			return new File(home);
		}

		String path = System.getenv("PATH");
		if (path != null) {
			String[] tokens = path.split(File.pathSeparator);
			for (String token : tokens) {
				File commandFile = new File(token, "java" + getExeSuffix());
				if (commandFile.exists()) {
					String resolved = resolveLink(commandFile.getAbsolutePath());
					File binDir = new File(resolved).getParentFile();
					File jdkDir = binDir.getParentFile();
					if (isValidJdk(jdkDir)) {
						return jdkDir;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns null when jdkDir is null, when no process matches, or on an IO or interrupt error;
	 * otherwise returns the zip file.
	 */
	public static File dumpMemory(File jdkDir) {
		System.gc();
		
		File commandFile;
		if (jdkDir != null) {
			Logger.logMessage("Dump memory with JDK: " + jdkDir.getAbsolutePath());

			commandFile = new File(jdkDir, "bin/jps" + getExeSuffix());
			try {
				Process p = SystemExec.exec(new String[] { commandFile.getAbsolutePath(), "-lv" });
				ReadLinkReader reader = new ReadLinkReader(p.getInputStream());
				reader.start();
				p.waitFor();
				reader.join();
				String[] result = reader.getOutput();
				String installationPath = System.getProperty("user.dir");
				String parent = new File(installationPath).getParent();
				List<String> pidsToBeDumped = new ArrayList<String>();
				// jps -lv lines are "pid command". A process is dumped when its command contains
				// the working directory's parent and starts with an install4j launcher class, or
				// starts with a space on macOS, or is any command on Windows; a command starting
				// with "RV " is dumped regardless of path.
				for (String s : result) {
					int sep = s.indexOf(' ');
					if (sep > 0) {
						String pid = s.substring(0, sep);
						String command = s.substring(sep + 1);
						if (command.startsWith("com.install4j.runtime.launcher.Launcher ") || command.startsWith("com.install4j.runtime.Launcher ")
								|| (SystemExec.isMacOsX() && command.startsWith(" ")) || SystemExec.isWindows()) {
							if (command.indexOf(parent) >= 0) {
								pidsToBeDumped.add(pid);
							}
						} else if (command.startsWith("RV ")) {
							pidsToBeDumped.add(pid);
						}
					}
				}

				if (!pidsToBeDumped.isEmpty()) {
					File finalFile = File.createTempFile("vpdump", ".zip");
					ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(finalFile)));
					try {
						for (String pid : pidsToBeDumped) {
							File dumpFile = File.createTempFile("dump" + pid, ".hprof");
							// Deleting the temp file first means that its existence after jmap
							// finishes shows the dump succeeded.
							dumpFile.delete();
							commandFile = new File(jdkDir, "bin/jmap" + getExeSuffix());
							Process jmapProcess = SystemExec.exec(new String[] { commandFile.getAbsolutePath(), "-dump:file=" + dumpFile.getAbsolutePath(), pid });
							jmapProcess.waitFor();
							if (dumpFile.exists()) {
								try {
									zos.putNextEntry(new ZipEntry("dump-" + pid + ".hprof"));
									copyStream(new FileInputStream(dumpFile), zos);
									zos.closeEntry();
								} finally {
									dumpFile.delete();
								}
							} else {
								Logger.logWarning("Failed to dump memory for pid: " + pid);
							}
						}

						// Log files are added after the dumps, each under its own file name.
						File[] l = Logger.listLogFiles(Logger.getLogFile());
						if (l != null) {
							for (File logfile : l) {
								zos.putNextEntry(new ZipEntry(logfile.getName()));
								copyStream(new FileInputStream(logfile), zos);
								zos.closeEntry();
							}
						}
						return finalFile;
					} finally {
						zos.close();
					}
				}
			} catch (IOException e) {
				Logger.logWarningException(e);
			} catch (InterruptedException e) {
				Logger.logWarningException(e);
			}
		}
		return null;
	}

	/**
	 * Copies in 80 KiB chunks until read returns no more bytes. The input is always closed, but
	 * the output stays open so the zip stream can take further entries.
	 */
	private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		try {
			byte[] bytes = new byte[81920];
			int bytesRead;
			while ((bytesRead = inputStream.read(bytes)) > 0) {
				outputStream.write(bytes, 0, bytesRead);
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * On Unix-like systems and macOS, readlink -e gives the fully resolved path; its first output
	 * line is used only if that file exists, and otherwise the given path is returned.
	 */
	private static String resolveLink(String filePath) {
		if (SystemExec.isUnixLike() || SystemExec.isMacOsX()) {
			try {
				Process p = SystemExec.exec(new String[] { "readlink", "-e", filePath });
				ReadLinkReader reader = new ReadLinkReader(p.getInputStream());
				reader.start();
				p.waitFor();
				reader.join();
				String[] output = reader.getOutput();
				if (output != null && output.length > 0 && (new File(output[0])).exists()) {
					return output[0];
				}
			} catch (IOException e) {
				Logger.logWarningException(e);
			} catch (InterruptedException e) {
				Logger.logWarningException(e);
			}
		}
		return filePath;
	}
}
