/*
 * Toolbar with Copy and Paste buttons whose listeners read the package-visible editTarget field on
 * every press. Replacing the item through setItem therefore redirects both buttons without
 * registering new listeners.
 */
package p.toolbar;

import javax.swing.JButton;

import app.toolbar.DefaultToolbar;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarPanel;

public class EditToolbar extends DefaultToolbar {
  private JButton copyButton = new JButton("Copy");
  private JButton pasteButton;

  EditActions editTarget;

  public EditToolbar(ToolbarPanel toolbarPanel) {
    super(toolbarPanel);
    copyButton.addActionListener(new CopyListener(this));
    add(copyButton);
    pasteButton = new JButton("Paste");
    pasteButton.addActionListener(new PasteListener(this));
    add(pasteButton);
  }

  @Override
  public ToolbarItem getItem() {
    return editTarget;
  }

  @Override
  public String getLabel() {
    return "Edit";
  }

  @Override
  public void setItem(ToolbarItem item) {
    // The old target's visitor is cleared first, so a replaced item no longer points at this
    // toolbar.
    if (editTarget != null) {
      editTarget.setVisitor(null);
    }
    // A non-null item that is not EditActions throws ClassCastException here, after the old target
    // was already detached; null leaves both buttons doing nothing.
    editTarget = (EditActions) item;
    if (editTarget != null) {
      editTarget.setVisitor(this);
      visit(editTarget);
    }
  }
}
