package app.steps;

/**
 * One step of a sequence run by a {@link StepController}: a piece of headless work or a wizard
 * screen. The step tells its controller when it is done.
 */
public interface Step {
  void setRunner(StepController runner);

  /** Starts the step. */
  void execute();

  /** Stops the step. */
  void stop();
}
