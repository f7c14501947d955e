/*
 * A mouse handler for GroupableHeaderUI that keeps the standard BasicTableHeaderUI input handling
 * and stores the UI and the header.
 */
package p.table;

import java.awt.Component;

import javax.swing.plaf.basic.BasicTableHeaderUI;

public class HeaderMouseHandler extends BasicTableHeaderUI.MouseInputHandler {

  public HeaderMouseHandler( GroupableHeaderUI ui, GroupableTableHeader header) {
    // MouseInputHandler is an inner class of BasicTableHeaderUI, so its constructor needs the UI
    // as the enclosing instance.
    ui.super();
    this.ui = ui;
    this.header = header;
  }

  private Component          component;
  protected GroupableTableHeader header;
  final GroupableHeaderUI ui;
}
