package app.steps;

import app.autoupdate.prompt.UpdateFilesStep;
import app.autoupdate.prompt.UserPrompt;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer5.ProductUpdateSetup;
import app.jvm.Logger;
import app.serverlookup.ServerFinder;
import platform.installer.update.ProductInfo;
import platform.installer.update.ProductUpdateXml;

/**
 * The update driven by a host product (-autoUpdate=): finds the server, compares the files, asks
 * the host to confirm when the server has a newer version (an upgrade), and downloads the changed
 * files into an autoupdate folder of the installation for the host to apply. Progress and
 * questions go through stdout and stdin (see UserPrompt).
 */
public class AutoUpdateStep extends BaseStep {
  private final UserPrompt prompt;

  AutoUpdateStep(UserPrompt prompt) {
    this.prompt = prompt;
  }

  public static void start(UpdateInstaller session) {
    InstallManager.getInstance().setMode(new ProductUpdateSetup(session.getOptions()));
    UserPrompt prompt = new UserPrompt();
    SequentialStepController controller = new SequentialStepController(new Step[] { new ServerFinder(),
        new UpdateStep(), new AutoUpdateStep(prompt), new UpdateFilesStep(prompt) });
    controller.start();
  }

  public void execute() {
    ProductInfo local = ProductUpdateXml.readDefaultProductInfo();
    ProductInfo latest = InstallManager.getInstance().getInstallSession().getProductInfo();
    if (ProductUpdateXml.compareVersion(local.getVersion(), latest.getVersion()) < 0
        && !prompt.confirmUpgrade(local.getBuild(), latest.getBuild())) {
      Logger.logMessage("Upgrade to " + latest.getVersion() + " not confirmed.");
      return;
    }
    getRunner().finish(this);
  }

  public void stop() {
  }
}
