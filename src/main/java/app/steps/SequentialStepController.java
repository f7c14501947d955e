package app.steps;

/**
 * Runs the steps one after the other. A step that does not finish stops the sequence until it
 * finishes later (e.g. a wizard screen when the user goes on).
 */
public class SequentialStepController implements StepController {
  private final Step[] steps;
  private int current = -1;
  private boolean running;
  private boolean finished;

  public SequentialStepController(Step[] steps) {
    this.steps = steps;
    for (int i = 0; i < steps.length; i++) {
      steps[i].setRunner(this);
    }
  }

  public void start() {
    run(0);
  }

  public void finish(Step step) {
    if (current < 0 || current >= steps.length || steps[current] != step) {
      return;
    }
    if (running) {
      finished = true;
    } else {
      run(current + 1);
    }
  }

  private void run(int from) {
    for (int i = from; i < steps.length; i++) {
      current = i;
      finished = false;
      running = true;
      try {
        steps[i].execute();
      } finally {
        running = false;
      }
      if (!finished) {
        return;
      }
    }
    current = steps.length;
  }

  /** Whether all the steps have finished. */
  public boolean isDone() {
    return current == steps.length;
  }
}
