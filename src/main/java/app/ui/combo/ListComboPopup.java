/*
 * Combo popup that shows the combo box's content component inside a scroll pane within a bordered
 * JPopupMenu. The look-and-feel UI subclasses create it, and construction builds the menu and lets
 * the combo box install its listeners. Each show reattaches forwarding key and mouse listeners to
 * the content and asks the combo box for a location, and hide detaches them. The menu, scroll
 * pane, list and listeners are each created lazily once and then reused.
 */
package app.ui.combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.ComboPopup;

public class ListComboPopup implements ComboPopup {
	private AbstractPopupComboBox comboBox;
	private JPopupMenu popupMenu;
	private JScrollPane scrollPane;
	protected JList list;
	private KeyListener keyListener;
	private MouseListener mouseListener;
	private MouseMotionListener mouseMotionListener;

	public ListComboPopup(AbstractPopupComboBox tmpAcb) {
		init(tmpAcb);
	}

	private void init(AbstractPopupComboBox paramAcb) {
		setComboBox(paramAcb);
		buildPopup();
	}

	/**
	 * Runs once from the constructor; installListeners comes last, so the combo box works with an
	 * already populated menu.
	 */
	private void buildPopup() {
		AbstractPopupComboBox acb = getComboBox();
		JPopupMenu localJPopupMenu = getPopupMenu();
		JScrollPane localJScrollPane = getScrollPane();
		JPanel localJPanel = new JPanel();
		localJPanel.setLayout(new BorderLayout());
		localJPanel.add(localJScrollPane, "Center");
		Dimension localDimension = acb.getDefaultPopupSize();
		// The initial size comes from getDefaultPopupSize; show later replaces the preferred size.
		localJPopupMenu.setPopupSize(localDimension);
		localJPopupMenu.setBorder(BorderFactory.createLineBorder(Color.black));
		localJPopupMenu.add("Center", localJPanel);
		acb.installListeners(this);
	}

	private void setComboBox(AbstractPopupComboBox paramAcb) {
		comboBox = paramAcb;
	}

	public AbstractPopupComboBox getComboBox() {
		return comboBox;
	}

	private void setPopupMenu(JPopupMenu paramJPopupMenu) {
		popupMenu = paramJPopupMenu;
	}

	public final JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			JPopupMenu localJPopupMenu = new JPopupMenu();
			setPopupMenu(localJPopupMenu);
		}
		return popupMenu;
	}

	private void setScrollPane(JScrollPane paramJScrollPane) {
		scrollPane = paramJScrollPane;
	}

	public final JScrollPane getScrollPane() {
		if (scrollPane == null) {
			JScrollPane localJScrollPane = new JScrollPane();
			setScrollPane(localJScrollPane);
		}
		return scrollPane;
	}

	private void setList(JList paramJList) {
		list = paramJList;
	}

	/**
	 * Creates its own empty JList on first call; the content shown in the popup comes from
	 * getPopupContent instead.
	 */
	public JList getList() {
		if (list == null) {
			JList localJList = new JList();
			setList(localJList);
		}
		return list;
	}

	private void setKeyListener(KeyListener paramKeyListener) {
		this.keyListener = paramKeyListener;
	}

	/**
	 * The same instance is returned every time, which lets show and hide remove exactly what they
	 * added; the basic combo box UI also registers these listeners on the combo box itself.
	 */
	public KeyListener getKeyListener() {
		if (this.keyListener == null) setKeyListener(new PopupKeyListener(this));
		return this.keyListener;
	}

	private void setMouseListener(MouseListener paramMouseListener) {
		mouseListener = paramMouseListener;
	}

	public MouseListener getMouseListener() {
		if (this.mouseListener == null) setMouseListener(new PopupMouseListener(this));
		return this.mouseListener;
	}

	private void setMouseMotionListener(MouseMotionListener paramMouseMotionListener) {
		this.mouseMotionListener = paramMouseMotionListener;
	}

	public MouseMotionListener getMouseMotionListener() {
		if (this.mouseMotionListener == null) setMouseMotionListener(new PopupMouseMotionListener(this));
		return this.mouseMotionListener;
	}

	public void show() {
		AbstractPopupComboBox acb = getComboBox();
		JPopupMenu localJPopupMenu = getPopupMenu();
		JScrollPane localJScrollPane = getScrollPane();
		// The width follows the combo box and the height is 150 before the subclass sizes the
		// scroll pane.
		localJPopupMenu.setPreferredSize(new Dimension(acb.getWidth(), 150));
		JComponent localJComponent = acb.getPopupContent();
		if (localJComponent != null) {
			localJScrollPane.getViewport().setView(localJComponent);
			localJComponent.requestFocus();
			// Removing before adding keeps one registration per listener when show runs repeatedly
			// without hide.
			localJComponent.removeKeyListener(getKeyListener());
			localJComponent.removeMouseListener(getMouseListener());
			localJComponent.removeMouseMotionListener(getMouseMotionListener());
			localJComponent.addKeyListener(getKeyListener());
			localJComponent.addMouseListener(getMouseListener());
			localJComponent.addMouseMotionListener(getMouseMotionListener());
		}
		// Order matters: beforeShow runs first, then computePopupLocation, which sizes the scroll
		// pane in ListPopupComboBox, then the menu is shown relative to the combo box, then
		// afterShow.
		acb.beforeShow(this);
		Point localPoint = acb.computePopupLocation(this);
		localJPopupMenu.show(acb, localPoint.x, localPoint.y);
		acb.afterShow(this);
	}

	public void hide() {
		AbstractPopupComboBox acb = getComboBox();
		JPopupMenu localJPopupMenu = getPopupMenu();
		// Listeners are detached after hiding, so events on the content no longer reach the combo
		// box hooks.
		localJPopupMenu.setVisible(false);
		JComponent localJComponent = acb.getPopupContent();
		if (localJComponent != null) {
			localJComponent.removeKeyListener(getKeyListener());
			localJComponent.removeMouseListener(getMouseListener());
			localJComponent.removeMouseMotionListener(getMouseMotionListener());
		}
	}

	public boolean isVisible() {
		JPopupMenu localJPopupMenu = getPopupMenu();
		return localJPopupMenu.isVisible();
	}

	public void uninstallingUI() {
	}
}
