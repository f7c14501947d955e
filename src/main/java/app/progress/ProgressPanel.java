package app.progress;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import platform.installer.update.BackgroundTask;

/**
 * Panel that runs BackgroundTasks one after the other and shows the message,
 * detail and progress of the running one (read from the task by a timer).
 */
public class ProgressPanel {
	private final JPanel panel = new JPanel(new BorderLayout(6, 4));
	private final JLabel textLabel = new JLabel(" ");
	private final JLabel descriptionLabel = new JLabel(" ");
	private final JProgressBar progressBar = new JProgressBar();
	private final JButton cancelButton = new JButton("Cancel");
	private final Timer timer = new Timer(200, e -> refresh());
	private BackgroundTask task;

	public ProgressPanel() {
		panel.setOpaque(false);
		progressBar.setIndeterminate(true);
		cancelButton.addActionListener(e -> cancel());
		panel.add(textLabel, BorderLayout.NORTH);
		panel.add(progressBar, BorderLayout.CENTER);
		panel.add(cancelButton, BorderLayout.EAST);
		panel.add(descriptionLabel, BorderLayout.SOUTH);
	}

	public JComponent getComponent() {
		return panel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setText(String text) {
		textLabel.setText(text);
	}

	public void setDescription(String description) {
		descriptionLabel.setText(description);
	}

	public void setIndeterminate(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	public void setCancelable(boolean cancelable) {
		cancelButton.setVisible(cancelable);
	}

	/**
	 * Runs the task: in the calling thread when wait is true, else in a new thread.
	 */
	public void start(BackgroundTask task, boolean wait) {
		this.task = task;
		timer.start();
		if (wait) {
			task.run();
		}
		else {
			new Thread(task, "ProgressPanel").start();
		}
	}

	/** Asks the running task to stop; returns whether it did. */
	public boolean cancel() {
		return task != null && task.stop();
	}

	public boolean isDone() {
		return task == null || task.isFinished();
	}

	void refresh() {
		BackgroundTask t = task;
		if (t == null) return;
		if (t.getMessage() != null) textLabel.setText(t.getMessage());
		if (t.getDetail() != null) descriptionLabel.setText(t.getDetail());
		if (t.getTotal() > 0) {
			progressBar.setIndeterminate(false);
			progressBar.setMinimum(t.getMinimum());
			progressBar.setMaximum(t.getTotal());
			progressBar.setValue(t.getProgress());
		}
		if (t.isFinished()) timer.stop();
	}
}
