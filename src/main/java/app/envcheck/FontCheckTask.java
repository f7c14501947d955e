/*
 * Finds fonts that a detector program fails on by running it in a separate JVM, once with
 * DirectDraw disabled and once without, and passing known fonts as exclusions. Each round builds
 * the exclusion list from the default font names plus the names stored in ignorefonts.txt. It then
 * runs each mode that has not yet exited with code 0 and writes newly found bad fonts to that
 * file. A FontOutputListener tracks the font in progress, and a ProcessKiller timer ends a stalled
 * detector. Cancellation and completion meet on this object's monitor through the stopped flag.
 */
package app.envcheck;

import com.vp.platform.installer.FontDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.swing.Dialogs;
import app.jvm.DefaultFonts;
import app.jvm.Logger;
import app.jvm.UnicodeEscape;
import app.exec.ExecuteManager;
import app.exec.JavaExecution;
import app.installer4.InstallManager;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;

class FontCheckTask extends BackgroundTask
{
	private boolean cancelled = false;

	/**
	 * Guarded by this object's monitor. It becomes true once the loop sees the cancel or execute
	 * ends, which releases cancel().
	 */
	private boolean stopped = false;

	final EnvironmentCheckPage page;
	
	public FontCheckTask(EnvironmentCheckPage page)
	{
		super();
		this.page = page;
		setMessage("Checking system environment...");
		setProgress(0);
	}

	@Override
	protected void execute()
	{	
		boolean ddrawFail = false;
		boolean fail = false;
				
		try
		{
			File installDir = InstallManager.getInstance().getInstallationDirectory();
			File resources = new File(installDir, "resources");
			File fontLog = new File(resources, "ignorefonts.txt");

			// Repeat until both detection runs succeed, at most 1000 rounds
			for (int count = 0; (!ddrawFail || !fail) && count < 1000; count++)
			{
				// Signals the waiting cancel() under the monitor; a cancelled round runs no
				// detection.
				if (cancelled)
				{
					synchronized (this)
					{
						stopped = true;
						notifyAll();
					}
				}
				else
				{
					Collection temp;
					String[] excluded = null;
					// The file holds one font name per line. Any read error drops the whole list,
					// so only the default names are excluded.
					if (fontLog.exists())
					{
						try
						{
							FileInputStream in = new FileInputStream(fontLog);

							try
							{
								StringBuffer sb = new StringBuffer();
								byte[] buffer = new byte[10240];

								int len = in.read(buffer);

								while (len > -1)
								{
									sb.append(new String(buffer, 0, len));
									len = in.read(buffer);
								}

								StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
								excluded = new String[st.countTokens()];

								for (int i = 0; i < excluded.length; i++)
								{
									excluded[i] = st.nextToken();
								}
							}
							catch (Exception e)
							{
								Logger.logWarning("Failed to read font problem log");
								Logger.logWarningException(e);
								excluded = null;
							}

							in.close();
						}
						catch (Exception e)
						{
							Logger.logWarning("Failed to read font problem log");
							Logger.logWarningException(e);
							excluded = null;
						}
					}

					String[] defaults = DefaultFonts.FONT_NAMES;
					int fontDefaultCount = defaults == null? 0 : defaults.length;

					temp = new ArrayList();

					for (int i = 0; i < fontDefaultCount; i++)
					{
						temp.add(UnicodeEscape.encodeUnicodeEscapes(defaults[i]));
					}

					int excludedCount = excluded == null? 0 : excluded.length;

					for (int i = 0; i < excludedCount; i++)
					{
						// Skips names already present. For example, defaults encoding to A and B
						// with file lines B and C give exclusions A, B, C.
						if (!temp.contains(excluded[i]))
						{
							temp.add(excluded[i]);
						}
					}

					String[] exclusions = new String[temp.size()];

					temp.toArray(exclusions);

					int targetProgress = FontDetector.evaluateFontCount();

					// detectFonts widens this total for each run, so each mode's fonts count on
					// top of progress already made.
					setTotal(targetProgress);

					temp = new ArrayList();

					// ddrawFail and fail become true once that mode's detector exits with code 0,
					// so a successful mode is not repeated. Both modes add bad fonts to the same
					// temp list.
					if (!ddrawFail)
					{
						ddrawFail = detectFonts(true, exclusions, targetProgress, temp);
					}

					if (!fail)
					{
						fail = detectFonts(false, exclusions, targetProgress, temp);
					}

					// New bad fonts are written one per line, so the next round reads them back as
					// exclusions; a write failure is only logged.
					if (temp.size() > 0)
					{
						try
						{
							ByteArrayOutputStream bout = new ByteArrayOutputStream();

							for (Iterator iter = temp.iterator(); iter.hasNext();)
							{
								byte[] bytes = ((String)iter.next() + "\n").getBytes();

								bout.write(bytes);
							}

							InstallManager.getInstance().writeBytesWithFlag(bout.toByteArray(), fontLog, true);
						}
						catch (Exception e)
						{
							Logger.logWarning("Failed to log problem font");
							Logger.logWarningException(e);
						}
					}
				}
			}

			if (fontLog.exists())
			{
				// Hands the exclusion file to the font settings after the loop, whether or not
				// every run succeeded.
				InstallManager.getInstance().getMode().getFontSettings().setIgnoredFontsFile(fontLog);
			}
		}
		catch (Exception e)
		{
			// Picks a usable log for the failure: the installer directory first, then the
			// installation directory, then a new temp file. If all of these fail, the report goes
			// to the logger and into the dialog text.
			File ddrawFontLog = null;

			if (ddrawFontLog == null)
			{
				File logDir = InstallManager.getInstance().getService().findInstallerDirectory();

				if (logDir != null)
				{
					ddrawFontLog = new File(logDir, "system_environment_checking.log");

					if (!FileUtil.isUsableFile(ddrawFontLog))
					{
						ddrawFontLog = null;
					}
				}
			}

			if (ddrawFontLog == null)
			{
				File dir = InstallManager.getInstance().getInstallationDirectory();

				if (dir != null)
				{
					ddrawFontLog = new File(dir, "system_environment_checking.log");

					if (!FileUtil.isUsableFile(ddrawFontLog))
					{
						ddrawFontLog = null;
					}
				}
			}

			if (ddrawFontLog == null)
			{
				try
				{
					ddrawFontLog = File.createTempFile("system_environment_checking", ".log");
				}
				catch (Exception e2)
				{
				}
			}

			String nl = System.getProperty("line.separator");
			StringBuffer logMessage = new StringBuffer(128);
			StackTraceElement[] stackTrace = e.getStackTrace();
			int traceCount = stackTrace == null? 0 : stackTrace.length;

			logMessage.append("=============== Failed to check system environment ===============");
			logMessage.append(nl);
			logMessage.append(e.toString());
			logMessage.append(nl);

			for (int i = 0; i < traceCount; i++)
			{
				logMessage.append('\t');
				logMessage.append(stackTrace[i].toString());
				logMessage.append(nl);
			}

			if (ddrawFontLog != null)
			{
				InstallManager.getInstance().appendLine(logMessage.toString(), ddrawFontLog.getAbsolutePath());
				Dialogs.showWarning(SwingUtilities.getRoot(page.panel), "Failed to check system environment, for more details, please refer to \"" + ddrawFontLog + "\"");
			}
			else
			{
				Logger.logWarning(logMessage.toString());
				Dialogs.showWarning(SwingUtilities.getRoot(page.panel), "Failed to check system environment." + nl + logMessage.toString());
			}
		}
		finally
		{
			// Marks the task stopped so any waiting cancel() returns, then advances the wizard
			// after success, failure or cancel alike.
			synchronized (this)
			{
				stopped = true;
				notifyAll();
			}
			page.getWizard().next(page);
		}
	}

