/*
 * Swing panel that shows a ProgressNode's state and lets the user stop it or close the dialog. The
 * static showFull and showCompact methods pass the node and a ProgressTask to the installed
 * ProgressDisplay, which builds this panel. The constructor registers a ProgressListenerAdapter on
 * the node, so node callbacks reach the on... handlers here. activate starts the controller and an
 * AutoCloseWatcher, and every close path goes through closeLater so that closeDialog runs on the
 * event dispatch thread. The static closeWhenDone carries the close checkbox choice from one
 * dialog to the next.
 */
package app.progress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import app.db.BaseDialog;
import app.i18n.LanguageManager;
import app.jvm.IconLoader;
import app.toolbar.ToolbarToggleButton;

public class ProgressDialog extends BaseDialog {

	/**
	 * Shared by all static show calls; setDisplay replaces it but ignores null.
	 */
	private static ProgressDisplay display = new DefaultProgressDisplay();

	/**
	 * Height of the packed dialog without the message pane, recorded in activate. Showing the pane
	 * adds messagePaneHeight to it, and hiding the pane restores it.
	 */
	private int baseHeight;

	private int messagePaneHeight = 135;

	private static final Dimension expandedSize = new Dimension(ProgressDisplay.WIDTH,330 );

	private static final Dimension collapsedSize =
		new Dimension(ProgressDisplay.WIDTH, 195);

	private static final long pollInterval = 5000;

	/**
	 * Static, so the close checkbox of each new full dialog starts with the last choice stored by
	 * onFinished or onCancel.
	 */
	public static boolean closeWhenDone = false;

  @Override
  protected boolean usesStandardButtons() {
	return false;
  }
  public static void setDisplay(final ProgressDisplay newDisplay) {
		if (newDisplay != null) {
			display = newDisplay;
		}
	}

	// GUI Components Declaration
  ProgressNode progress; // Model

	private CompoundBorder messageBorder;

	private TitledBorder titledBorder;

	private Border emptyBorder;

	// GUI fields declarations
	private JPanel contentPanel = new JPanel();

	private JButton cancelButton = new JButton();

	private JPanel buttonPanel = new JPanel();

	private JProgressBar progressBar = new JProgressBar();

	private JLabel statusLabel = new JLabel();

	private JTextArea messageArea = new JTextArea();

	JScrollPane messageScroll = new JScrollPane();

	private JPanel messagePanel = new JPanel();

	private ImageIcon downIcon =
		IconLoader.getInstance().getIcon("icons/toolbar/Down.png");

	private ImageIcon upIcon =
		IconLoader.getInstance().getIcon("icons/toolbar/Up.png");

	ToolbarToggleButton toggleButton =
		new ToolbarToggleButton(downIcon);

	JCheckBox closeCheckBox = new JCheckBox();

	/**
	 * Places the message panel in grid row 2, below the content and button rows, filling both
	 * directions; it is reused each time the pane is shown.
	 */
	private GridBagConstraints messageConstraints =
		new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

	/**
	 * If true the dialog will be closed automatically when the progress is
	 * finished.
	 */
	private boolean autoClose = false;

	/**
	 * Flag set when the user has intentionally scrolled the message scroll-pane,
	 * tells the update thread to no longer scroll to bottom as soon as the update
	 * is executed. The flag is reset when the message scroller is scrolled
	 * manually towards the bottom and gets close to the bottom of the scroller.
	 */
	private boolean userScrolled = false;

	private int pendingCount;

	/**
	 * The listener attached to the ProgressNode, allows this ProgressDialog to
	 * update its GUI when the ProgressNode notifies of progress changes.
	 */
	private ProgressListener listener = new ProgressListenerAdapter(this);

	/**
	 * Runs the ProgressNode shown by this dialog.
	 */
	private ProgressTask controller;

	/**
	 * When true, indicates that the dialog is in the 'ready to close' or finished
	 * state. The default value of false indicates that the operation is in the
	 * process of executing.
	 */
	private boolean closePending = false;

