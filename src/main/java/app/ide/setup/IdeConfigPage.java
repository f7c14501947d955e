/*
 * Wizard page that lets the user set up the IDE products chosen in the current install mode. Each
 * entry rebuilds the panel: optional help text, one section per enabled item, then a directory
 * section and a proxy section, then glue. onNext checks that the install directory is writable and
 * valid, validates every section and gathers their messages, and focuses the first reported
 * component. If all pass, it applies each section and advances. When no product section is
 * enabled, the page applies the sections at once and skips forward. Coming back to it then sends
 * the wizard back a page, so the page is skipped both ways. The sections array links onEnter,
 * onNext and onExit.
 */
package app.ide.setup;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.screen.WizardPage;
import app.installer4.InstallManager;
import app.edition2.InstallationRegistry;
import app.installer5.InstallerComponent;
import app.installer5.BrandedInstaller;
import app.swing.Dialogs;
import app.jvm.Logger;
import app.components.ComponentFactory;
import app.component.Component2;
import app.directory.DirectorySection;
import app.proxy.ProxySettingsPanel;

public class IdeConfigPage extends WizardPage
{
	private final JComponent panel;
	/**
	 * Sections from the last full build in onEnter; onNext validates and applies them and onExit
	 * hides them. Null when there are none.
	 */
	private ProductPage[] sections;
	private DirectorySection dirSection;
	private ProxySettingsPanel extraSection;
	/**
	 * Set when onEnter skipped the page forward, so the next entry knows to step back instead of
	 * rebuilding.
	 */
	private boolean deferred = false;
	/**
	 * Directory last checked by validateDirectory and its result, so an unchanged directory is not
	 * re-warned on every entry.
	 */
	private File lastDirectory;
	private boolean lastDirectoryValid;

	public IdeConfigPage ()
	{
		JPanel clear;

		clear = new JPanel();
		clear.setOpaque(false);
		panel = clear;
	}

	@Override
	public Component getComponent ()
	{
		return panel;
	}

	public String getTitle ()
	{
		return "IDE Configuration";
	}

	public String getDescription ()
	{
		return "Specify the installation directory of IDE(s).";
	}

	public boolean isApplicable ()
	{
		return true;
	}

	private boolean checkPermissions ()
	{
		final Component parent;

		// Prefers the wizard window as dialog parent; before it exists, falls back to the root of
		// this page's panel.
		if (getWizard().getWindow() != null)
			parent = getWizard().getWindow();
		else
			parent = SwingUtilities.getRoot(getComponent());

		return InstallManager.getInstance().checkInstallDirectoryWritable(parent);
	}

	/**
	 * Returns whether the install directory is usable. With clear false and the same directory as
	 * last time, it returns the cached answer without a dialog; otherwise it rechecks, warns if
	 * the registry reports it as a new suite, and caches the result.
	 */
	private boolean validateDirectory (boolean clear)
	{
		final File directory;

		directory = InstallManager.getInstance().getInstallationDirectory();

		if (clear || lastDirectory == null || !directory.equals(lastDirectory))
		{
			if (InstallationRegistry.isNewSuite(InstallManager.getInstance().getInstallationDirectory()))
			{
				Dialogs.showWarning(
					SwingUtilities.getRoot(getComponent()),
					"The selected directory is invalid. It could be caused by one of the reasons below:\n"
					+ "- The installation was installed by another user\n"
					+ "- The version of the installed VP Suite is older than 2.0\n"
					+ "- The installation was terminated abnormally\n"
					+ "Please uninstall it first, or select another directory to proceed with.",
					"Invalid Directory",
					JOptionPane.WARNING_MESSAGE);
				lastDirectoryValid = false;
			}
			else
				lastDirectoryValid = true;

			lastDirectory = directory;
		}
		return lastDirectoryValid;
	}

