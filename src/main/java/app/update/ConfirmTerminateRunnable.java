/*
 * Runs on the event thread after the script check. While the session reports an auto update as
 * active, it asks the user to let the running product close; answering No exits the whole program.
 * Once the session stops reporting it active, it gives the panel a fresh determinate ProgressPanel
 * and starts the install task with all current rows.
 */
package app.update;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.progress.ProgressPanel;
import app.ui.FileRow;

class ConfirmTerminateRunnable implements Runnable {
	ConfirmTerminateRunnable(CheckScriptChangesTask task)
    {
      this.task = task;
    }

    public void run()
    {
      InstallManager manager = InstallManager.getInstance();
      UpdateInstaller installer = manager.getInstallSession();
      int selectedOption = JOptionPane.CANCEL_OPTION;
      boolean showCloseConfirmation = true;
      // When shutdown is both supported and forced, the first pass sets OK without asking. A
      // second pass, if needed, shows the Yes/No question, and any later pass shows the
      // still-running dialog.
      boolean showReminder = installer.getOptions().isSupportShutdownApplication() && installer.getOptions().isForceShutdownApplication();
      while(installer.isAutoUpdateActive())
      {
        if(showCloseConfirmation)
        {
          if(showReminder)
          {
            selectedOption = JOptionPane.OK_OPTION;
            showReminder = false;
          }
          else
          {
            // Cleared so that every later pass shows the still-running dialog instead of this
            // question.
            showCloseConfirmation = false;
            String message = "Update cannot proceed because " + installer.getOptions().getProductDisplayName() + " is running. \n" + "Please click \"Yes\" to close it and continue, or click \"No\" to cancel updating.";
            String title = manager.getMode().getTitle();
            selectedOption = JOptionPane.showConfirmDialog(task.owner.getHeader(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          }
        }
        else
        {
          String message = installer.getOptions().getProductDisplayName() + " is still running \n" + "which may be caused by waiting for confirmation response (e.g. prompt for save project).\n" + "Please terminate it manually and then click \"Yes\" to continue, or click \"No\" to cancel updating.";
          String title = manager.getMode().getTitle();
          JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
          JDialog dialog = pane.createDialog(task.owner.getHeader(), title);
          // The session receives the dialog before it opens.
          installer.setDialog(dialog);
          pane.selectInitialValue();
          dialog.show();
          dialog.dispose();
          // Closing the dialog without pressing a button leaves no Integer value, so the option
          // becomes -1; that is neither Yes nor No, so the loop simply checks again.
          Object value = pane.getValue();
          if(value == null)
          {
            selectedOption = -1;
          }
          if(value instanceof Integer)
          {
            selectedOption = ((Integer)value).intValue();
          }
          else
          {
            selectedOption = -1;
          }
        }
        // Only No ends the program; Yes, OK or a closed dialog all go round to test the session
        // again.
        if(selectedOption == JOptionPane.NO_OPTION)
        {
          System.exit(0);
          return;
        }
        installer.isAutoUpdateDone();
      }
      // The rows are copied into an array, so the install task gets a fixed snapshot of the
      // panel's list.
      FileRow items[] = new FileRow[task.owner.rows.size()];
      task.owner.rows.toArray(items);
      ProgressPanel taskRunner = new ProgressPanel();
      taskRunner.setIndeterminate(false);
      task.owner.activeProgress = taskRunner;
      task.owner.runInstallTask(items);
    }

    final CheckScriptChangesTask task;

}
