/*
 * Checks whether a file component's chosen install path is acceptable: the home must be valid and
 * of a supported version, no product recorded there may come from another suite or have another
 * id, and no other active waiting item may target the same directory. validate runs both checks,
 * fills a two-slot array with a title and a detail, and logs them when a check raised the alert
 * flag; components that are not file items always pass.
 */
package com.vp.platform.installer.action;

import java.io.File;
import java.util.Iterator;

import app.edition2.InstallationRegistry;
import app.edition2.InstalledProduct;
import app.installer4.InstallManager;
import app.component.Component2;
import app.component.FileItem;
import app.jvm.Logger;

class InstallPathValidator {

    /**
     *
     * @param item waiting item for validation
     * @return true if the item matches all installation settings
     */
    public final boolean validate(Component2 item, String[] err, boolean checkOthers) {
        boolean ok;
        if (item instanceof FileItem) {
            FileItem productItem = (FileItem) item;
            // A null array is replaced by a local one, so the caller then gets no message back;
            // otherwise err[0] receives the title and err[1] the detail.
            if (err == null) {
                err = new String[2];
            }
            // A one-element array lets both helper methods raise the alert flag as an
            // out-parameter.
            boolean[] errAlert = new boolean[] {false};
            ok = checkInstallDirectory( productItem, err, errAlert );
            // checkConflicts stands first in the expression, so it runs even when the directory
            // check failed, and any message it writes replaces the one from the directory check.
            ok = checkConflicts( productItem, err, checkOthers, errAlert ) && ok;
            if (errAlert[0]) {
                Logger.logWarning(item.getId());
                Logger.logWarning(err[0]);
                Logger.logWarning(err[1]);
            }
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Stops at the first failure, so an invalid home is reported before the version is looked at,
     * and true is returned only when both pass.
     */
    private boolean checkInstallDirectory(FileItem item, String[] err, boolean[] errAlert) {
        String installPath = item.getState().getInstallPath();
        // check if installation directory is valid
        File newPath = new File(installPath);
        if (!item.getInstallHandler().isValidHome(newPath)) {
            err[0] = "Invalid Path";
            err[1] = "Please select the home directory of an existing " + item.getProductName() + " installation "
                    + "(e.g. " + item.getInstallHandler().getExample() + ").";
            errAlert[0] = true;
            return false;
        }
        if (!item.getInstallHandler().checkVersion(newPath).supported) {
            err[0] = "Out of mainstream support";
            err[1] = "The version of " + item.getProductName() + " is out of mainstream support.\n"
              + "We support " + item.getInstallHandler().getSupportedVersions();
            errAlert[0] = true;
            return false;
        }
        return true;
    }

    /**
     * Returns false on any conflict; each conflicting installed product overwrites the previous
     * message, while a clash with a waiting item writes its message only when nothing conflicted
     * before it.
     */
    private boolean checkConflicts(FileItem item, String[] err, boolean checkOthers, boolean[] errAlert) {
        String identifier = item.getId();
        String installPath = item.getState().getInstallPath();
        boolean ok = true;
        // check installation conflicts with installed products
        try {
            // The running suite's directory is taken in canonical form for comparison with each
            // recorded product's suite.
            String suitePath = InstallManager.getInstance().getInstallationDirectory().getCanonicalPath();
            InstalledProduct[] products = InstallationRegistry.readProductProperties(new File(installPath));
            // A null result counts as no recorded products, and null entries are skipped.
            int count = (products == null ? 0 : products.length);
            for (int i=0; i < count; i++) {
                InstalledProduct product = products[i];
                if (product == null) continue;
                // A recorded product is accepted only when it comes from this same suite and has
                // the same id as the item, as when the same component is installed again.
                if (!product.getSuite().equals(suitePath) || !product.getId().equals(identifier)) {
                    ok = false;
                    err[0] = "Invalid Path";
                    err[1] = "\"" + item.getName() + "\" and "
                            + "\"" + product.getName() + " " + product.getVersion() + "\""
                            + " (installed by Suite \"" + product.getSuite() + "\")"
                            + "\r\ncannot be installed in the same " + item.getProductName() + " installation.\n";
                    errAlert[0] = true;
                }
            }
        } catch (Exception ex) {
            // Any failure reading the registry or resolving paths is logged, and ok keeps whatever
            // value it had reached.
            Logger.logWarningException(ex);
        }
        // check installation conflicts with waiting products
        Iterator waitingProcess = InstallManager.getInstance().getMode().itemIterator();
        // Each other waiting item is compared by canonical path; the item itself and inactive
        // items are skipped.
        if (waitingProcess !=null) {
            while (waitingProcess.hasNext()) {
                Component2 otherItem = (Component2) waitingProcess.next();
                if (item == otherItem) continue;
                if (!otherItem.getState().getActive()) continue;
                try {
                    String otherInstallPath = otherItem.getState().getInstallPath();
                    if (new File(installPath).getCanonicalPath().equals(new File(otherInstallPath).getCanonicalPath())) {
                        // Only the first conflict writes a message, so text left by an
                        // installed-product conflict is kept.
                        if (ok) {
                            err[0] = "Invalid Path";
                            err[1] = "\"" + item.getName() + "\" and "
                                    + "\"" + otherItem.getName() + "\""
                                + " cannot be installed in the same directory \"" + installPath + "\".";
                            errAlert[0] = true;
                        }
                        ok = false;
                    }

                    // The nested call passes false so it does not check the others again, and its
                    // result and messages are discarded apart from its own logging.
                    if (checkOthers) {
                        // also validate the other item
                        validate(otherItem, new String[2], false);
                    }
                } catch (Exception ex) {
                    // A failure for one item, such as a path that cannot be resolved, is logged
                    // and the loop goes on to the next item.
                    Logger.logInfo("invalid path on checking 2: " + installPath);
                }
            }
        }
        return ok;
    }

}