	@Override
	public void onEnter()
	{
		// The registry is refreshed before the checks so they see the current mode's items; here
		// their outcome only drives warnings, and onNext repeats them and blocks.
		InstallationRegistry.refreshProducts(InstallManager.getInstance().getMode().toItemArray());
		checkPermissions();
		validateDirectory(false);

		if (deferred)
		{
			// Clear the flag first so a later entry rebuilds normally; the step back runs on a new
			// thread rather than inside this call.
			deferred = false;
			(new Thread(new ReloadTask(this))).start();
		}
		else
		{
			Collection sections;
			JComponent panel;
			GridBagLayout gbl;
			JComponent view;
			Component glue;
			GridBagConstraints gbc;
			String help;
			InstallerComponent mode;
			Component2[] products;
			int product, products_length;
			ProductPage section;
			ProductPage[] pending;
			int pending_length;
			boolean enabled;

			sections = new ArrayList();
			panel = this.panel;

			// Shared constraints: each component fills a full row horizontally, top-left aligned,
			// 10 pixels apart.
			gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weightx = 1.0d;
			gbc.insets.bottom = 10;

			gbl = new GridBagLayout();
			panel.setLayout(gbl);

			// Help.

			help = InstallManager.getInstance().getMode().getHelpText();
			if (help != null)
			{
				view = ComponentFactory.createTextView(help);
				panel.add(view);
				gbl.setConstraints(view, gbc);
			}

			// Products.
			enabled = false;
			mode = InstallManager.getInstance().getMode();
			products = mode.getEnabledItems();
			// A null item array is treated as empty, giving no product sections.
			products_length = products == null ? 0 : products.length;
			for (product = 0; product < products_length; product++)
			{
				section = mode.createView(products[product]);
				if (section != null)
				{
					panel.add(section.getComponent());
					gbl.setConstraints(section.getComponent(), gbc);
					section.onShow();
					sections.add(section);
					// Only product sections count here; the directory and proxy sections are added
					// only if at least one product section is enabled.
					enabled = enabled || section.isEnabled();
				}
			}

			if (enabled)
			{
				// Directory.
				boolean show;

				try
				{
					// The directory section is hidden when a product installation already exists
					// at the canonical install path, or for a branded installer.
					show = !InstallationRegistry.hasProductInstallation(InstallManager.getInstance().getInstallationDirectory().getCanonicalPath()) && !(mode instanceof BrandedInstaller);
				}
				catch (Exception exception)
				{
					// If the lookup fails, for example when the canonical path throws, the warning
					// is logged and the section is shown.
					Logger.logWarningException(exception);
					show = true;
				}

				if (show)
				{
					if (dirSection == null)
						dirSection = new DirectorySection();
					panel.add(dirSection.getComponent());
					gbl.setConstraints(dirSection.getComponent(), gbc);
					dirSection.onShow();
					sections.add(dirSection);
					dirSection.getComponent().setVisible(dirSection.isEnabled());
				}

				// Extra section.
				if (extraSection == null)
					extraSection = new ProxySettingsPanel();
				panel.add(extraSection.getComponent());
				gbl.setConstraints(extraSection.getComponent(), gbc);
				extraSection.onShow();
				sections.add(extraSection);
				extraSection.getComponent().setVisible(extraSection.isEnabled());

				// Blank area.
				glue = Box.createGlue();
				// Only the glue gets vertical weight, so spare height collects below the sections
				// and they stay at the top.
				gbc.weighty = 1.0f;
				panel.add(glue);
				gbl.setConstraints(glue, gbc);

				if (sections.size() > 0)
				{
					this.sections = new ProductPage[sections.size()];
					sections.toArray(this.sections);
				}
				else
					this.sections = null;
			}
			else
			{
				// Nothing to configure: apply the sections and move on.
				deferred = true;
				// Nothing to configure: the collected sections are applied now and the move to the
				// next page is queued on the event thread.
				pending = new ProductPage[sections.size()];
				sections.toArray(pending);

				pending_length = pending == null ? 0 : pending.length;
				for (product = 0; product < pending_length; product++)
					pending[product].apply();

				SwingUtilities.invokeLater(new ShowPageTask(this));
			}
		}
	}

