/*
 * Builds a demo frame holding two toolbars, one for file actions and one for edit actions. Each
 * toolbar is created with its item already bound through setItem, then registered under a key that
 * getItemNames also lists.
 */
package p.toolbar;

import javax.swing.JFrame;

import app.toolbar.ReorderablePanel;
import app.toolbar.DefaultToolbar2;

public class ToolbarDemo extends DefaultToolbar2 {

  @Override
  protected String[] getItemNames() {
    return new String[] { "File Key", "Edit Key" };
  }

  @Override
  protected void createItems() {
    registerItem("File Key", initialize());
    registerItem("Edit Key", createEditToolbar());
  }

  private ReorderablePanel initialize() {
    FileToolbar fileToolbar = new FileToolbar(this);
    FileActionsImpl fileActionsImpl = new FileActionsImpl();
    fileToolbar.setItem(fileActionsImpl);
    return fileToolbar;
  }

  private ReorderablePanel createEditToolbar() {
    EditToolbar editToolbar = new EditToolbar(this);
    editToolbar.setItem(new EditActionsImpl());
    return editToolbar;
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("Test Toolbars");
    // North is the BorderLayout constraint of the frame's content pane, which places the toolbars
    // along its top edge.
    frame.getContentPane().add("North", new ToolbarDemo());
    frame.setSize(250, 60);
    frame.setVisible(true);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
