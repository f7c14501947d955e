/*
 * Timer action that destroys the detector process when a font runs past the timer's delay. Any
 * throwable from getting or destroying the process is ignored.
 */
package app.envcheck;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.exec.JavaExecution;

class ProcessKiller implements ActionListener
{
	final JavaExecution process;
	final FontCheckTask task;

	ProcessKiller(FontCheckTask task, JavaExecution process)
	{
		this.task = task;
		this.process = process;
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			process.getProcess().destroy();
		}
		catch (Throwable e)
		{
		}
	}
}