	@Override
	public void onExit ()
	{
		ProductPage[] sections;
		int ii, sections_length;

		// Hides each section, then empties the panel, because onEnter adds every component again.
		sections = this.sections;
		sections_length = sections == null ? 0 : sections.length;
		for (ii = 0; ii < sections_length; ii++)
			sections[ii].onHide();
		panel.removeAll();
	}

	@Override
	public boolean onNext ()
	{
		ProductPage[] views;
		int view, views_length;
		Component[] focus_box;
		StringBuffer error;
		Component component;
		Rectangle rectangle;
		String[] pair;
		boolean valid;

		// Installation directory validation.
		if (!checkPermissions())
			return false;

		// Passing true forces a fresh check, so leaving the page always re-examines the directory
		// even if it is unchanged.
		if (!validateDirectory(true))
			return false;

		// Views validation.
		valid = true;
		error = null;

		views = sections;
		views_length = views == null ? 0 : views.length;
		pair = new String[2];
		focus_box = null;
		component = null;
		// Each section gets a fresh one-slot focus array. The message slot is cleared only after a
		// failure so the next section starts empty.
		for (view = 0; view < views_length; view++)
		{
			if (!views[view].validate(pair, focus_box = new Component[1]))
			{
				valid = false;

				if (pair[1] != null)
				{
					if (error == null)
						error = new StringBuffer(128);
					error.append(" - ");
					error.append(pair[1]);
					error.append("\n");
				}

				pair[0] = null;
				pair[1] = null;
			}
			// The first section that fills its focus slot wins, whether or not that section
			// failed.
			if (component == null)
				component = focus_box[0];
		}

		focus_box = null;
		views = null;
		pair = null;

		if (component != null)
		{
			component.requestFocus();

			rectangle = component.getBounds();
			{
				Component source;
				Container parent;

				source = component;
				parent = source.getParent();

				// Walks up from the component, adding each ancestor's offset to the rectangle,
				// until the parent is a scroll pane; that child then scrolls the rectangle into
				// view. Example: bounds y=20 in a panel at y=100 gives y=120 after one step. Stops
				// also at a non-JComponent or at the top.
				while (source instanceof JComponent && parent != null)
				{
					if (parent instanceof JScrollPane)
					{
						((JComponent)source).scrollRectToVisible(rectangle);
						parent = null;
						source = null;
					}
					else
					{
						rectangle.x += parent.getX();
						rectangle.y += parent.getY();
						source = parent;
						parent = source.getParent();
					}
				}
			}
			rectangle = null;

			try
			{
				// Selecting all text lets the user retype the bad value at once.
				if (component instanceof JTextComponent)
				{
					JTextComponent tf;
					String text;

					tf = (JTextComponent)component;
					text = tf.getText();
					if (text != null)
						tf.select(0, text.length());
				}
			}
			catch (Exception exception)
			{
				Logger.logWarningException(exception);
			}
		}

		// All sections passed, so every one is applied before the wizard advances.
		if (valid)
		{
			views = sections;
			views_length = views == null ? 0 : views.length;
			for (view = 0; view < views_length; view++)
				views[view].apply();

			return super.onNext();
		}
		else
		{
			// Each failing section with a message adds " - message" and a newline. With messages A
			// and B the dialog reads "Configuration Failed:", a blank line, " - A", " - B". A
			// failure with no message blocks silently.
			if (error != null)
			{
				error.insert(0, ("Configuration Failed:\n\n"));
				Dialogs.showWarning(SwingUtilities.getRoot(getComponent()), error.toString(), InstallManager.getInstance().getMode().getTitle(), JOptionPane.ERROR_MESSAGE);
				error = null;
			}
			return false;
		}
	}
}
