/*
 * Product page for a single product, built once in the constructor. The product's name sits at the
 * left. The right holds the icon and, below it, either an edition selector or a bold label. A
 * product with editions gets the selector, tied both ways to the product state: the state's label
 * follows the selector, and an EditionSyncListener on the state carries changes back. isEnabled
 * returns the flag given at construction, validation always passes, and apply stores the install
 * directory's absolute path as the product's install path. onShow and onHide do nothing.
 */
package app.ide.setup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.common.DeleteListener;
import app.install.ProductState;
import app.edition.EditionSelector;
import app.edition.EditionSyncListener;
import app.installer4.InstallManager;
import app.component.Component2;

public class OptionView implements ProductPage
{
	private final ProductState option;
	private final Component view;
	private final boolean selectable;

	OptionView (ProductState option, Icon icon, boolean selectable)
	{
		Component2 product;
		JComponent panel;
		JPanel content;
		JLabel caption;
		JComponent side;
		EditionSelector selector;
		JPanel version;
		JPanel column;
		JPanel row;
		String[] editions;

		this.option = option;
		this.selectable = selectable;

		product = option.getComponent();

		// The outer panel receives content at its center and the caption column at its west, so it
		// is expected to accept BorderLayout positions.
		panel = new DeleteListener(product);

		caption = new JLabel(product.getName());
		side = new JLabel(icon);
		
		editions = product.getEditions();
		// A null or empty edition list means no selector; the fixed label further down is used
		// instead.
		if (editions != null && editions.length > 0)
		{
			selector = new EditionSelector(product.getEditions(), option.getLabel(), product.getEditionsUrl());
			selector.addSelectionListener(new OptionItemListener(this, option, selector));
			
			option.addListener(new EditionSyncListener(selector));
		}
		else
			selector = null;
		
		content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

		version = new JPanel();
		version.setOpaque(false);
		version.setLayout(new BoxLayout(version, BoxLayout.Y_AXIS));

		{
			row = new JPanel(new BorderLayout());
			row.setOpaque(false);
			row.add(side, BorderLayout.WEST);

			version.add(row);
		}

		if (selector != null)
		{
			version.add(Box.createVerticalStrut(5));
			version.add(selector.getComponent());
		}
		else if (option.getLabel() != null)
		{
			JLabel tf;

			// The label normally gets an " Edition" suffix, so "Standard" shows as "Standard
			// Edition"; this one value is shown as is. The 10-pixel left border indents it under
			// the icon.
			if (("Simulacian").equals(option.getLabel()))
				tf = new JLabel(option.getLabel());
			else
				tf = new JLabel(option.getLabel() + " Edition");
			tf.setFont(tf.getFont().deriveFont(Font.BOLD, 16.0f));
			tf.setOpaque(false);
			tf.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			row = new JPanel(new BorderLayout());
			row.setOpaque(false);
			row.add(tf, BorderLayout.SOUTH);

			version.add(Box.createVerticalStrut(5));
			version.add(row);
		}
		row = new JPanel(new BorderLayout());
		row.setOpaque(false);
		row.add(version, BorderLayout.WEST);
		content.add(row);

		column = new JPanel(new BorderLayout());
		column.setOpaque(false);
		column.add(caption, BorderLayout.NORTH);
		panel.add(content, BorderLayout.CENTER);
		panel.add(column, BorderLayout.WEST);

		view = panel;
	}

	public Component getComponent ()
	{
		return view;
	}

	public boolean isEnabled ()
	{
		return selectable;
	}

	public final boolean validate (String[] error, Component[] focus)
	{
		return true;
	}

	public void apply ()
	{
		option.setInstallPath(InstallManager.getInstance().getInstallationDirectory().getAbsolutePath());
	}

	public void onShow ()
	{
	}

	public void onHide ()
	{
	}
}
