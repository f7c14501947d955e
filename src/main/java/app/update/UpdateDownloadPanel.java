/*
 * Builds and drives the update-download step of a collapsible step sequence: a titled table of
 * files, a progress panel and Cancel, Close and Configure buttons. When the section collapses it
 * cancels any earlier tasks, clears the table and starts a change-check task chosen by the install
 * options. Rows reach the table through addFileRow. processEntries then either downloads and
 * copies the files or copies them straight from a local source directory. addFileRow blocks its
 * caller on the shared lock for rows that need a user choice, and stopDownload and collapseSection
 * wake such waiters through notifyAll on that same lock.
 */
package app.update;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.collapsible.CollapsibleSection;
import app.collapsible.HelpPanel;
import app.collapsible.ScrollablePanel;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.server.ServerInfo;
import app.files.FileEntry;
import app.components.ComponentFactory;
import app.progress.ProgressPanel;
import app.ui.FileRow;
import app.filetable.FileTableLayout;

public class UpdateDownloadPanel implements CollapsibleSection {

    /**
     * The whole section UI; getHeader returns it and getBody returns null, so the section has no
     * separate body.
     */
    final JComponent content;
    private final JScrollPane scrollPane;
    private final JPanel fileListPanel;
    private final JButton cancelButton;
    private final JButton closeButton;
    private final JButton configureButton;
    private StepPanel model;
    private final String title;
    final UpdateWindow window;
    /**
     * FileRow objects in the order addFileRow created them; processEntries snapshots this list
     * into an array, and collapseSection empties it before each new run.
     */
    final Collection rows;
    /**
     * Monitor shared by addFileRow, which waits on it while a modified-file choice is pending, and
     * by stopDownload and collapseSection, which call notifyAll on it.
     */
    final Object lock;
    /**
     * Each task field holds the last task of its kind that was started, so collapseSection can
     * cancel it before a new run; each stays null until its kind is first started.
     */
    private CheckLibraryChangesTask libraryTask;
    private CheckScriptChangesTask scriptTask;
    private CollectFilesTask downloadMonitor;
    private CollectFilesTask copyMonitor;
    /**
     * Set by processEntries when there is at least one row and cleared by collapseSection; while
     * it is set, stopDownload cancels it instead of progressPanel.
     */
    ProgressPanel activeProgress;
    /**
     * The progress panel placed in the layout; it runs the check task and both the download and
     * copy monitors.
     */
    private final ProgressPanel progressPanel;

    public UpdateDownloadPanel(UpdateWindow window) {
        this(window, "Download updates");
    }

