/*
 * Hook that sets a WaitScreen's started flag on execute and its finished flag on finish; finish
 * also sends a destroy notice through the page's navigator.
 */
package app.wait;

import app.installer5.InstallerStep;

class WaitScreenListener implements InstallerStep {

  final WaitScreen wizardPage;

  WaitScreenListener(WaitScreen wizardPage){
    this.wizardPage = wizardPage;
  }


    public void execute() {
        wizardPage.started = true;
    }

    public void finish() {
        wizardPage.finished = true;
        wizardPage.getNavigator().notifyDestroy();
    }

    public void prepare() {
    }

}
