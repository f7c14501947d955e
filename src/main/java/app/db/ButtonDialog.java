/*
 * Builds a dialog from vertical grid rows: an optional titled message area, a body from the
 * subclass, a spacer, an optional extra component, and a bar holding a side component followed by
 * the buttons. Each button is described by a DialogButton; the shared constants are recognized by
 * reference and wired to listeners that call onConfirm, onCancel, onNo, onHelp or onApply, and any
 * DialogButton with a handler also gets a HandlerActionListener. Subclasses shape the dialog by
 * overriding the create and size methods, all of which run from inside the constructor.
 */
package app.db;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import app.i18n.LanguageManager;
import app.layout.GridBagHelper;
import p.ui.ComponentWidthSynchronizer;
import p.ui.LayoutConstants;

public abstract class ButtonDialog extends BaseDialog {
	protected JTextComponent messageArea;
	private JPanel messagePanel;
	/**
	 * Read through isConfirmed; OkActionListener writes it directly and setConfirmed lets
	 * subclasses change it.
	 */
	boolean confirmed = true;
	public static final LanguageManager strings = LanguageManager.getInstance();

	/**
	 * Compared by reference when buttons are wired, so a new DialogButton with the same label gets
	 * no built-in listener. OK and YES are default buttons; CANCEL and NO_WITH_CANCEL are cancel
	 * buttons.
	 */
	public static final DialogButton OK = new DialogButton(strings.translate("OK"), 'O', null, true, false);
	public static final DialogButton CANCEL = new DialogButton(strings.translate("Cancel"), 'C', null, false, true);
	public static final DialogButton YES = new DialogButton(strings.translate("Yes"), 'Y', null, true, false);
	/**
	 * Shares label and mnemonic with NO but is a cancel button and runs onCancel, while NO runs
	 * onNo.
	 */
	public static final DialogButton NO_WITH_CANCEL = new DialogButton(strings.translate("No"), 'N', null, false, true);
	public static final DialogButton NO = new DialogButton(strings.translate("No"), 'N', null, false, false);
	public static final DialogButton HELP = new DialogButton(strings.translate("Help"), 'H', null, false, false);
	public static final DialogButton APPLY = new DialogButton(strings.translate("Apply"), 'A', null, false, false);

	public static final DialogButton[] OK_ONLY = new DialogButton[] {OK};
	public static final DialogButton[] OK_HELP = new DialogButton[] {OK, HELP};
	public static final DialogButton[] OK_CANCEL = new DialogButton[] {OK, CANCEL};
	public static final DialogButton[] OK_CANCEL_APPLY = new DialogButton[] {OK, CANCEL, APPLY};
	public static final DialogButton[] OK_CANCEL_HELP = new DialogButton[] {OK, CANCEL, HELP};
	public static final DialogButton[] YES_NO = new DialogButton[] {YES, NO_WITH_CANCEL};
	public static final DialogButton[] YES_NO_HELP = new DialogButton[] {YES, NO_WITH_CANCEL, HELP};
	public static final DialogButton[] YES_NO_CANCEL = new DialogButton[] {YES, NO, CANCEL};
	public static final DialogButton[] YES_NO_CANCEL_HELP = new DialogButton[] {YES, NO, CANCEL, HELP};

	private final DialogButton[] buttons;

	/**
	 * Maps each DialogButton to the JButton built for it; DialogButton does not override equals,
	 * so lookups match only the same instance.
	 */
	private Map buttonMap = new HashMap();

	/**
	 * Same order as buttons; filled by buildUi and searched by ArrowKeyNavigator.
	 */
	protected JButton[] buttonArray;

	public ButtonDialog(String title, String aMessage, DialogButton[] buttons) {
		this(title, aMessage, buttons, null);
	}

	/**
	 * Builds the DialogButtons from parallel arrays through createButtons; an index matching no
	 * position, such as -1, leaves no default or no cancel button.
	 */
	public ButtonDialog(String title, String aMessage, String[] aButtonLabels, char[] aMnemonics,
						ButtonHandler[] aHandlers, int aDefaultIndex, int aCanceIndex) {
		this(title, aMessage, 
				createButtons(aButtonLabels, aMnemonics, aHandlers, aDefaultIndex, aCanceIndex), null);
	}

	/**
	 * init runs before buildUi so a subclass can store values from aConstructorArray that its
	 * create methods need, since the subclass's own field initializers have not run yet at this
	 * point.
	 */
	public ButtonDialog(String title, String aMessage, DialogButton[] buttons, Object[] aConstructorArray) {
		super();
		this.buttons = buttons;
		init(aConstructorArray);
		this.buildUi(title, aMessage);
	}

