/*
 * Demo frame with a one-row table whose first column edits colors through a ColorCellEditor backed
 * by RecentColors and draws them with ColorCellRenderer.
 */
package app.colorchooser;

import javax.swing.JFrame;
import javax.swing.JTable;

import p.ui.LookAndFeelSetup;

public class ColorTableFrame extends JFrame {

    private JTable table;

    public ColorTableFrame() {
        setSize(400,400);
        buildTable();
        setVisible(true);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    private void buildTable() {
        // The row holds three white colors, but only one column name is given, so the table shows
        // a single column.
        this.table = new JTable(
                new Object[][] {
                    new Object[] {
                            NamedColors.white.getColor(),
                            NamedColors.white.getColor(),
                            NamedColors.white.getColor()}
                },
                new Object[] {"1"}
        );
        ColorCellEditor editor = new ColorCellEditor(RecentColors.getInstance());
        // the "Custom..." dialog hides the popup first: keep editing until its colour comes back
        editor.setStopOnPopupHide(false);
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        table.getColumnModel().getColumn(0).setCellRenderer(new ColorCellRenderer());
        getContentPane().add(table);
    }

    public static void main(String[] args) {
        // The look and feel is installed before any Swing component is built, so the frame and
        // table pick it up.
        LookAndFeelSetup.install();
        new ColorTableFrame();
    }

}
