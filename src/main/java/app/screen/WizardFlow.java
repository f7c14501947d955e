/*
 * Shows an array of screens in one window: a page list on the left, the active page's title,
 * description and component in the centre, and Back / Next / Cancel below. The ScreenNavigator
 * switches screens and reports each change back through onScreenChanged, which records how far the
 * wizard has got and redraws everything. Next on a page at the furthest point hands the page to
 * the StepController rather than moving, while pages already passed are stepped through locally.
 * Navigation methods hop onto the event thread first, and once onDestroy sets closed they do
 * nothing.
 */
package app.screen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.steps.StepController;

/**
 * The wizard window: the list of pages, the title and description of the active page, the page
 * itself and the Back / Next / Cancel buttons. The step controller shows the pages one after the
 * other (each page is a step); going on from the last page the controller reached tells the
 * controller the page is done, the pages before it are walked back and forth here.
 */
public class WizardFlow implements ScreenListener, ActionListener {

    private final Screen[] screens;
    private final StepController controller;
    private final ScreenNavigator navigator;
    private final JFrame frame;
    private final JLabel[] pageLabels;
    private final JLabel titleLabel = new JLabel(" ");
    private final JTextArea descriptionArea = ComponentFactory.createTextArea();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton cancelButton = new JButton("Cancel");
    /**
     * Highest screen index ever shown; -1 until the first screen appears. Labels up to this index
     * are enabled, and Next below it moves locally.
     */
    private int reached = -1;
    /**
     * Set by onDestroy; after it, refresh and navigation return without touching the disposed
     * frame.
     */
    private boolean closed;