    public UpdateDownloadPanel(UpdateWindow window, String title) {
        super();
        this.rows = new ArrayList();
        this.lock = new Object();
        this.window = window;
        this.title = title;
        // The title label is enlarged to 20 points so it stands out above the table.
        JComponent label = ComponentFactory.createTitle(title);
        label.setFont(label.getFont().deriveFont(20.0F));
        ProgressPanel progress = new ProgressPanel();
        // Cancelling goes through this panel's own Cancel button and stopDownload, not through the
        // progress panel.
        progress.setCancelable(false);
        JButton cancel = new JButton("Cancel");
        JButton close = new JButton("Close");
        Component filler = Box.createGlue();
        final JButton configure = new JButton("Configure update source");
        final JPanel fileListPanel = new ScrollablePanel();
        fileListPanel.setOpaque(false);
        final JScrollPane scrollPane = new JScrollPane(fileListPanel);
        scrollPane.getViewport().setOpaque(false);
        // Column header labels; they sit in the column header panel and are also handed to
        // FileTableLayout, and because sample has a null layout, sample itself never positions
        // them.
        JLabel camera = new JLabel("File", SwingConstants.CENTER);
        JLabel cutter = new JLabel("Size", SwingConstants.CENTER);
        JLabel legend = new JLabel("Progress", SwingConstants.CENTER);
        final JPanel sample = new JPanel();
        fileListPanel.setLayout(new FileTableLayout(camera,
                cutter,
                legend));
        sample.setLayout(null);
        sample.add(camera);
        sample.add(cutter);
        sample.add(legend);
        scrollPane.setColumnHeaderView(sample);
        Border cellBorder = UIManager.getBorder("TableHeader.cellBorder");
        if (cellBorder != null) {
            camera.setBorder(cellBorder);
            cutter.setBorder(cellBorder);
            legend.setBorder(cellBorder);
        }
        // The header panel copies the File label's preferred size, which gives the column header
        // its height.
        sample.setPreferredSize(camera.getPreferredSize());
        JPanel jpnlContent = new JPanel();
        jpnlContent.setBorder(BorderFactory.createEmptyBorder(30,
                30,
                30,
                15));
        jpnlContent.setOpaque(false);
        GridBagLayout layout = new GridBagLayout();
        jpnlContent.setLayout(layout);
        // One constraints object is changed between calls, and GridBagLayout.setConstraints stores
        // a copy, so each component keeps the values in force when it was registered; the order of
        // these steps therefore matters.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(label,
                constraints);
        // From here on every component gets a 14-pixel top gap, and the progress bar, file table
        // and filler are indented 28 pixels.
        constraints.insets.top = 14;
        constraints.insets.left += 28;
        layout.setConstraints(progress.getComponent(),
                constraints);
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(scrollPane,
                constraints);
        // The last four components share one row: gridwidth 1 places them side by side, and only
        // the filler keeps weightx 1, so it takes the spare width and pushes Cancel and Close to
        // the right.
        constraints.fill = GridBagConstraints.NONE;
        constraints.weighty = 0;
        constraints.gridwidth = 1;
        layout.setConstraints(filler,
                constraints);
        constraints.weightx = 0;
        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        layout.setConstraints(cancel,
                constraints);
        layout.setConstraints(close,
                constraints);
        constraints.insets.left = 0;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        layout.setConstraints(configure,
                constraints);
        // GridBagLayout places components in add order, so the scroll pane sits above the progress
        // bar even though its constraints were set later, and Configure comes first on the button
        // row.
        jpnlContent.add(label);
        jpnlContent.add(scrollPane);
        jpnlContent.add(progress.getComponent());
        jpnlContent.add(configure);
        jpnlContent.add(filler);
        jpnlContent.add(cancel);
        jpnlContent.add(close);
        this.content = jpnlContent;
        this.progressPanel = progress;
        this.scrollPane = scrollPane;
        this.fileListPanel = fileListPanel;
        this.cancelButton = cancel;
        this.closeButton = close;
        this.configureButton = configure;
        cancel.addActionListener(new StopDownloadListener(this));
        close.addActionListener(new ExitListener2(this));
        configure.addActionListener(new ApplyActionListener(this));
    }

    /**
     * Disables the component and, for containers, every descendant recursively; a null child array
     * is treated as empty.
     */
    private void disableComponent(Component component) {
        component.setEnabled(false);
        if (component instanceof Container) {
            Component[] kids = ((Container) component).getComponents();
            int count = kids == null ? 0 : kids.length;
            for (int idx = 0; idx < count; idx++) {
                disableComponent(kids[idx]);
            }
        }
    }

    /**
     * Cancels the current work, wakes any thread waiting in addFileRow and switches the buttons to
     * the stopped state: Cancel off, Configure and Close shown, focus on Configure. With disable
     * true every file row component, including its choice buttons, is disabled as well.
     */
    void stopDownload(boolean disable) {
        // While processEntries has set activeProgress, that panel is cancelled; otherwise the main
        // progress panel is.
        if (activeProgress != null) {
            activeProgress.cancel();
        } else {
            progressPanel.cancel();
        }
        if (disable) {
            Component[] kids = this.fileListPanel.getComponents();
            int count = kids == null ? 0 : kids.length;
            for (int idx = 0; idx < count; idx++) {
                disableComponent(kids[idx]);
            }
        }
        try {
            // A thread blocked in addFileRow on a modified-file choice is released here, so it
            // does not keep waiting after a cancel.
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
        cancelButton.setEnabled(false);
        configureButton.setVisible(true);
        closeButton.setVisible(true);
        configureButton.requestFocus();
    }

    @Override
	public void setModel(StepPanel model) {
        this.model = model;
    }

    @Override
	public StepPanel getModel() {
        return model;
    }

    @Override
	public String getTitle() {
        return title;
    }

    /**
     * With no current step, only the first section counts as collapsed; otherwise this section is
     * collapsed once the model index has reached its position. Example: at position 1 with model
     * index 2, the result is true.
     */
    @Override
	public boolean isCollapsed() {
        int idx = getModel().indexOf(this);
        if (getModel().getCurrent() == null) {
            return idx == 0;
        }
        return getModel().getIndex() >= idx;
    }

    /**
     * Starts a fresh run: restores the running-state buttons, cancels tasks from an earlier run
     * and wakes their waiters, then clears the table and starts a new check task on the progress
     * panel.
     */
    @Override
	public void collapseSection() {
        cancelButton.setEnabled(true);
        configureButton.setVisible(false);
        closeButton.setVisible(false);
        activeProgress = null;
        try {
            // Cancelling and notifyAll happen while holding the lock, so a row waiting in
            // addFileRow wakes up instead of leaving the old task blocked.
            synchronized (lock) {
                if (libraryTask != null) libraryTask.cancel();
                if (scriptTask != null) scriptTask.cancel();
                if (downloadMonitor != null) downloadMonitor.cancel();
                if (copyMonitor != null) copyMonitor.cancel();
                lock.notifyAll();
            }
        } catch (Exception ex) {
            Logger.logWarningException(ex);
        }
        // The install option picks the check: a script-change check when it is set, a
        // library-change check otherwise; both branches reset the table the same way.
        if (InstallManager.getInstance()
                .getInstallSession()
                .getOptions()
                .isAutoUpdate2()) {
            CheckScriptChangesTask task = new CheckScriptChangesTask(this);
            scriptTask = task;
            // Child components, layout rows and the rows list are cleared together, so
            // FileTableLayout and rows stay in step with the panel's children.
            fileListPanel.removeAll();
            ((FileTableLayout) fileListPanel.getLayout()).clear();
            rows.clear();
            progressPanel.start(task,
                    false);
        } else {
            CheckLibraryChangesTask task = new CheckLibraryChangesTask(this);
            libraryTask = task;
            fileListPanel.removeAll();
            ((FileTableLayout) fileListPanel.getLayout()).clear();
            rows.clear();
            progressPanel.start(task,
                    false);
        }
    }

    /**
     * Shows the progress bar as full when its maximum is positive and turns Cancel off; any
     * exception while doing so is ignored.
     */
    @Override
	public void expandSection() {
        try {
            if (progressPanel != null && progressPanel.getProgressBar().getMaximum() > 0) {
                progressPanel.getProgressBar().setValue(progressPanel.getProgressBar().getMaximum());
            }
        } catch (Exception ex) {
        }
        cancelButton.setEnabled(false);
    }

    @Override
	public void refresh() { 
        //Do Nothing
    }

    @Override
	public JComponent getHeader() {
        return content;
    }

    @Override
	public JComponent getBody() {
        return null;
    }

    @Override
	public boolean isExpandable() {
        return true;
    }

    /**
     * Adds one row of four components (path, size, status message and a hidden container for a
     * choice panel), records the FileRow in rows and styles it by operation code. Codes 2 and 4
     * show a warning with two buttons, then block the calling thread on lock until a notifyAll, so
     * the row is returned only after that. Codes 1 and 9 show Pending, code 3 shows Delete, and
     * any other code leaves the message empty.
     */
    final FileRow addFileRow(final FileEntry file,
                             int operation,
                             boolean expand,
                             Collection changelog) {
        final JLabel fileLabel = new JLabel(file.getPath());
        final JLabel sizeLabel = new JLabel(formatSize(file.getSize()),
                SwingConstants.RIGHT);
        JLabel messageLabel = new JLabel();
        messageLabel.setForeground(UIManager.getColor("Label.disabledForeground"));
        // A 3-pixel left padding is placed in front of any existing label border instead of
        // replacing it.
        Border empty = BorderFactory.createEmptyBorder(0,
                3,
                0,
                0);
        if (fileLabel.getBorder() != null) {
            fileLabel.setBorder(BorderFactory.createCompoundBorder(empty,
                    fileLabel.getBorder()));
        } else {
            fileLabel.setBorder(empty);
        }
        if (messageLabel.getBorder() != null) {
            messageLabel.setBorder(BorderFactory.createCompoundBorder(empty,
                    messageLabel.getBorder()));
        } else {
            messageLabel.setBorder(empty);
        }
        final JPanel container = new JPanel(new BorderLayout());
        // The container stays hidden unless a choice panel is put into it below.
        container.setVisible(false);
        container.setBorder(BorderFactory.createEmptyBorder(1,
                1,
                1,
                1));
        FileRow row = new FileRow(file,
                operation,
                fileLabel,
                sizeLabel,
                messageLabel,
                container);
        rows.add(row);
        fileLabel.setOpaque(true);
        sizeLabel.setOpaque(true);
        messageLabel.setOpaque(true);
        container.setOpaque(true);
        fileLabel.setBackground(Color.white);
        sizeLabel.setBackground(Color.white);
        messageLabel.setBackground(Color.white);
        container.setBackground(Color.white);
        Font tableFont = UIManager.getFont("TextField.foreground");
        fileLabel.setFont(tableFont);
        sizeLabel.setFont(tableFont);
        sizeLabel.setBorder(BorderFactory.createEmptyBorder(0,
                5,
                0,
                5));
        // Rows that need a user choice (codes 2 and 4) are always shown, even when the caller asks
        // to hide them.
        if (!expand && (operation == 2 || operation == 4)) {
            expand = true;
        }
        // Hidden rows are still added below, so they remain in rows and in the layout, and
        // processEntries handles them like visible ones.
        if (!expand) {
            fileLabel.setVisible(false);
            sizeLabel.setVisible(false);
            messageLabel.setVisible(false);
            container.setVisible(false);
        }
        // The four components go in as one row in this order, and the FileRow is then registered
        // with FileTableLayout.
        fileListPanel.add(fileLabel);
        fileListPanel.add(sizeLabel);
        fileListPanel.add(messageLabel);
        fileListPanel.add(container);
        ((FileTableLayout) fileListPanel.getLayout()).addRow(row);
        fileListPanel.doLayout();
        // Code 2 marks the file as Modified and offers Overwrite or Ignore update; the ignore
        // listener also receives the changelog, file and row.
        if (operation == 2) {
            fileLabel.setForeground(Color.blue);
            messageLabel.setText("Modified");
            messageLabel.setForeground(Color.red);
            JButton b1 = new JButton("Overwrite");
            JButton b2 = new JButton("Ignore update");
            JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlButtons.setOpaque(false);
            pnlButtons.add(b1);
            pnlButtons.add(b2);
            final JPanel warningPanel = HelpPanel.createHelpPanelWithLayout(pnlButtons,
                    file.getLabel() +
                            " is modified. If you select [Overwrite], your modification will be gone. " +
                            "If you select [Ignore update], your modification will be kept but the installation may have problem. " +
                            "We recommend you select [Overwrite]. " +
                            "If you have any questions, please contact us at helpdesk@software.example",
                    2);
            container.add(warningPanel);
            container.setVisible(true);
            b1.addActionListener(new OverwriteListener(this,
                    container,
                    warningPanel,
                    messageLabel));
            b2.addActionListener(new IgnoreUpdateListener(this,
                    changelog,
                    file,
                    container,
                    warningPanel,
                    messageLabel,
                    row));
            row.updateDisplay();
            // Blocks until the user picks one of the choices above
            try {
                // Any notifyAll on lock ends this wait, including those from stopDownload and
                // collapseSection, so the row can come back before a choice is made; an interrupt
                // is only logged.
                synchronized (lock) {
                    lock.wait();
                }
            } catch (Exception ex) {
                Logger.logWarningException(ex);
            }
        } else if (operation == 3) {
            fileLabel.setForeground(Color.red);
            messageLabel.setText("Delete");
            row.updateDisplay();
        } else if (operation == 4) {
            fileLabel.setForeground(Color.red);
            messageLabel.setText("Modified");
            messageLabel.setForeground(Color.red);
            JButton b1 = new JButton("Delete");
            JButton b2 = new JButton("Keep");
            JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            pnlButtons.setOpaque(false);
            pnlButtons.add(b1);
            pnlButtons.add(b2);
            final JPanel warningPanel = HelpPanel.createHelpPanelWithWrap(pnlButtons,
                    file.getLabel() +
                            " is modified. If you select [Delete], your modification will be deleted. " +
                            "If you select [Keep], your modification will be kept.",
                    false);
            container.add(warningPanel);
            container.setVisible(true);
            b1.addActionListener(new DeleteListener(this,
                    container,
                    warningPanel,
                    messageLabel));
            b2.addActionListener(new KeepListener(this,
                    changelog,
                    file,
                    container,
                    warningPanel,
                    messageLabel,
                    row));
            row.updateDisplay();
            // Blocks until the user picks one of the choices above
            try {
                synchronized (lock) {
                    lock.wait();
                }
            } catch (Exception ex) {
                Logger.logWarningException(ex);
            }
        } else if (operation == 1) {
            messageLabel.setText("Pending");
            row.updateDisplay();
        } else if (operation == 9) {
            messageLabel.setText("Pending");
            row.updateDisplay();
        }
        return row;
    }

    /**
     * Above 1024 KiB the size is shown in MB with at most one decimal, above 1024 bytes in whole
     * KB by integer division, and otherwise as a fraction of a KB. Examples: 2,621,440 gives 2.5
     * MB (locale separator), 1,048,576 gives 1024 KB because 1024 is not above 1024, and 5,000
     * gives 4 KB.
     */
    private String formatSize(long size) {
        NumberFormat nf = new DecimalFormat("#.#");
        if (size / 1024 > 1024) {
            return nf.format((float) size / 1024 / 1024) + " MB";
        }
        if (size > 1024) {
            return (size / 1024) + " KB";
        }
        return nf.format((float) size / 1024) + " KB";
    }

    /**
     * Copies the rows into an array and starts the transfer phase. With no rows it goes straight
     * to the copy step with an empty array. With rows it sets a fresh activeProgress; then a local
     * source copies directly, and any other source downloads first through runEntryTask.
     */
    final void processEntries() {
        int entryCount = rows.size();
        FileRow[] entryArray = new FileRow[entryCount];
        rows.toArray(entryArray);
        if (entryCount > 0) {
            ProgressPanel queue = new ProgressPanel();
            queue.setCancelable(false);
            activeProgress = queue;
            ServerInfo manifest = InstallManager.getInstance()
                    .getInstallSession()
                    .getSource();
            if (manifest.isLocal()) {
                String basePath = manifest.getDirectory().getPath();
                for (int idx = 0; idx < entryCount; idx++) {
                    FileRow item = entryArray[idx];
                    item.updateDisplay();
                    // Only kept rows are pointed at the same-named file in the local source
                    // directory; the other rows go to the copy task unchanged.
                    if (item.isKept()) {
                        item.setSourceFile(new File(basePath, item.getEntry().getName()));
                    }
                }
                runInstallTask(entryArray);
            } else {
                runEntryTask(entryArray);
            }
        } else {
            runInstallTask(entryArray);
        }
    }

    /**
     * The download task is wrapped in a CollectFilesTask monitor and run on the main progress
     * panel; the monitor is stored so collapseSection can cancel it.
     */
    private void runEntryTask(FileRow[] items) {
        DownloadTask downloadTask = new DownloadTask(this,
                items);
        CollectFilesTask monitor = new CollectFilesTask(this,
                downloadTask);
        downloadMonitor = monitor;
        progressPanel.start(monitor,
                false);
    }

    /**
     * Cancel is disabled before the copy starts, so this phase cannot be stopped from that button;
     * the monitor is stored in copyMonitor so collapseSection can cancel it.
     */
    void runInstallTask(FileRow[] items) {
        cancelButton.setEnabled(false);
        CopyFilesTask copyTask = new CopyFilesTask(this,
                items);
        CollectFilesTask monitor = new CollectFilesTask(this,
                copyTask);
        copyMonitor = monitor;
        progressPanel.start(monitor,
                false);
    }

    /**
     * Every child gets the same mid-gray regardless of the argument, and attach applies it as the
     * foreground.
     */
    @Override
	public Color colorFor(JComponent child) {
        return new Color(160, 160, 160);
    }

    @Override
	public void attach(JComponent comp) {
        comp.setForeground(colorFor(comp));
    }

    /**
     * The component is returned unchanged, with no extra wrapper.
     */
    @Override
	public JComponent wrap(JComponent comp) {
        return comp;
    }

}
