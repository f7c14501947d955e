/*
 * Keeps the controller given to setRunner, so subclasses can report completion through getRunner.
 */
package app.steps;

/**
 * A headless step.
 */
public abstract class BaseStep implements Step {
  private StepController runner;

  public void setRunner(StepController runner) {
    this.runner = runner;
  }

  public StepController getRunner() {
    return runner;
  }
}
