/*
 * Builds a wizard step that shows a title, a message chosen by install kind and two progress
 * panels, and starts product updates on a background thread when the step is collapsed.
 * collapseSection hides both progress panels and starts a new thread running an UpdateFinishTask
 * built with this page. applyUpdates walks the install mode's item tree to gather active FileItem
 * nodes and sums the on-disk sizes of their package entries into the secondary bar's maximum. It
 * then runs one ProductTask per item through the primary panel. isCollapsed reads the StepPanel
 * given to setModel, so setModel must come first.
 */
package app.update;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.collapsible.CollapsibleSection;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.components.ComponentFactory;
import app.edition2.ProductFileConfig;
import app.installer4.InstallManager;
import app.files.FileEntry;
import app.files.PackageFiles;
import app.component.Component2;
import app.component.FileItem;
import app.progress.ProgressPanel;
import app.tasks.ProductTask;
import platform.installer.update.FileUtil;

public class ApplyUpdatesPage implements CollapsibleSection {

    private final JComponent view;
    private final UpdateWindow wizard;
    private final String title;
    /**
     * Runs each ProductTask in turn; it stays hidden until applyUpdates finds at least one file to
     * apply.
     */
    private final ProgressPanel primaryProgress;
    /**
     * Shows the overall "Updating N Products" text, the current product name and byte-based
     * progress, and is handed to every ProductTask.
     */
    private final ProgressPanel secondaryProgress;
    /**
     * Package-visible and null until setModel is called; isCollapsed dereferences it without a
     * check.
     */
    StepPanel navigator;

    public ApplyUpdatesPage(UpdateWindow wizard) {
        this(wizard, "Apply updates");
    }