    public WizardFlow(Screen[] screens, StepController controller) {
        this.screens = screens;
        this.controller = controller;
        InstallerComponent mode = InstallManager.getInstance().getMode();
        // No installer mode leaves the window title empty.
        frame = new JFrame(mode == null ? "" : mode.getTitle());
        navigator = new ScreenNavigator(frame, screens);
        navigator.addListener(this);

        JPanel pages = new JPanel();
        pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
        pages.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
        if (mode != null && mode.getIcon() != null) {
            frame.setIconImage(mode.getIcon().getImage());
            pages.add(new JLabel(mode.getIcon()));
            pages.add(Box.createVerticalStrut(10));
        }
        pageLabels = new JLabel[screens.length];
        for (int i = 0; i < screens.length; i++) {
            // Gives each WizardPage its getWizard link, so a page can call next or back on its
            // own.
            if (screens[i] instanceof WizardPage) {
                ((WizardPage) screens[i]).wizard = this;
            }
            pageLabels[i] = new JLabel(getTitle(screens[i]));
            pages.add(pageLabels[i]);
            pages.add(Box.createVerticalStrut(4));
        }

        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
        JPanel header = new JPanel(new BorderLayout(0, 4));
        header.add(titleLabel, BorderLayout.NORTH);
        header.add(descriptionArea, BorderLayout.CENTER);
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        JPanel center = new JPanel(new BorderLayout());
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(header, BorderLayout.NORTH);
        center.add(content, BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        backButton.addActionListener(this);
        nextButton.addActionListener(this);
        cancelButton.addActionListener(this);

        frame.getContentPane().add(pages, BorderLayout.WEST);
        frame.getContentPane().add(center, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing the window goes through cancel, so the same confirmations apply and the window
        // stays open if any of them declines.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        frame.setSize(720, 500);
        frame.setLocationRelativeTo(null);
    }

    public Component getWindow() {
        return frame;
    }

    /** Shows the window with the active screen. */
    public void refreshCurrentScreen() {
        // Swing components must be changed on the event thread, so calls from other threads are
        // re-posted there and return at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refreshCurrentScreen();
                }
            });
            return;
        }
        if (closed) {
            return;
        }
        Screen screen = navigator.getActiveScreen();
        int index = screen == null ? -1 : navigator.indexOf(screen);
        WizardPage page = getPage();
        content.removeAll();
        if (screen != null) {
            content.add(screen.getComponent(), BorderLayout.CENTER);
        }
        String description = page == null ? null : page.getDescription();
        titleLabel.setText(screen == null ? " " : getTitle(screen));
        descriptionArea.setText(description == null ? "" : description);
        // A page without a description hides the area instead of leaving an empty gap.
        descriptionArea.setVisible(description != null);
        for (int i = 0; i < pageLabels.length; i++) {
            pageLabels[i].setFont(pageLabels[i].getFont().deriveFont(i == index ? Font.BOLD : Font.PLAIN));
            // Only pages up to the furthest reached are enabled, so going back from 3 to 1 keeps
            // labels 0 to 3 enabled.
            pageLabels[i].setEnabled(i <= reached);
        }
        backButton.setEnabled(page != null && index > 0 && page.isBackAllowed());
        nextButton.setEnabled(page != null && page.isNextAllowed());
        // On the last screen the same button reads Finish and ends the wizard through next.
        nextButton.setText(index == screens.length - 1 ? "Finish" : "Next >");
        // A screen that is not a WizardPage cannot refuse, so Cancel stays enabled.
        cancelButton.setEnabled(page == null || page.isCancellable());
        content.revalidate();
        content.repaint();
        if (!frame.isVisible()) {
            frame.setVisible(true);
        }
    }

    /** Goes on from the page, if it is the active one. */
    public void next(final WizardPage page) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    next(page);
                }
            });
            return;
        }
        // Ignores stale requests, for example a page calling next after the user has already moved
        // on.
        if (closed || page != navigator.getActiveScreen()) {
            return;
        }
        int index = navigator.indexOf(page);
        // The page was finished earlier, so the controller is not told again and the next screen
        // is shown directly; with reached 3 and index 1, screen 2 appears.
        if (index < reached) {
            navigator.showScreen(screens[index + 1]);
        }
        else if (index == screens.length - 1) {
            // No later screen will replace this one, so onExit is called here before the wizard is
            // destroyed.
            page.onExit();
            controller.finish(page);
            navigator.notifyDestroy();
        }
        else {
            // The window does not change here; the next page appears only when the controller
            // starts its step.
            controller.finish(page);
        }
    }

    /** Goes back from the page, if it is the active one. */
    public void back(final WizardPage page) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    back(page);
                }
            });
            return;
        }
        int index = navigator.indexOf(page);
        // Back never involves the controller; index 0 has nowhere to go.
        if (!closed && page == navigator.getActiveScreen() && index > 0) {
            navigator.showScreen(screens[index - 1]);
        }
    }

    /** Closes the wizard if the active page and the cancel handler agree. */
    public void cancel() {
        WizardPage page = getPage();
        CancelHandler handler = WizardPage.getCancelHandler();
        // The checks short-circuit in order: requestCancel runs only if the page is cancellable,
        // and the handler is asked only if requestCancel agreed. A screen that is not a WizardPage
        // closes without asking.
        if (page == null || (page.isCancellable() && page.requestCancel()
                && (handler == null || handler.confirmCancel(page)))) {
            if (page != null) {
                page.onCancel();
            }
            navigator.notifyDestroy();
        }
    }

    public void actionPerformed(ActionEvent e) {
        WizardPage page = getPage();
        if (e.getSource() == cancelButton) {
            cancel();
        }
        else if (page == null) {
            return;
        }
        else if (e.getSource() == backButton && page.isBackAllowed() && page.tryLeave(false)) {
            back(page);
        }
        else if (e.getSource() == nextButton && page.isNextAllowed() && page.tryLeave(true)) {
            next(page);
        }
    }

    public void onScreenChanged(Screen nextScreen, Screen prevScreen) {
        // Math.max keeps the furthest index, so moving back never lowers it.
        reached = Math.max(reached, navigator.indexOf(nextScreen));
        refreshCurrentScreen();
    }

    public void onCreate() {
    }

    public void onShow() {
        frame.setVisible(true);
    }

    public void onHide() {
        frame.setVisible(false);
    }

    public void onDestroy() {
        // Marked before disposing so any already queued refresh or navigation is dropped.
        closed = true;
        frame.dispose();
    }

    private WizardPage getPage() {
        Screen screen = navigator.getActiveScreen();
        return screen instanceof WizardPage ? (WizardPage) screen : null;
    }

    private static String getTitle(Screen screen) {
        String title = screen instanceof WizardPage ? ((WizardPage) screen).getTitle() : null;
        // A single space rather than an empty string keeps the label from collapsing.
        return title == null ? " " : title;
    }
}