	/**
	 * Default constructor.
	 */
	public ProgressDialog() {
		if (progressBar.getFont() == null) {
			progressBar.setFont(UIManager.getFont("ProgressBar.font"));
		}
		// Layout errors are printed rather than thrown, so the panel is still created.
		try {
			buildLayout();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called when this page is discarded.
	 */
	@Override
	protected void discard() {
		// Detaching the listener stops node callbacks into a discarded panel, and the null
		// progress also ends AutoCloseWatcher's polling loop.
		if (progress != null) {
			progress.setListener((ProgressListener) null);
			progress = null;
		}
		super.discard();
	}

	/**
	 * Creates a dialog for the given progress.
	 * @param progress the ProgressNode which defines the task
	 * @param mode either FULL_MODE{0} or COMPACT_MODE{1}
	 * @param controller the controller to handle the ProgressNode execution
	 */
	public ProgressDialog(final ProgressNode progress,
			final int mode,final ProgressTask controller) {
		if (progressBar.getFont() == null) {
			progressBar.setFont(UIManager.getFont("ProgressBar.font"));

		}

		progressBar.setFont(
			UIManager.getFont("ProgressBar.font"));
		
		// The controller receives the node here, before activate calls execute.
		this.controller = controller;
		this.controller.setNode(progress);
		this.progress = progress;
		this.progress.setListener(listener);
		this.progress.setComponent(this);

		// Compact mode always closes itself once the progress finishes, because autoClose bypasses
		// the checkbox in onFinished.
		if (mode == ProgressDisplay.COMPACT_MODE) {
			buildCompactLayout();
			autoClose = true;
		}
		else {
			buildLayout();
		}

		refreshProgress();
		setDefaultButton(cancelButton);
	}

	@Override
	public void activate() {

		// In this case reset runs synchronously on the calling thread, and the sizing, the
		// controller and the watcher below are all skipped.
		if (progress.getTotal() == progress.getOffset()) {
			// empty range: run the node directly without showing progress
			progress.reset();
			return;
		}

		// baseHeight stays 0 until this runs, so show and hide of the message pane depend on this
		// sizing step.
		packDialog();
		baseHeight = getDialogSize().height;

		setDialogSize(
			new Dimension(ProgressDisplay.WIDTH,baseHeight));

		// execute starts the node (a TaskRunner runs it on a new TaskThread), and the watcher then
		// polls for the node's end in parallel.
		controller.execute();
		AutoCloseWatcher watcher = new AutoCloseWatcher(this);
		watcher.start();
	}

	private void refreshProgress() {

		// A total below the offset makes the bar indeterminate and hides its text. An equal total
		// still sets a range here, whereas onMaxChanged and onMinChanged also treat equality as
		// indeterminate.
		if (progress.getTotal() < progress.getOffset()) {
			progressBar.setIndeterminate(true);
			progressBar.setStringPainted(false);
		}
		else {
			progressBar.setMaximum(progress.getTotal());
			progressBar.setMinimum(progress.getOffset());
			progressBar.setValue(progress.getValue());
		}
		String msg = progress.getDescription();
		if (msg == null || msg.length() == 0) {
			msg =
				LanguageManager.getInstance().translate("Waiting...");
		}
		statusLabel.setText(msg);
		progressBar.setString(progress.getText());
	}

	private void showMessagePane() {

		toggleButton.setIcon(upIcon);
		toggleButton.setToolTipText("Hide Messgae Pane");
		// The panel goes into grid row 2 and the dialog grows by messagePaneHeight; for example, a
		// 200 px base becomes 335 px.
		add(messagePanel,messageConstraints);
		setDialogSize(
			new Dimension(ProgressDisplay.WIDTH,baseHeight
				+ messagePaneHeight));
		// Scrolls to the newest text later, on the event dispatch thread, after the pane has been
		// added.
		SwingUtilities.invokeLater(new ScrollToBottom(this));

	}

	private void hideMessagePane() {

		toggleButton.setIcon(downIcon);
		toggleButton.setToolTipText("Show Message Pane");
		remove(messagePanel);
		setDialogSize(new Dimension(ProgressDisplay.WIDTH,baseHeight));
	}

	// methods that handle the events

	void onStart(final ProgressNode node) {

	}

	void onUpdate(final ProgressNode node) {

		// Only the text painted on the bar changes here; the value and the range arrive through
		// their own callbacks.
		progressBar.setString(node.getText());
	}

	void onMessageChanged(final ProgressNode node) {
		String m = progress.getDescription();
		if (m.startsWith("W")) {
			m = " " + m;
		}
		statusLabel.setText(m);

	}

	void onMaxChanged(final ProgressNode node) {
		// A total at or below the offset leaves no range, so the bar turns indeterminate. A valid
		// total sets the maximum and restores determinate mode if the bar was indeterminate.
		if (node.getTotal() <= node.getOffset()) {
			progressBar.setIndeterminate(true);
		}
		else {
			progressBar.setMaximum(node.getTotal());
			if (progressBar.isIndeterminate()) {
				progressBar.setIndeterminate(false);
			}
		}
	}

	void onMinChanged(final ProgressNode node) {
		if (node.getTotal() <= node.getOffset()) {
			progressBar.setIndeterminate(true);
		}
		else {
			progressBar.setMinimum(node.getOffset());
			if (progressBar.isIndeterminate()) {
				progressBar.setIndeterminate(false);
			}
		}
	}

	void onValueChanged(final ProgressNode node) {
		progressBar.setValue(node.getValue());
	}

	void onFinished(final ProgressNode model) {
		// Compact dialogs close at once. Full dialogs close only if the checkbox is ticked;
		// otherwise closePending makes the next Cancel click close the dialog.
		if (autoClose) {
			closeLater();
		}
		else {
			closeWhenDone = closeCheckBox.isSelected();
			if (closeCheckBox.isSelected()) {
				closeLater();
			}
			else {
				closePending = true;
				// The button then reads Close, which matches what onCancel does once closePending
				// is set.
				cancelButton.setText("Close");
				closePending = true;
			}
		}
	}

	void onAborted(final ProgressNode model) {
		// An aborted node always closes the dialog, regardless of the checkbox.
		closeLater();
	}

	final void updateCancelEnabled(final ProgressNode model) {
		// Cancel is clickable only while the node reports itself enabled.
		cancelButton.setEnabled(model.isEnabled());
	}

	void onMessageSet(final ProgressNode node,
			final String message) {
		messageArea.setText(message);

	}

	void onMessageAppended(final ProgressNode node,
			final String message) {
		String text = messageArea.getText() + message;

		// The position check runs before the new text is set, so it reflects where the user left
		// the view.
		JScrollBar scroller = messageScroll.getVerticalScrollBar();
		// Being within 30 px of the bottom counts as following the text. For example, value 400,
		// visible amount 100 and maximum 520 give 530 >= 520, so the view follows; with a maximum
		// of 600 the view counts as scrolled up and stays where it is.
		if (scroller.getValue() + scroller.getVisibleAmount()
			+ 30 >= scroller.getMaximum()) {
			userScrolled = false;
		}
		else {
			if (!userScrolled) {
				userScrolled = true;
			}
		}

		messageArea.setText(text);
		if (!userScrolled) {
			// Moving the caret to the end scrolls the area to the newest text.
			messageArea.setCaretPosition(messageArea.getText().length());
		}

	}

	final void closeLater() {
		// Callers include AutoCloseWatcher's own thread, so closeDialog is queued onto the event
		// dispatch thread unless the call is already on it.
		if (SwingUtilities.isEventDispatchThread()) {
			closeDialog();
		}
		else {
			SwingUtilities.invokeLater(new CloseDialogRunnable(this));
		}
	}

	/**
	 * Builds the full layout. The content panel sits in grid row 0, holding the status label, bar
	 * and close checkbox in its rows 0 to 2. The button panel sits in row 1, with the toggle
	 * button on the left and Cancel on the right. The message panel is prepared here but is only
	 * added by showMessagePane.
	 */
	private void buildLayout() {
		titledBorder = BorderFactory.createTitledBorder("Message");
		emptyBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		messageBorder =
			BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(
				emptyBorder,titledBorder),BorderFactory.createEmptyBorder(5,5,5,5));

		this.setLayout(new GridBagLayout());
		setButtonOptions(0);
		buttonPanel.setLayout(new GridBagLayout());

		toggleButton.setPreferredSize(new Dimension(28,28));

		closeCheckBox.setText("Close Dialog when finished progress");
		closeCheckBox.setMnemonic(KeyEvent.VK_F);
		closeCheckBox.setSelected(closeWhenDone);

		contentPanel.setLayout(new GridBagLayout());

		messageScroll.setPreferredSize(new Dimension(10,10));

		messagePanel.setLayout(new BorderLayout(0,0));
		messagePanel.setBorder(messageBorder);

		messageArea.setEditable(false);
		statusLabel.setText("Progress:");
		progressBar.setStringPainted(true);

		// The bar gets half its default preferred height and is pinned there by equal minimum and
		// maximum sizes; ipady 10 in its constraints below pads it.
		Dimension d = progressBar.getPreferredSize();
		progressBar.setPreferredSize(new Dimension(d.width,d.height / 2));
		progressBar.setMinimumSize(progressBar.getPreferredSize());
		progressBar.setMaximumSize(progressBar.getPreferredSize());

		this.add(buttonPanel,new GridBagConstraints(0,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,
				0,0),0,0));

		this.add(contentPanel,new GridBagConstraints(0,0,1,1,0.1,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,
				0,0),0,0));
		contentPanel.add(statusLabel,new GridBagConstraints(0,0,1,1,1.0,0.0,
			GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(20,20,
				20 - 10,20),0,0));
		contentPanel.add(closeCheckBox,new GridBagConstraints(0,2,1,1,0.0,0.0,
			GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(20 - 10,20,
				20 - 10,20),0,0));
		contentPanel.add(progressBar,new GridBagConstraints(0,1,1,1,0.1,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(20
				- 15,20,20 - 10,20),0,10));
		buttonPanel.add(cancelButton,new GridBagConstraints(1,0,1,1,0.1,0.0,
			GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(20 - 15,
				20 - 10,20 - 15,20 - 10),0,0));
		buttonPanel.add(toggleButton,new GridBagConstraints(0,0,1,1,0.1,0.0,
			GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(20 - 15,
				20,20 - 15,20 - 10),0,0));

