/*
 * Drives a two-page wizard by clicking its buttons and records each page hook in a shared log to
 * check their order. The pages serve as screens for the flow and as steps for the sequential
 * controller, so they are copied into a Step array for the controller.
 */
package app.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.steps.SequentialStepController;
import app.steps.Step;

class WizardFlowTest {

    /**
     * A minimal page whose hooks append name.hook to the shared log; onNext always allows moving
     * on.
     */
    static class Page extends WizardPage {
        final String name;
        final List<String> log;
        final JPanel panel = new JPanel();

        Page(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        public Component getComponent() {
            return panel;
        }

        public String getTitle() {
            return name;
        }

        public void onEnter() {
            log.add(name + ".onEnter");
        }

        public void onExit() {
            log.add(name + ".onExit");
        }

        public boolean onNext() {
            log.add(name + ".onNext");
            return true;
        }
    }

    @Test
    void pageHooksFireInOrder() throws Exception {
        // Synchronized because the hooks add entries on the event thread while the test thread
        // reads the log at the end.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        Screen[] screens = { new Page("a", log), new Page("b", log) };
        Step[] steps = new Step[screens.length];
        System.arraycopy(screens, 0, steps, 0, screens.length);
        SequentialStepController controller = new SequentialStepController(steps);
        WizardFlow flow = new WizardFlow(screens, controller);
        // The flow shows its current screen before the controller starts.
        flow.refreshCurrentScreen();
        controller.start();

        click(flow, "Next >");
        click(flow, "< Back");
        click(flow, "Next >");
        click(flow, "Finish");

        // Going back fires b.onExit and then a.onEnter with no onNext; Finish on the last page
        // fires b.onNext and then b.onExit.
        assertEquals(List.of("a.onEnter", "a.onNext", "a.onExit", "b.onEnter", "b.onExit", "a.onEnter", "a.onNext",
                "a.onExit", "b.onEnter", "b.onNext", "b.onExit"), log);
        assertTrue(controller.isDone());
        // Finishing disposes the wizard window.
        assertFalse(flow.getWindow().isDisplayable());
    }

    /** Clicks the button of the wizard window once the pages queued so far are shown. */
    static void click(WizardFlow flow, String text) throws Exception {
        // The event queue runs tasks in order, so waiting for an empty task means all tasks queued
        // before it have run.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> find((Container) flow.getWindow(), text).doClick());
    }

    /**
     * Searches depth first by exact button text and returns null when nothing matches, which makes
     * the click fail with a NullPointerException.
     */
    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
