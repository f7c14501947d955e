/*
 * Builds a tabbed pane with one tab per group of Swing components. The tabs hold sortable and
 * grouped-header tables that share one model, a check-box tree and a type-ahead tree, a search
 * panel that underlines matches in an HTML label, and nested reorderable tabs of text fields and
 * labels. Further tabs hold split and drop-down buttons, a timeline slider, and stroke and
 * transparency pickers. Each demo reports what the user does in a label or through its model; main
 * shows the pane in a frame.
 */
package p.toolbar;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import app.colorchooser.RecentColors;
import app.colorchooser.StrokePanel;
import app.colorchooser.StrokeSettings;
import app.colorchooser.TransparencyPanel;
import app.layout2.WidthLimitedFlowLayout;
import app.timeline.TimeModel;
import app.timeline.TimedEntry;
import app.timeline.TimelineSlider;
import app.toolbar.DropDownButton;
import app.toolbar.SplitButton;
import app.tree.CheckBoxTreeCellEditor;
import app.tree.NodeTreeCellRenderer;
import app.tree.SelectableItem;
import p.listscroll.ListScrollPane;
import p.search.HintTextField;
import p.search.HtmlTextReplacer;
import p.search.SearchPanel;
import p.search.TextMatcher;
import p.table.ColumnGroup;
import p.table.GroupableTableHeader;
import p.table.SortableTable;
import p.table.SortableTableModel;
import p.tree.Labeled;
import p.tree.TypeAheadTree;
import p.ui.HyperlinkLabel;
import p.ui.PilcrowTextField;
import p.ui.ReorderableTabbedPane;
import p.ui.TruncatingLabel;
import p.ui.UndoTextArea;

/** Shows the Swing components that no program of the project uses, one tab each. */
public class ComponentsDemo extends JTabbedPane {
  /**
   * Each search rebuilds the label from this constant, so underlines from an earlier search never
   * pile up.
   */
  private static final String TEXT =
      "<html>Installers <b>install</b> products; the update tool <i>updates</i> them.</html>";

  /**
   * Sorting reorders the rows array in place, so every table built on this model shows the new
   * order.
   */
  static class FileModel extends SortableTableModel {
    final String[][] rows =
        {{"setup.xml", "XML", "2024-03-02"}, {"run.sh", "Script", "2023-11-20"}, {"app.jar", "Archive", "2024-01-15"}};
    public int getRowCount() { return rows.length; }
    public int getColumnCount() { return 3; }
    public String getColumnName(int column) { return new String[] {"Name", "Type", "Modified"}[column]; }
    public Object getValueAt(int row, int column) { return rows[row][column]; }
    public boolean isSortable(int column) { return true; }
    /**
     * Comparing the cells as strings works for the dates because they are ISO formatted:
     * "2023-11-20" sorts before "2024-01-15". fireTableDataChanged makes the tables repaint in the
     * new order.
     */
    public void sortByColumn(int column, boolean ascending) {
      super.sortByColumn(column, ascending);
      Comparator<String[]> order = Comparator.comparing(r -> r[column]);
      Arrays.sort(rows, ascending ? order : order.reversed());
      fireTableDataChanged();
    }
  }

  static class Node extends DefaultMutableTreeNode implements Labeled {
    Node(String label) { super(label); }
    /**
     * Returns the string that was passed to the constructor.
     */
    public String getLabel() { return (String) getUserObject(); }
  }

  /**
   * Kept as a field so the close callback at construction can refer to it; a local variable could
   * not be read inside its own initializer's lambda.
   */
  private ReorderableTabbedPane tabs;

