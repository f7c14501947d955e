/*
 * Collapsible section that offers a patch check instead of the regular update. Its header holds a
 * title, a description and a button. The button looks up a server for the installed release name
 * and version. When one is found, the result is applied to the install session and the update
 * window shows its download step. setEnabled toggles only the button, and the collapsed state
 * comes from this section's position in its StepPanel model.
 */
package app.update;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.collapsible.CollapsibleSection;
import app.collapsible.StepPanel;
import app.collapsible.UpdateWindow;
import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.server.ServerResult;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;
import platform.installer.update.ServerProbe;

/**
 * The options step: offers the patch flow (check patch, download patch, apply patch) instead of the
 * hotfix update. Enabled while the update source is being configured.
 */
public class ExtraPage implements CollapsibleSection {
	private final UpdateWindow window;
	private final JPanel view = new JPanel(new GridBagLayout());
	private final JButton patchButton = new JButton("Check patch");
	private StepPanel model;

	public ExtraPage(UpdateWindow window) {
		this.window = window;
		JComponent title = ComponentFactory.createTitle("Patch");
		title.setFont(title.getFont().deriveFont(20f));
		view.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 15));
		view.setOpaque(false);
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		view.add(title, c);
		// These insets apply to both the description and the button, indenting them under the
		// title.
		c.insets.top = 14;
		c.insets.left = 28;
		view.add(ComponentFactory.createDescription("A patch fixes a specific problem of your build. Check the patch server for a patch of your build."), c);
		c.fill = GridBagConstraints.NONE;
		// With weighty 1 the button row takes the leftover height, and SOUTHEAST pins the button
		// to the lower right corner of the view.
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.weighty = 1;
		view.add(patchButton, c);
		patchButton.addActionListener(e -> checkPatch());
	}

	/** Looks up the patch server of the installed release, then starts the patch flow with it. */
	private void checkPatch() {
		ProductInfo info = ProductUpdateXml.readDefaultProductInfo();
		ServerResult patch = ServerProbe.findServer(info.getReleaseName(), info.getVersion());
		// A null result, or one without info, means no patch: the user is told and the session is
		// left unchanged.
		if (patch == null || patch.info == null) {
			JOptionPane.showMessageDialog(view, "No patch is available for your build.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The patch result is applied to the session before the window moves on to the download
		// step.
		InstallManager.getInstance().getInstallSession().applySelection(patch);
		window.showDownload();
	}

	public void setEnabled(boolean enabled) {
		patchButton.setEnabled(enabled);
	}

	public void setModel(StepPanel m) {
		model = m;
	}

	public StepPanel getModel() {
		return model;
	}

	public String getTitle() {
		return "Patch";
	}

	public boolean isCollapsed() {
		// setModel must have been called first, otherwise model is null here. With no current
		// step, only the first section counts as collapsed. Otherwise this section is collapsed
		// once the current index reaches its position, e.g. position 1 is collapsed at index 1 or
		// 2 but not at 0.
		int pos = model.indexOf(this);
		if (model.getCurrent() == null) {
			return pos == 0;
		}
		return model.getIndex() >= pos;
	}

	public void collapseSection() {
	}

	public void expandSection() {
	}

	public void refresh() {
	}

	public JComponent wrap(JComponent comp) {
		return comp;
	}

	/**
	 * Every component gets the same gray, whatever is passed in.
	 */
	public Color colorFor(JComponent comp) {
		return new Color(160, 160, 160);
	}

	public void attach(JComponent comp) {
		comp.setForeground(colorFor(comp));
	}

	public JComponent getHeader() {
		return view;
	}

	/**
	 * There is no body; all the content lives in the header view.
	 */
	public JComponent getBody() {
		return null;
	}

	public boolean isExpandable() {
		return true;
	}
}
