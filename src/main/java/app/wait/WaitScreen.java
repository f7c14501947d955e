/*
 * Wizard page with an optional caption and wait indicator that refuses Back, Cancel, Finish and
 * Skip. When built with largeWaitPanel, it registers a WaitScreenListener on the install mode and
 * shows a separate notice panel between that hook's execute and finish, holding Next until then.
 * Before start and after finish, the main panel is shown and Next is allowed. Leaving the page
 * resets the indicator and calls the mode's finish.
 */
package app.wait;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.controls.WaitIndicator;
import app.components.ComponentFactory;
import app.installer4.InstallManager;
import app.screen.WizardPage;

public class WaitScreen extends WizardPage {

    private final Component panel;
    private String title;
    private WaitIndicator waitIndicator = null;

    private Component waitPanel;

    boolean started = false;
    boolean finished = false;


    public WaitScreen(String title, String caption, boolean hasProgressBar) {
        this(title, caption, hasProgressBar, false);
    }

    public WaitScreen(String title, String caption, boolean hasProgressBar, boolean largeWaitPanel) {
        this.title = title;

        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        if (caption != null) {
            JTextArea text =  ComponentFactory.createTextArea();
            text.setText(caption);
            panel.add(text, BorderLayout.NORTH);
        }

        if (hasProgressBar) {
           waitIndicator = new WaitIndicator();
           panel.add(waitIndicator.getComponent(), BorderLayout.CENTER);
        }



        if (largeWaitPanel) {
            JTextArea text = ComponentFactory.createWaitTextArea();
            text.setText("Please wait, may process few minutes especially for IDE Integration for Visual Studio.");

            JPanel waitPanel = new JPanel(new BorderLayout());
            waitPanel.add(text);

            this.waitPanel = waitPanel;
            InstallManager.getInstance().getMode().addHook(new WaitScreenListener(this));
        }

        this.panel  = panel;
    }

    @Override
    public Component getComponent() {
        return (!started || finished)  ? panel : waitPanel;
    }

    public String getStatusText() {
        return "Completed";
    }

    public String getTitle() {
        return title;
    }

    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isFinishAllowed() {
        return false;
    }

    @Override
    public boolean isSkipAllowed() {
        return false;
    }

    @Override
    public boolean isNextAllowed() {
        return (!started || finished);
    }


    @Override
    public void onExit() {
        super.onExit();
        if (waitIndicator != null) {
            waitIndicator.reset();
        }
        // Runs on every exit after the indicator is reset, so the mode is finished whichever way
        // the page is left.
        InstallManager.getInstance().getMode().finish();
    }

    @Override
    public boolean tryLeave(boolean next) {
        // Only a backward leave cancels the indicator; a forward leave keeps it until onExit
        // resets it.
        if (!next && waitIndicator != null) {
            waitIndicator.cancel();
        }

        return super.tryLeave(next);
    }

}