  public ComponentsDemo() {
    // One model backs both tables, so sorting the sortable table also reorders the grouped one.
    FileModel model = new FileModel();
    JTable grouped = new JTable(model);
    TableColumnModel columns = grouped.getColumnModel();
    GroupableTableHeader header = new GroupableTableHeader(columns);
    ColumnGroup details = new ColumnGroup("Details");
    // Columns 1 and 2 ("Type" and "Modified") go under "Details"; "Name" is in no group.
    details.addChild(columns.getColumn(1));
    details.addChild(columns.getColumn(2));
    header.addColumnGroup(details);
    grouped.setTableHeader(header);
    addTab("Table", grid(new JScrollPane(new SortableTable(model)), new JScrollPane(grouped)));

    // Gives Products > Modeler > (Eclipse, NetBeans) and Products > Teamwork server.
    JTree checkTree = new JTree(checkNode("Products",
        checkNode("Modeler", checkNode("Eclipse"), checkNode("NetBeans")), checkNode("Teamwork server")));
    checkTree.setCellRenderer(new NodeTreeCellRenderer(false));
    checkTree.setCellEditor(new CheckBoxTreeCellEditor(false));
    // Without this the check-box editor would never receive clicks.
    checkTree.setEditable(true);
    Node root = new Node("Names");
    for (String s : new String[] {"Alpha", "Beta", "Bravo", "Charlie", "Delta"}) root.add(new Node(s));
    TypeAheadTree typeAhead = new TypeAheadTree(new DefaultTreeModel(root)) {
      protected void onDelete() { // Delete removes the selected name
        TreePath path = getSelectionPath();
        // A path of one element is the root, which has no parent to be removed from.
        if (path != null && path.getPathCount() > 1)
          ((DefaultTreeModel) getModel()).removeNodeFromParent((MutableTreeNode) path.getLastPathComponent());
      }
    };
    addTab("Trees", grid(new JScrollPane(checkTree), new JScrollPane(typeAhead)));

    JLabel found = new JLabel(TEXT);
    // On every change the label is rebuilt. The matcher quotes the typed text, so "." matches only
    // a dot, and "(?i)" makes it case-insensitive. Empty text matches nothing, so nothing is
    // underlined.
    SearchPanel search = new SearchPanel(text -> found.setText(HtmlTextReplacer.replaceMatches(new TextMatcher() {
      public String replace(String input, String replacement) {
        return input.replaceAll("(?i)" + Pattern.quote(text), replacement);
      }
      public boolean matches(String input) {
        return !text.isEmpty() && input.toLowerCase().contains(text.toLowerCase());
      }
    }, TEXT, "<u>$0</u>")));
    JPanel searchTab = new JPanel(new BorderLayout());
    searchTab.add("North", grid(search, new HintTextField("a field with a hint")));
    searchTab.add("Center", found);
    addTab("Search", searchTab);

    // The callback removes the tab at the index it is given.
    tabs = new ReorderableTabbedPane(index -> tabs.removeTabAt(index));
    UndoTextArea undo = new UndoTextArea();
    undo.setText("Type here, then Ctrl-Z undoes and Ctrl-Y redoes.");
    tabs.addTab("Undo", new JScrollPane(undo));
    PilcrowTextField pilcrow = new PilcrowTextField();
    pilcrow.setText("Ctrl-M puts a pilcrow\nfor a new line");
    JPanel fields = new JPanel(new BorderLayout());
    fields.add("North", pilcrow);
    tabs.addTab("Pilcrow", fields);
    JPanel labels = new JPanel();
    TruncatingLabel truncating =
        new TruncatingLabel("A long label that is cut when the window is narrow shows its text as a tooltip");
    labels.setLayout(new WidthLimitedFlowLayout(truncating));
    labels.add(truncating);
    labels.add(new HyperlinkLabel("example.com", "https://example.com"));
    tabs.addTab("Labels", labels);
    addTab("Tabs", tabs);

    JLabel pressed = new JLabel("Press a button or its arrow");
    JPopupMenu menu = new JPopupMenu();
    for (String s : new String[] {"Copy", "Cut", "Paste"})
      menu.add(s).addActionListener(e -> pressed.setText(e.getActionCommand()));
    SplitButton split = new SplitButton(() -> menu);
    split.setText("Split");
    split.addActionListener(e -> pressed.setText("Split"));
    JList colours = new JList(new String[] {"Red", "Green", "Blue", "Cyan", "Magenta", "Yellow"});
    // String.valueOf turns an empty selection into the text "null" instead of throwing.
    colours.addListSelectionListener(e -> pressed.setText(String.valueOf(colours.getSelectedValue())));
    ListScrollPane list = new ListScrollPane(colours);
    DropDownButton dropDown = new DropDownButton(() -> list);
    dropDown.setText("Drop down");
    dropDown.addActionListener(e -> pressed.setText("Drop down"));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(split);
    buttons.add(dropDown);
    buttons.add(pressed);
    addTab("Buttons", buttons);

    // Revisions 100 to 139; entry i is dated 40 - i days back, so the first is 40 days ago and the
    // last one day ago. The long literal avoids int overflow: 40 × 86400000 is 3456000000.
    TimedEntry[] entries = new TimedEntry[40];
    for (int i = 0; i < entries.length; i++)
      entries[i] = new TimedEntry(100 + i, new Date(System.currentTimeMillis() - (40 - i) * 86400000L));
    TimeModel time = new TimeModel(entries);
    TimelineSlider slider = new TimelineSlider(time);
    JLabel revision = new JLabel("Drag the pointer or press the arrow keys");
    // The listener is on the model, so dragging and arrow keys both update the label.
    time.addChangeListener(e -> revision.setText("Revision " + slider.getSelectedValue()));
    JPanel timeline = new JPanel(new BorderLayout());
    timeline.add("Center", slider);
    timeline.add("South", revision);
    addTab("Timeline", timeline);

    BasicStroke solid = new BasicStroke(1);
    // A dash pattern of 6 units drawn, 3 units skipped.
    BasicStroke dashed = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {6, 3}, 0);
    // the first stroke stands for "None"
    StrokePanel stroke =
        new StrokePanel(r -> Color.white, new BasicStroke[] {solid, solid, dashed}, RecentColors.getInstance());
    stroke.setValue(new StrokeSettings(solid, Color.blue, 0, 2));
    TransparencyPanel transparency = new TransparencyPanel();
    transparency.setValue(25);
    JLabel value = new JLabel();
    JButton read = new JButton("Read back");
    read.addActionListener(e -> {
      StrokeSettings s = stroke.getValue();
      // A null stroke reads as "none" and a stroke with no dash array as "solid"; the dashed one
      // shows "[6.0, 3.0]".
      float[] dashes = s.getStroke() == null ? null : s.getStroke().getDashArray();
      value.setText("Stroke " + (s.getStroke() == null ? "none" : dashes == null ? "solid" : Arrays.toString(dashes))
          + ", weight " + s.getWeight() + ", " + s.getColor() + ", " + s.getTransparency() + " %; transparency "
          + transparency.getValue() + " %");
    });
    JPanel readBack = new JPanel(new FlowLayout(FlowLayout.LEFT));
    readBack.add(transparency);
    readBack.add(read);
    readBack.add(value);
    JPanel colors = new JPanel(new BorderLayout());
    colors.add("North", stroke);
    colors.add("Center", readBack);
    addTab("Stroke", colors);
  }

  /**
   * Each node wraps a SelectableItem for the check-box renderer and editor; the children are added
   * in the order given.
   */
  private static DefaultMutableTreeNode checkNode(String text, DefaultMutableTreeNode... children) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new SelectableItem(text, null, null));
    for (DefaultMutableTreeNode child : children) node.add(child);
    return node;
  }

  private static JPanel grid(Component first, Component second) {
    // Zero rows and one column stacks the two components, each given half the height.
    JPanel panel = new JPanel(new GridLayout(0, 1));
    panel.add(first);
    panel.add(second);
    return panel;
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("Swing components");
    frame.getContentPane().add("Center", new ComponentsDemo());
    frame.setSize(700, 450);
    frame.setVisible(true);
    // Closing the frame ends the JVM.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