		messagePanel.add(messageScroll,BorderLayout.CENTER);
		messageScroll.getViewport().add(messageArea,null);

		cancelButton.setText("Cancel");
		cancelButton.setMnemonic(KeyEvent.VK_C);

		toggleButton.addActionListener(new MessageToggleListener(this));
		cancelButton.addActionListener(new CancelListener(this));
		closeCheckBox.setSelected(closeWhenDone);
	}

	// use simplified layout to only show the progress and basic details.
	private void buildCompactLayout() {

		// Only the status label and the bar go into the content panel. No button, checkbox or
		// message pane is added, so closing relies on autoClose.
		setButtonOptions(0);
		setLayout(new GridBagLayout());
		setBounds(new Rectangle(10,10,400 + 20,330));
		contentPanel.setLayout(new GridBagLayout());
		statusLabel.setText("Progress:");
		progressBar.setStringPainted(true);

		Dimension d = progressBar.getPreferredSize();
		progressBar.setPreferredSize(new Dimension(d.width,d.height / 2));
		progressBar.setMinimumSize(progressBar.getPreferredSize());
		progressBar.setMaximumSize(progressBar.getPreferredSize());

		contentPanel.add(statusLabel,new GridBagConstraints(0,0,1,1,1.0,0.0,
			GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(20,20,
				20 - 10,20),0,0));
		contentPanel.add(progressBar,new GridBagConstraints(0,1,1,1,0.1,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(20
				- 15,20,20 - 10,20),0,10));
		this.add(buttonPanel,new GridBagConstraints(0,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,
				0,0),0,0));
		this.add(contentPanel,new GridBagConstraints(0,0,1,1,0.1,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,
				0,0),0,0));

	}

	/**
	 * Called when the user toggles the 'Toggle Message' button to hide/show the
	 * message area text pane.
	 */
	void onToggleMessage(final ActionEvent event) {
		// A selected button shows the pane and a cleared one hides it; ProgressListenerAdapter
		// drives the same path through doClick.
		if (toggleButton.isSelected()) {
			showMessagePane();
		}
		else {
			hideMessagePane();
		}
	}

	/**
	 * Called when the user clicks the 'Cancel' button: stops the progress while
	 * it runs, or closes the dialog once the progress is finished.
	 */
	void onCancel(final ActionEvent event) {
		// The checkbox choice is saved on every click, before the stop-or-close decision.
		closeWhenDone = closeCheckBox.isSelected();

		// Before the node finishes, a click asks an enabled node to complete; CountingTask answers
		// by aborting, which closes the dialog through onAborted. A disabled node ignores the
		// click. After onFinished has set closePending, a click closes the dialog.
		if (!closePending) {
			if (progress.isEnabled()) {
				progress.complete();
			}
		}
		else {
			closeLater();
		}
	}

	/**
	 * Shows the progress in full mode, run by a new TaskRunner.
	 * 
	 * @param parent the display parent
	 * @param progress the ProgressNode to show
	 */
	public static void showFull(final Component parent,
			final ProgressNode progress) {
		// Uses a new TaskRunner, so the node runs on its own thread.
		showFull(parent,progress,new TaskRunner());
	}

	public static void showFull(final Component parent,
			final ProgressNode progress,final ProgressTask controller) {
		display.showFull(parent,progress,controller);
	}

	public static void showCompact(final Component parent,
			final ProgressNode progress) {
		showCompact(parent,progress,new TaskRunner());

	}

	public static void showCompact(final Component parent,
			final ProgressNode progress,final ProgressTask controller) {

		display.showCompact(parent,progress,controller);
	}

	/**
	 * Demo that shows a CountingTask over 0 to 100 in a full dialog, above a small frame that
	 * exits the program when closed.
	 */
	public static void runDemo(String[] args)
			throws ClassNotFoundException,IllegalAccessException,
			InstantiationException,UnsupportedLookAndFeelException {

		JFrame frame = new JFrame("Test");

		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		frame.setBounds(100,100,200,150);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);

		CountingTask node = new CountingTask();

		node.setOffset(0);
		node.setTotal(100);

		ProgressDialog.showFull(frame,node);
	}
}