	/**
	 * Runs the detector once and returns true only when its process exits with code 0; fonts it
	 * failed on are added to errorFonts.
	 */
	private boolean detectFonts(boolean noDDraw, String[] exclusions, int targetProgress, Collection errorFonts)
	{
		boolean succeeded = true;
		JavaExecution exec = ExecuteManager.getInstance().createJavaExecutionDefault();

		exec.reset();

		if (noDDraw)
		{
			exec.setVmArguments(new String[] { "-Dsun.java2d.noddraw=true" });
		}

		exec.setMainClass(FontDetector.class);
		exec.setArguments(exclusions);

		try
		{
			// Turns a unique temp file name into an empty working directory for the child JVM. Any
			// failure leaves the default working directory.
			File tempDir = File.createTempFile("suite_environmentchecking", ".tmp");
			tempDir.delete();
			tempDir.mkdir();
			exec.setWorkingDirectory(tempDir.getAbsolutePath());
			tempDir.deleteOnExit();
		}
		catch (Exception e)
		{
		}

		// Kills the detector process when a font takes too long
		final Timer timer = new Timer(10000, new ProcessKiller(this, exec));
		String[] problem = new String[1];

		exec.setObserver(new FontOutputListener(this, problem, errorFonts, timer));

		setProgress(getProgress());
		// Extends the total from current progress. For example, progress 40 and a target of 200
		// give a total of 240 for this run.
		setTotal(getProgress() + targetProgress);

		exec.execute(true);

		int exitCode = exec.getProcess().exitValue();

		// A font still pending here, such as after S:Foo with no matching end, is recorded as bad.
		if (problem[0] != null)
		{
			errorFonts.add(problem[0]);
		}

		if(exitCode != 0)
		{
			succeeded = false;
		}

		return succeeded;
	}

	@Override
	protected boolean isCancellable()
	{
		return true;
	}

	@Override
	protected boolean cancel()
	{
		// Set before taking the monitor. The loop or the finally block then sets stopped and calls
		// notifyAll, ending the wait; an interrupted wait returns false.
		cancelled = true;
		synchronized (this)
		{
			try
			{
				while (!stopped)
				{
					wait();
				}
				return true;
			}
			catch (Exception e)
			{
				Logger.logInfo("Cancel Font Detector Action Failed: " + e);
				return false;
			}
		}
	}

	@Override
	protected boolean isCancelled()
	{
		return cancelled;
	}
}
