package app.screen;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.steps.Step;
import app.steps.StepController;

/**
 * A page of the wizard shown by {@link WizardFlow}. It is a screen and also a step of the
 * wizard's step controller: the controller starting the step shows the page, and the page is
 * done when the user (or the page itself, through getWizard().next(this)) goes on.
 */
public abstract class WizardPage implements Screen, Step {

    private static CancelHandler cancelHandler;

    private ScreenNavigator navigator;
    WizardFlow wizard;

    /** Sets the confirmation asked before any wizard is cancelled; null cancels without asking. */
    public static void setCancelHandler(CancelHandler handler) {
        cancelHandler = handler;
    }

    static CancelHandler getCancelHandler() {
        return cancelHandler;
    }

    public abstract Component getComponent();

    /** Title shown above the page and in the list of pages. */
    public String getTitle() {
        return null;
    }

    /** Text shown under the title. */
    public String getDescription() {
        return null;
    }

    public void setNavigator(ScreenNavigator navigator) {
        this.navigator = navigator;
    }

    public ScreenNavigator getNavigator() {
        return navigator;
    }

    /** The wizard showing this page. */
    public WizardFlow getWizard() {
        return wizard;
    }

    /** The wizard tells the controller when the page is done (see WizardFlow.next). */
    public void setRunner(StepController runner) {
    }

    /** Shows this page. */
    public void execute() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                navigator.showScreen(WizardPage.this);
            }
        });
    }

    public void stop() {
    }

    /** Called when the page is shown. */
    public void onEnter() {
    }

    /** Called when the page is left. */
    public void onExit() {
    }

    public boolean isBackAllowed() {
        return true;
    }

    public boolean isNextAllowed() {
        return true;
    }

    /** Whether the wizard may be finished from this page. */
    public boolean isFinishAllowed() {
        return false;
    }

    /** Whether this page may be skipped. */
    public boolean isSkipAllowed() {
        return false;
    }

    /** Whether the Cancel button is enabled. */
    public boolean isCancellable() {
        return true;
    }

    /** Called when the user cancels on this page; returns whether the wizard may close. */
    public boolean requestCancel() {
        return true;
    }

    /** Called when the wizard closes by a cancel on this page. */
    public void onCancel() {
    }

    /** Called when the user presses Next; returns whether to go on. */
    public boolean onNext() {
        return true;
    }

    /** Called before the user leaves the page, going on (next) or back; returns whether to leave. */
    public boolean tryLeave(boolean next) {
        return !next || onNext();
    }
}
