/*
 * Positions the cells of a file table by hand. Rows are registered with addRow and dropped with
 * clear, and each layout pass measures them and stacks them from the top down. A single routine
 * serves both the size computation and the placement, so the preferred height matches what
 * layoutContainer lays out. The size and status columns widen to fit their widest label, and the
 * name column takes the remaining width.
 */
package app.filetable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import app.ui.FileRow;

/**
 * Lays out the rows of the update file table: name, size and status in three columns, each row's
 * panel (choices, progress, retry) across the full width below it. Also places the column headers.
 */
public class FileTableLayout implements LayoutManager {
	private final JLabel[] headers;
	private final List<FileRow> rows = new ArrayList<FileRow>();

	public FileTableLayout(JLabel name, JLabel size, JLabel status) {
		headers = new JLabel[] { name, size, status };
	}

	public void clear() {
		rows.clear();
	}

	public void addRow(FileRow row) {
		rows.add(row);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	private int[] columnWidths(int width) {
		// The size column is at least its header width plus 40 and the status column at least its
		// header plus 80. Each widens to the widest row label, and the name column gets the rest
		// but never less than 100. Example: for width 600 with size 90 and status 150, the name
		// column is 360; for width 200 it is 100 and the row is wider than the parent.
		int size = headers[1].getPreferredSize().width + 40;
		int status = headers[2].getPreferredSize().width + 80;
		for (FileRow row : rows) {
			size = Math.max(size, row.getSizeLabel().getPreferredSize().width);
			status = Math.max(status, row.getStatusLabel().getPreferredSize().width);
		}
		return new int[] { Math.max(100, width - size - status), size, status };
	}

	private int layout(Container parent, boolean place) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int[] cols = columnWidths(width);
		int y = in.top;
		for (FileRow row : rows) {
			Component[] cells = { row.getNameLabel(), row.getSizeLabel(), row.getStatusLabel() };
			// A row whose name label is hidden is skipped entirely, including its panel.
			if (!cells[0].isVisible()) continue;
			int h = 0;
			for (Component c : cells) h = Math.max(h, c.getPreferredSize().height);
			// x advances by each column's width after that cell is placed. When place is false
			// nothing moves, but y still accumulates.
			for (int i = 0, x = in.left; place && i < 3; x += cols[i++]) cells[i].setBounds(x, y, cols[i], h);
			y += h;
			Component panel = row.getEntryPanel();
			if (panel.isVisible()) {
				int ph = panel.getPreferredSize().height;
				if (place) panel.setBounds(in.left, y, width, ph);
				y += ph;
			}
		}
		if (place) {
			int hh = headers[0].getPreferredSize().height;
			// Headers are placed from x 0 and y 0, ignoring the insets that the rows respect.
			for (int i = 0, x = 0; i < 3; x += cols[i++]) headers[i].setBounds(x, 0, cols[i], hh);
		}
		// The returned height covers the stacked rows and the insets, not the headers.
		return y + in.bottom;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(parent.getWidth(), layout(parent, false));
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		layout(parent, true);
	}
}