    /**
     * The string serves as both the title returned by getTitle and the text of the enlarged header
     * label.
     */
    public ApplyUpdatesPage(UpdateWindow wizard, String string) {
        this.wizard = wizard;
        title = string;
        JComponent titleLabel = ComponentFactory.createTitle(string);
        titleLabel.setFont(titleLabel.getFont().deriveFont(20f));
        String msg;
        // Install kind 'a' gets a longer message warning that finalizing can take minutes; every
        // other kind gets the short "Finalizing..." text.
        switch (InstallManager.getInstance().getInstallKind()) {
            case 'a':
                msg = "Finalizing IDE integration. May process few minutes especially for IDE Integration for Visual Studio.";
                break;
            default:
                msg = "Finalizing...";
                break;
        }
        JTextArea message = ComponentFactory.createMessage(msg);
        ProgressPanel primaryProgress = new ProgressPanel();
        // Both bars are determinate because applyUpdates gives the secondary bar a byte maximum
        // and expandSection fills it to that maximum.
        primaryProgress.setIndeterminate(false);
        ProgressPanel secondaryProgress = new ProgressPanel();
        secondaryProgress.setIndeterminate(false);
        Component glue = Box.createGlue();
        JPanel newPanel = new JPanel();
        newPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 15));
        newPanel.setOpaque(false);
        GridBagLayout layout = new GridBagLayout();
        newPanel.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        // One constraints object is changed between setConstraints calls; GridBagLayout copies the
        // constraints on each call, so each component keeps the values in force when it was
        // registered.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(titleLabel, constraints);
        constraints.insets.top = 14;
        // The message and both progress panels are indented 28 pixels from the title, and the
        // indent is taken off again before the glue.
        constraints.insets.left += 28;
        layout.setConstraints(message, constraints);
        constraints.insets.top = 5;
        layout.setConstraints(primaryProgress.getComponent(), constraints);
        constraints.insets.top = 28;
        layout.setConstraints(secondaryProgress.getComponent(), constraints);
        constraints.insets.left -= 28;
        // The glue takes all spare height (weighty 1), so the content stays pinned to the top of
        // the panel.
        constraints.weighty = 1;
        layout.setConstraints(glue, constraints);
        newPanel.add(titleLabel);
        newPanel.add(message);
        newPanel.add(primaryProgress.getComponent());
        newPanel.add(secondaryProgress.getComponent());
        newPanel.add(glue);
        view = newPanel;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
    }

    public void setModel(StepPanel wizardPanel) {
        navigator = wizardPanel;
    }

    public StepPanel getModel() {
        return navigator;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollapsed() {
        // A page counts as collapsed once the navigator's current index reaches or passes its own
        // position. With no current step, only the page at index 0 counts. For example, a page at
        // index 2 gives true at current index 3 and false at index 1.
        int index = getModel().indexOf(this);
        if (getModel().getCurrent() == null) {
            return index == 0;
        }
        return getModel().getIndex() >= index;
    }

    public void collapseSection() {
        // The bars reappear only in applyUpdates. The work runs on a new thread, so this call
        // returns at once without waiting for the updates.
        primaryProgress.getComponent().setVisible(false);
        secondaryProgress.getComponent().setVisible(false);
        new Thread(new UpdateFinishTask(this)).start();

    }

    public void expandSection() {
        try {
            // Fills the secondary bar to its maximum only when a maximum above zero has been set.
            // Any exception is swallowed, so expanding never fails because of the progress panel.
            if (secondaryProgress != null && secondaryProgress.getProgressBar().getMaximum() > 0) {
                secondaryProgress.getProgressBar().setValue(secondaryProgress.getProgressBar().getMaximum());
            }
        } catch (Exception ex) {
            // ignore it
        }
    }

    public void refresh() {
    }

    public JComponent getHeader() {
        return view;
    }

    public JComponent getBody() {
        return null;
    }

    public boolean isExpandable() {
        return true;
    }

    /**
     * Gathers FileItem nodes from every top-level item of the install mode into an array, which
     * can be empty. A null item array is treated as zero items.
     */
    private FileItem[] collectProducts() {
        Collection files = new ArrayList();
        Component2[] products = InstallManager.getInstance().getMode().toItemArray();
        int productCount = products == null ? 0 : products.length;
        for (int index = 0; index < productCount; index++) {
            collectInto(products[index], files);
        }
        FileItem[] result = new FileItem[files.size()];
        files.toArray(result);
        return result;
    }

    /**
     * Depth-first walk that reads each node's file configuration before looking at its state. It
     * descends only into nodes that are active or partial. A node is added only when it is both a
     * FileItem and fully active, so a partial FileItem is skipped while its active children can
     * still be added. Each parent lands before its children.
     */
    private void collectInto(Component2 product, Collection files) {
        ProductFileConfig.readFileConfig(product);
        if (product.getState().getActive() || product.getState().isPartial()) {
            if (product instanceof FileItem && product.getState().getActive()) {
                files.add(product);
            }
            Iterator entries = product.getState().getComponentIterator();
            if (entries != null) {
                while (entries.hasNext()) {
                    Component2 item = (Component2) entries.next();
                    collectInto(item, files);
                }
            }
        }
    }

    /**
     * Does nothing when no files are collected. Otherwise it shows the progress panels, computes a
     * byte total across all products, and then starts one ProductTask per product in array order.
     */
    final void applyUpdates() {
        FileItem[] files = collectProducts();
        int fileCount = files == null ? 0 : files.length;
        if (fileCount > 0) {
            File installDirectory = InstallManager.getInstance().getInstallationDirectory();
            // Visibility is set up only while the primary panel is still hidden. The secondary
            // panel appears only for more than one product; for example, 3 files show "Updating 3
            // Products".
            if (!primaryProgress.getComponent().isVisible()) {
                primaryProgress.getComponent().setVisible(true);
                if (fileCount > 1) {
                    secondaryProgress.getComponent().setVisible(fileCount > 1);
                    secondaryProgress.setText("Updating " + fileCount + " Products");
                }
            }
            // determine total progress
            int total = 0;
            for (int index = 0; index < fileCount; index++) {
                FileEntry[] contents = PackageFiles.listEntries(installDirectory, files[index]);
                int entryCount = contents == null ? 0 : contents.length;
                for (int indexContissn = 0; indexContissn < entryCount; indexContissn++) {
                    File file = new File(installDirectory, contents[indexContissn].getName());
                    total += FileUtil.sizeOf(file);
                }
            }
            secondaryProgress.getProgressBar().setMaximum(total);
            for (int index = 0; index < fileCount; index++) {
                FileItem file = files[index];
                // The counter is one-based, so the second of three products shows "Updating 3
                // Products [2/3]".
                secondaryProgress.setText("Updating " + fileCount + " Products [" + (index + 1) + "/" + fileCount + "]");
                secondaryProgress.setDescription(file.getName());
                primaryProgress.start(new ProductTask(file, secondaryProgress), true);
            }
            // Set once after the loop has started a task for every product.
            secondaryProgress.setText("Done");
        }
    }

    /**
     * Returns the same mid-grey for any component; attach applies it as the foreground.
     */
    public Color colorFor(JComponent comp) {
        return new Color(0xa0, 0xa0, 0xa0);
    }

    public void attach(JComponent comp) {
        comp.setForeground(colorFor(comp));
    }

    /**
     * Hands the component back unchanged; unlike the proxy page, this page keeps no reference to
     * it.
     */
    public JComponent wrap(JComponent c) {
        return c;
    }
}
