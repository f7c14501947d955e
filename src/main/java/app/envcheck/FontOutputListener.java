/*
 * Follows the detector's output, where S:name marks the start of a font and E:name its end. It
 * holds the started font in result[0] and restarts the kill timer on each start.
 */
package app.envcheck;

import java.util.Collection;

import javax.swing.Timer;

import app.jvm.Logger;
import app.exec.ExecutionContext;

class FontOutputListener implements ExecutionContext
{
	final String[] result;
	final Collection errors;
	final Timer timer;
	final FontCheckTask task;

	FontOutputListener(FontCheckTask task, String[] result, Collection errors, Timer timer)
	{
		this.task = task;
		this.result = result;
		this.errors = errors;
		this.timer = timer;
	}

	public void onOutput(String message)
	{
		if (message.startsWith("S:"))
		{
			// A second start without an end means the earlier font failed.
			if (result[0] != null)
			{
				errors.add(result[0]);
				Logger.logWarning("Invalid font: " + result[0]);
			}

			result[0] = message.substring("S:".length());
			timer.restart();
		}
		else if (message.startsWith("E:"))
		{
			String font = message.substring("E:".length());

			// An end is clean only when it matches the pending start; an unmatched end flags both
			// names. Either way, progress moves by one and the timer stops.
			if (result[0] == null)
			{
				errors.add(font);
				Logger.logWarning("Invalid font: " + font);
			}
			else if (result[0].equals(font))
			{
				result[0] = null;
			}
			else
			{
				errors.add(result[0]);
				Logger.logWarning("Invalid font: " + result[0]);

				errors.add(font);
				Logger.logWarning("Invalid font: " + font);

				result[0] = null;
			}

			task.addProgress(1);
			timer.stop();
		}
	}

	public void onError(String message)
	{
		Logger.logWarning("font checking error: " + message);
	}
}