	protected void init(Object[] args) {
	}

	private void buildUi(String title, String aMessage) {
		setLayout(new GridBagLayout());
		int row = 0;
		// Read once; the body and separator rows are both given this preferred width.
		int dwidth = getDialogWidth();

		// The message area exists only when a title is given; with a null title aMessage is
		// dropped and setMessage, setMessageTitle and setMessageRows do nothing.
		if (title != null) {
			messageArea = createMessageArea();
			// The default message area is disabled, so its disabled text colour is set to the
			// normal foreground to keep the text readable.
			messageArea.setDisabledTextColor(messageArea.getForeground());
			messageArea.setBackground(UIManager.getColor("Label.background"));
			messageArea.setFont(UIManager.getFont("Label.font"));
			messageArea.setText(aMessage);
			messageArea.setBorder(null);
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(title), LayoutConstants.DIALOG_BORDER));
			messagePanel = panel;
			GridBagHelper.add(panel, messageArea, 0, 0, true, false);
			GridBagHelper.resetInsets();
			GridBagHelper.add(this, panel, 0, row++, true, false);
			// This top inset stays in effect for the body row added next and is reset only after
			// it.
			GridBagHelper.setInsets(10, 0, 0, 0);
		}

		// ------ Dialog-specific components -----

		Component body = createBody();
		// A null body is replaced by an empty panel with zero preferred and minimum size.
		if (body == null) {
			body = new JPanel();
			body.setPreferredSize(new Dimension(0, 0));
			body.setMinimumSize(new Dimension(0, 0));
		}
		GridBagHelper.add(this, body, 0, row++, true, false);
		// Only the width is overridden; the body keeps its own preferred height.
		if (body instanceof JComponent)
			((JComponent) body).setPreferredSize(new Dimension(dwidth, body.getPreferredSize().height));
		GridBagHelper.resetInsets();

		Component separator = createSeparator();
		if (separator instanceof JComponent)
			((JComponent) separator).setPreferredSize(new Dimension(dwidth, separator.getPreferredSize().height));
		GridBagHelper.add(this, separator, 0, row++, true, true);

		Component extra = createExtraComponent();
		if (extra != null) {
			GridBagHelper.setInsets(6, 0, 0, 0);
			GridBagHelper.add(this, extra, 0, row++, true, false);
			GridBagHelper.resetInsets();
		}

		// ------ buttons and leftside component -----
		JPanel panel = new JPanel(new GridBagLayout());
		// Without a side component an empty label fills column 0, so the buttons still start in
		// column 1.
		Component c = createSideComponent();
		if (c == null) {
			c = new JLabel();
		}
		GridBagHelper.add(panel, c, 0, 0, true, false);

		ComponentWidthSynchronizer cws = new ComponentWidthSynchronizer();
		// Each button gets a 6-pixel left inset until the reset after the loop.
		GridBagHelper.setInsets(0, 6, 0, 0);

		// One navigator serves all buttons; it finds the pressed one by searching buttonArray.
		ArrowKeyNavigator arrowKeyListener = new ArrowKeyNavigator(this);
		
		buttonArray = new JButton[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			JButton b = new JButton(buttons[i].getLabel());
			b.setMnemonic(buttons[i].getMnemonic());
			b.addKeyListener(arrowKeyListener);
			buttonMap.put(buttons[i], b);
			// Buttons made by createButtons are new instances, match none of these branches and
			// rely on their handler alone.
			if (buttons[i] == OK || buttons[i] == YES) {
				b.addActionListener(new OkActionListener(this));
			}
			else if (buttons[i] == NO_WITH_CANCEL || buttons[i] == CANCEL) {
				b.addActionListener(new CancelActionListener(this));
			}
			else if (buttons[i] == NO) {
				b.addActionListener(new NoActionListener(this));
			}
			else if (buttons[i] == HELP) {
				b.addActionListener(new HelpActionListener(this));
			}
			else if (buttons[i] == APPLY) {
				b.addActionListener(new ApplyActionListener(this));
			}
			// Attached in addition to any built-in listener, so a button may trigger both.
			if (buttons[i].getHandler() != null) {
				DialogButton buttonRef = buttons[i];
				b.addActionListener(new HandlerActionListener(this, buttonRef));
			}

			// A button flagged both default and cancel becomes only the default button.
			if (buttons[i].isDefault()) {
				setDefaultButton(b);
			}
			else if (buttons[i].isCancel()) {
				setCancelButton(b);
			}

			// Column i + 1 because column 0 holds the side component.
			GridBagHelper.add(panel, b, i + 1, 0);

			cws.addComponent(b);
			buttonArray[i] = b;
		}
		GridBagHelper.resetInsets();

		// Passes getButtonBarHeight's value, 75 unless overridden, as the width for all buttons.
		cws.setWidth(getButtonBarHeight());
		GridBagHelper.setInsets(6, 0, 0, 0);
		GridBagHelper.add(this, panel, 0, row++, true, false);
		GridBagHelper.resetInsets();
	}

	/**
	 * Wraps at word boundaries and is disabled so it cannot be edited; an override may return
	 * another text component, but setMessageRows only acts on a JTextArea.
	 */
	protected JTextComponent createMessageArea() {
		JTextArea messageArea = new JTextArea();
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setEnabled(false);
		return messageArea;
	}

	public Component createSeparator() {
		JLabel result = new JLabel();
		result.setOpaque(true);
		// Zero width here; buildUi widens it to getDialogWidth while keeping this height.
		result.setPreferredSize(new Dimension(0, getSpacerHeight()));
		return result;
	}

	public void setMessage(String aMessage) {
		if (messageArea != null) {
			messageArea.setText(aMessage);
		}
	}

	public void setMessageTitle(String title) {
		if (messagePanel != null) {
			messagePanel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(title), LayoutConstants.DIALOG_BORDER));
		}
	}

	protected Component createSideComponent() {
		return null;
	}

	protected Component createExtraComponent() {
		return null;
	}

	protected void onConfirm() {
	}

	protected void onNo() {
	}

	protected void onCancel() {
	}

	protected void onHelp() {
	}

	protected void onApply() {
	}

	/**
	 * These sizes are read during construction, so an override must not depend on state set in the
	 * subclass constructor body.
	 */
	protected int getButtonBarHeight() {
		return 75;
	}

	protected int getDialogWidth() {
		return 450;
	}

	protected int getSpacerHeight() {
		return 70;
	}

	public abstract Component createBody();

	public boolean isConfirmed() {
		return confirmed;
	}
	
	protected void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	/**
	 * aHandlers must match aButtonLabels in length, and aMnemonics must be at least as long. For
	 * labels {Save, Discard}, default index 0 and cancel index 1, Save becomes the default and
	 * Discard the cancel button.
	 */
	public static DialogButton[] createButtons(String[] aButtonLabels, char[] aMnemonics,
												ButtonHandler[] aHandlers, int aDefaultIndex, int aCanceIndex) {
		if (aHandlers.length != aButtonLabels.length) {
			throw new IllegalArgumentException("aHandler.length must be equal aButtonLabels.length");
		}
		DialogButton[] result = new DialogButton[aButtonLabels.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new DialogButton(
					aButtonLabels[i], aMnemonics[i],
					aHandlers[i],
					aDefaultIndex == i, 
					aCanceIndex == i);
		}
		return result;
	}

	public JButton[] getButtonArray() {
		return buttonArray;
	}

	public DialogButton[] getButtons() {
		return buttons;
	}

	/**
	 * Returns null when the dialog was not built with that exact DialogButton instance.
	 */
	public JButton getButton(DialogButton aButton) {
		return(JButton) buttonMap.get(aButton);
	}

	public JButton getApplyButton() {
		return getButton(APPLY);
	}

	public JButton getNoWithCancelButton() {
		return getButton(NO_WITH_CANCEL);
	}

	public JButton getNoButton() {
		return getButton(NO);
	}

	public JButton getYesButton() {
		return getButton(YES);
	}

	/**
	 * Re-lays out the titled panel holding the message area so the new row count takes effect.
	 */
	public void setMessageRows(int aManyRows) {
		if (messageArea instanceof JTextArea) {
			((JTextArea) messageArea).setRows(aManyRows);
			messageArea.getParent().doLayout();
		}
	}

	protected JTextComponent getMessageArea() {
		return messageArea;
	}

	/**
	 * Builds a fresh synchronizer over every button with a fixed width value of 75.
	 */
	protected void adjustButtonWidths() {
		ComponentWidthSynchronizer cws = new ComponentWidthSynchronizer();
		cws.addAll(buttonArray);
		cws.setWidth(75);
	}

	/**
	 * Keeps the default button's current mnemonic; a default button must have been set.
	 */
	protected void setDefaultButtonText(String newText) {
		setDefaultButtonLabel(newText, (char) getDefaultButton().getMnemonic());
	}

	protected void setDefaultButtonLabel(String newText, char newMnemonic) {
		// Clearing the preferred size first lets the button size itself from the new text before
		// widths are synchronized again.
		getDefaultButton().setPreferredSize(null);
		getDefaultButton().setText(newText);
		getDefaultButton().setMnemonic(newMnemonic);
		adjustButtonWidths();
	}

}
