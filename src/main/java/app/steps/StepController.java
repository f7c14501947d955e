package app.steps;

/**
 * Runs steps.
 */
public interface StepController {
  void start();

  /** Called by a step when it is done, so the controller moves on. */
  void finish(Step step);
}
