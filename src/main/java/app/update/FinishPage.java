/*
 * Builds the last wizard step: a large title naming the install mode and a right-aligned Finish
 * button whose press ends the process. When the step is collapsed, the install mode's finish
 * routine runs while the button is disabled. The button is then re-enabled and given focus.
 * Whether the step counts as collapsed depends on its position in the StepPanel passed to
 * setModel.
 */
package app.update;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.collapsible.CollapsibleSection;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.components.ComponentFactory;
import app.installer4.InstallManager;

public class FinishPage implements CollapsibleSection {
    private final JComponent view;
    private final UpdateWindow wizard;
    private final String title;
    private final JButton finishButton;
    private StepPanel navigator;

    public FinishPage(UpdateWindow wizard) {
        this(wizard, null);
    }

    /**
     * A null product name falls back to the install mode's title, and getTitle returns that name
     * plus " completed". The header label always uses the install mode's title, whatever name was
     * passed.
     */
    public FinishPage(UpdateWindow wizard, String productName) {
        this.wizard = wizard;
        if (productName == null) {
            productName = InstallManager.getInstance().getMode().getTitle();
        }
        title = productName + " completed";
        JComponent titleLabel = ComponentFactory.createTitle(InstallManager.getInstance().getMode().getTitle() + " completed");
        titleLabel.setFont(titleLabel.getFont().deriveFont(20f));
        JButton finishButton = new JButton("Finish");
        Component glue = Box.createGlue();
        JPanel newPanel = new JPanel();
        newPanel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 15));
        newPanel.setOpaque(false);
        GridBagLayout layout = new GridBagLayout();
        newPanel.setLayout(layout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(titleLabel, constraints);
        // The button keeps its natural size and is right-aligned, while the title stretches across
        // the whole row.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints(finishButton, constraints);
        // The glue is added between the title and the button and takes all spare height, which
        // pushes the button to the bottom of the panel.
        constraints.weighty = 1;
        layout.setConstraints(glue, constraints);
        newPanel.add(titleLabel);
        newPanel.add(glue);
        newPanel.add(finishButton);
        view = newPanel;
        this.finishButton = finishButton;
        finishButton.addActionListener(new FinishListener(this));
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

    /**
     * This uses the same position rule as the apply page. It is true when the current index is at
     * or past this page, or when there is no current step and this page is at index 0.
     */
    public boolean isCollapsed() {
        int index = getModel().indexOf(this);
        if (getModel().getCurrent() == null) {
            return index == 0;
        }
        return getModel().getIndex() >= index;
    }

    public void collapseSection() {
        // The button stays disabled while finish runs on the calling thread, so it cannot be
        // pressed midway. Afterwards it is enabled again and takes focus.
        finishButton.setEnabled(false);
        InstallManager.getInstance().getMode().finish();
        finishButton.setEnabled(true);
        finishButton.requestFocus();
    }

    public void expandSection() {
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
     * Returns the same fixed grey for every component, and attach applies it as the foreground.
     */
    public Color colorFor(JComponent comp) {
        return new Color(0xa0, 0xa0, 0xa0);
    }

    public void attach(JComponent comp) {
        comp.setForeground(colorFor(comp));
    }

    public JComponent wrap(JComponent c) {
        return c;
    }
}
