/*
 * Combo box base whose drop-down is a ListComboPopup holding a component that subclasses build
 * lazily. updateUI swaps the Metal, Motif and Windows combo UIs for subclasses that create a
 * ListComboPopup, and that popup forwards key and mouse events back to the onPopup hooks here.
 * Subclasses supply the content and its listeners, and on each show the popup calls beforeShow,
 * computePopupLocation and afterShow in that order.
 */
package app.ui.combo;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

public abstract class AbstractPopupComboBox extends JComboBox {
	private JComponent popupContent;
	private boolean toggleLocked;

	public AbstractPopupComboBox() {
	}

	public AbstractPopupComboBox(Object[] item) {
		super(item);
	}

	private void setPopupContent(JComponent paramJComponent) {
		this.popupContent = paramJComponent;
	}

	public final JComponent getPopupContent() {
		// Built once on first request and reused; both the popup's build step and each show reach
		// here.
		if (this.popupContent == null) {
			JComponent localJComponent = createPopupComponent();
			setPopupContent(localJComponent);
		}
		return this.popupContent;
	}

	/**
	 * One-shot lock: while it is set, the next toggle hides instead of showing, and togglePopup
	 * clears it afterwards.
	 */
	protected void setToggleLocked(boolean paramBoolean) {
		this.toggleLocked = paramBoolean;
	}

	protected boolean isToggleLocked() {
		return this.toggleLocked;
	}

	/**
	 * Used as the popup menu's initial size and as the height fallback when no list rows can be
	 * measured.
	 */
	protected Dimension getDefaultPopupSize() {
		return new Dimension(100, 100);
	}

	protected abstract void installListeners(ListComboPopup paramListComboPopup);

	protected abstract JComponent createPopupComponent();

	protected abstract void beforeShow(ListComboPopup paramListComboPopup);

	protected abstract Point computePopupLocation(ListComboPopup paramListComboPopup);

	protected abstract void afterShow(ListComboPopup paramListComboPopup);

	protected void togglePopup(ListComboPopup paramListComboPopup) {
		if (!paramListComboPopup.isVisible() && !isToggleLocked()) {
			paramListComboPopup.show();
		} else {
			paramListComboPopup.hide();
		}
		setToggleLocked(false);
	}

	protected void onPopupKeyPressed(ListComboPopup paramListComboPopup, KeyEvent paramKeyEvent) {
	}

	protected void onPopupKeyReleased(ListComboPopup paramListComboPopup, KeyEvent paramKeyEvent) {
		// Releasing the key with code 32 toggles the popup just as a left click does.
		if (paramKeyEvent.getKeyCode() == 32) togglePopup(paramListComboPopup);
	}

	protected void onPopupKeyTyped(ListComboPopup paramListComboPopup, KeyEvent paramKeyEvent) {
	}

	protected void onPopupMouseEntered(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	protected void onPopupMouseExited(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	protected void onPopupMousePressed(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	protected void onPopupMouseReleased(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	protected void onPopupMouseClicked(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
		// Only left clicks on an enabled combo toggle; when the combo is editable, focus goes to
		// the editor component so typing lands there.
		if (!SwingUtilities.isLeftMouseButton(paramMouseEvent)) return;
		if (!isEnabled()) return;
		if (isEditable()) {
			getEditor().getEditorComponent().requestFocus();
		} else {
			requestFocus();
		}
		togglePopup(paramListComboPopup);
	}

	protected void onPopupMouseDragged(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	protected void onPopupMouseMoved(ListComboPopup paramListComboPopup, MouseEvent paramMouseEvent) {
	}

	@Override
	public void updateUI() {
		// The default UI only serves to detect the look and feel; other look and feels keep it
		// unchanged, with their normal popup.
		ComboBoxUI localComboBoxUI = (ComboBoxUI) UIManager.getUI(this);
		Object localObject;
		if (localComboBoxUI instanceof MetalComboBoxUI) {
			localObject = new MetalComboUI();
		} else if (localComboBoxUI instanceof MotifComboBoxUI) {
			localObject = new MotifComboUI();
		} else if (localComboBoxUI instanceof WindowsComboBoxUI) {
			localObject = new WindowsComboUI();
		} else {
			localObject = localComboBoxUI;
		}
		setUI((ComboBoxUI) localObject);
	}
}
