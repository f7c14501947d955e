/*
 * Toolbar with New and Open buttons whose listeners read the package-visible fileTarget field on
 * every press. Swapping the item through setItem therefore redirects both buttons, and the
 * previous item's visitor link is dropped first.
 */
package p.toolbar;

import javax.swing.JButton;

import app.toolbar.DefaultToolbar;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarPanel;

public class FileToolbar extends DefaultToolbar {
  private JButton newButton = new JButton("New");
  private JButton openButton;

  FileActions fileTarget;

  public FileToolbar(ToolbarPanel toolbarPanel) {
    super(toolbarPanel);
    newButton.addActionListener(new NewListener(this));
    add(newButton);
    openButton = new JButton("Open");
    openButton.addActionListener(new OpenListener(this));
    add(openButton);
  }

  @Override
  public ToolbarItem getItem() {
    return fileTarget;
  }

  @Override
  public String getLabel() {
    return "File";
  }

  @Override
  public void setItem(ToolbarItem item) {
    if (fileTarget != null)
      fileTarget.setVisitor(null);
    // A non-null item that is not FileActions throws ClassCastException after the old target was
    // detached; null makes both buttons do nothing.
    fileTarget = (FileActions) item;
    if (fileTarget != null) {
      fileTarget.setVisitor(this);
      visit(fileTarget);
    }
  }
}
