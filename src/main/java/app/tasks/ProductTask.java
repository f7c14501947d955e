package app.tasks;

import java.io.File;

import app.component.FileItem;
import app.files.FileEntry;
import app.files.PackageFiles;
import app.install.ProductState;
import app.installer2.InstallCopyListener;
import app.installer4.InstallManager;
import app.progress.ProgressPanel;
import platform.installer.update.BackgroundTask;
import platform.installer.update.FileUtil;

/**
 * Deploys an item again from the installation folder: copies its package files into the item's
 * folder (e.g. the plug-in folder of its IDE) and records them in the item's state.
 */
public class ProductTask extends BackgroundTask {
    private final FileItem item;
    private boolean cancelled;

    /** progress: the panel the products are deployed under. */
    public ProductTask(FileItem item, ProgressPanel progress) {
        this.item = item;
        setMessage("Updating " + item.getName());
    }

    protected void execute() {
        File installDir = InstallManager.getInstance().getInstallationDirectory();
        FileEntry[] entries = PackageFiles.listEntries(installDir, item);
        ProductState state = item.getState();
        InstallCopyListener listener = new InstallCopyListener(this, state);
        setTotal(entries.length);
        for (int i = 0; i < entries.length && !cancelled; i++) {
            File target = new File(state.getInstallPath(), entries[i].getTargetPath());
            setDetail(target.getAbsolutePath());
            FileUtil.copyFile(new File(installDir, entries[i].getPath()), target, listener);
        }
    }

    protected boolean isCancellable() {
        return true;
    }

    protected boolean cancel() {
        cancelled = true;
        return true;
    }

    protected boolean isCancelled() {
        return cancelled;
    }
}
