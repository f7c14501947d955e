package app.installer5;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Component to describe how setup should update the machine on which is installed.
 */
public abstract class InstallerComponent {

  private final String title;
  private final ImageIcon icon;
  private final Image image;
  /**
   * Kept sorted by ItemOrderComparator; addItem re-sorts after every insert.
   */
  private final List items;
  /**
   * Maps item to panel factory. Hashtable rejects null keys and values, so addRenderer needs a
   * non-null item and factory.
   */
  private final Hashtable renderers;

  private app.install.ProxySettings settings;

  private File directory;
  private boolean saved;
  private String[] cachedNames;
  /**
   * Set by addItem and removeItem so getCachedNames rebuilds. Starts true so the first call builds
   * the cache.
   */
  private boolean namesStale;
  private app.install.InstallerSettings controller;
  /**
   * Desktop entries are held here until activateItems hands them over in one batch and clears the
   * list.
   */
  private Collection pendingTasks = new ArrayList();

  /**
   * Null while no hook is registered, and set back to null when the last one is removed. Every
   * loop treats null as zero hooks.
   */
  private InstallerStep[] hooks;

  /**
   * Constructor using same image for both title and view.
   */
  public InstallerComponent(String name, String iconPath) {
    // Title icon and tool tip image are loaded from the same path.
    this(name, iconPath, iconPath);
  }

  /**
   * Constructor.
   */
  public InstallerComponent(String name, String iconPath, String imagePath) {
    this.title = name;
    icon = app.jvm.IconLoader.getInstance().getIcon(iconPath);
    ImageIcon imageIcon = app.jvm.IconLoader.getInstance().getIcon(imagePath);
    // Image stays null when the icon lookup gives no icon.
    image = (imageIcon == null) ? null : imageIcon.getImage();
    items = new Vector();
    renderers = new Hashtable();
    settings = app.install.ProxySettings.getInstance();
    saved = false;
    namesStale = true;

    // Each instance registers its own hook, so deactivateItems runs at JVM exit whether or not
    // finish was called. Subclasses use getSaved to tell the two cases apart.
    Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownTask(this)));
  }

  /**
   * Get the title to show in install frame while this installer is active.
   */
  public final String getTitle() {
    return title;
  }

  /**
   * Get the icon to show in navigation pane and title area while this installer is active.
   */
  public final ImageIcon getIcon() {
    return icon;
  }

  /**
   * Get the image to show in tool tip of icon in navigation pane while this installer is active.
   */
  public final Image getImage() {
    return image;
  }

  /**
   * Initialize this installer.
   */
  protected final void initialize() {
    // Final and calls the abstract buildItems. Subclasses call it from their own constructor,
    // after this class's constructor has returned.
    buildItems();
  }

  /**
   * Define each component to be installed.
   */
  protected abstract void buildItems();

  /**
   * Add a component item.
   */
  protected final void addItem(app.component.Component2 item, app.base.ProductCategory category) {
    items.add(item);
    // Invalidates the cached names so they include the new item.
    namesStale = true;

    // Category may be null; LicenseServerConfig passes null.
    item.setCategory(category);
    if (items.size() > 1) {
      // Collections.sort is stable, so items that compare equal (both ids unknown to the
      // comparator) keep their insertion order.
      Collections.sort(items, new ItemOrderComparator(this));
    }
  }

  /**
   * Add a user interface panel to render the given item.
   */
  protected final void addRenderer(app.component.Component2 item, app.ide.setup.PanelFactory panel) {
    renderers.put(item, panel);
  }

  /**
   * Remove all non-matching items with the given name.
   */
  public final app.component.Component2[] filterByName(String name) {
    // Loops over a snapshot array because removeItem changes the list. Removing while iterating
    // the list itself would throw ConcurrentModificationException.
    app.component.Component2[] list = toItemArray();

    if (list != null) {
      for (int a = 0; a < list.length; a++) {
        app.component.Component2 item = list[a];

        // Exact, case-sensitive match; getId must not be null. If nothing matches, an empty array
        // is returned.
        if (!item.getId().equals(name)) {
          removeItem(item);
        }
      }
    }

    return toItemArray();
  }

  /**
   * Remove a component item.
   */
  protected final void removeItem(app.component.Component2 item) {
    items.remove(item);
    namesStale = true;
    // Also drops the renderer, so createView returns null for a removed item.
    renderers.remove(item);
  }

  /**
   * Get iterator for all items added with <code>addItem</code>.
   */
  public final Iterator itemIterator() {
    // Iterates the live list; adding or removing items during the iteration throws
    // ConcurrentModificationException.
    return items.iterator();
  }

  /**
   * Get all items added with <code>addItem</code>.
   */
  public final app.component.Component2[] toItemArray() {
    // Always a new array, empty when there are no items.
    app.component.Component2[] array = new app.component.Component2[items.size()];
    items.toArray(array);
    return array;
  }

  /**
   * Get list of all enabled items.
   */
  public final app.component.Component2[] getEnabledItems() {
    Iterator iterate = itemIterator();
    // Stays null, not an empty array, when no item is active, so callers must check for null.
    app.component.Component2[] array = null;

    if (iterate != null) {
      Collection list = new ArrayList();

      while (iterate.hasNext()) {
        app.component.Component2 item = (app.component.Component2) iterate.next();

        // Unlike collectNames, this assumes every item has a non-null state.
        if (item.getState().getActive()) {
          list.add(item);
        }
      }

      if (list.size() > 0) {
        array = new app.component.Component2[list.size()];
        list.toArray(array);
      }
    }

    return array;
  }

  /**
   * Get a cached list with all the names of components added to this InstallerComponent,
   * including the components within each item's ProductState.
   */
  public String[] getCachedNames() {
    // Rebuilt only after addItem or removeItem. Components added to an item's state later do not
    // mark the cache stale.
    if (namesStale) {
      namesStale = false;
      Collection list = new ArrayList();
      app.component.Component2[] components = toItemArray();
      int total = components == null ? 0 : components.length;

      for (int a = 0; a < total; a++) {
        collectNames(components[a], list);
      }

      // Names appear in first-seen order with duplicates dropped.
      cachedNames = (String[]) list.toArray(new String[list.size()]);
    }

    return cachedNames;
  }

  /**
   * Depth first: an item's own root folders, then those of each nested component. The nested
   * components must not form a cycle, or the recursion never ends.
   */
  private void collectNames(app.component.Component2 item, Collection list) {
    String[] del = item.getRootFolders();
    int total = del == null ? 0 : del.length;

    for (int a = 0; a < total; a++) {
      String name = del[a];

      // A folder shared by several items is listed once. contains is a linear scan, so the cost
      // grows with the square of the name count.
      if (!list.contains(name)) {
        list.add(name);
      }
    }

    app.install.ProductState state = item.getState();
    if (state != null) {
      Iterator iterate = state.getComponentIterator();
      if (iterate != null) {
        while (iterate.hasNext()) {
          collectNames((app.component.Component2) iterate.next(), list);
        }
      }
    }
  }

  /**
   * Get help text to use in top right corner of each setup screen
   * when this installer item is displayed, or null if no help text is used.
   */
  public String getHelpText() {
    return null;
  }

  /**
   * Create the user interface panel to render the given item, or null if no panel should be shown.
   */
  public final app.ide.setup.ProductPage createView(app.component.Component2 item) {
    app.ide.setup.PanelFactory factory = (app.ide.setup.PanelFactory) renderers.get(item);

    if (factory != null) {
      // The factory builds a panel for the item's current state on each call.
      return factory.getPanel(item.getState());
    } else {
      return null;
    }
  }

  /**
   * Get iterator for the views of all component items.
   */
  public final Iterator viewIterator() {
    // The list holds null for every item that has no renderer.
    Collection list = new ArrayList();
    Iterator iterate = itemIterator();

    while (iterate.hasNext()) {
      list.add(createView((app.component.Component2) iterate.next()));
    }

    return list.iterator();
  }

  /**
   * Set directory where an install settings files (such as a license key) is found.
   */
  public void setDirectory(File dir) {
      directory = dir;
  }

  /**
   * Get directory where an install settings files (such as a license key) is found.
   */
  public File getDirectory() {
      return directory;
  }

  /**
   * Get configuration to use when connecting to a network.
   */
  public app.install.ProxySettings getSettings() {
      return settings;
  }

  private final FontSettings fontSettings = new FontSettings();

  /**
   * Get the font settings found by the environment check.
   */
  public FontSettings getFontSettings() {
    return fontSettings;
  }

  /**
   * Add a desktop entry to process when the items are activated.
   */
  public void addTask(app.desktop.DesktopEntry task) {
      pendingTasks.add(task);
  }

  /**
   * Complete the installation: activate the items, import the license file,
   * prepare the hooks and write the file index.
   */
  public void finish() {
    File dir = app.installer4.InstallManager.getInstance().getInstallationDirectory();

    // Set before activation, so the shutdown hook sees a finished install even if a later step
    // throws.
    saved = true;
    activateItems();

    // The license file is imported only when setDirectory was given a directory.
    if (directory != null) {
      app.by.LicenseKeyManager.importLicenseFile(directory);
    }

    // Writes one Server element per address under a LicenseServer root. accessCode is left out
    // when empty.
    if (licenseServers != null) {
      app.xml2.XmlDocumentLoader config = new app.xml2.XmlDocumentLoader();
      app.xml2.XmlElement root = config.createDocument().appendChild("LicenseServer");
      app.licensing.ServerAddress[] servers = licenseServers.getServers();

      for (int a = 0; a < servers.length; a++) {
        app.xml2.XmlElement server = root.appendChild2("Server");
        server.setAttribute2("protocol", servers[a].getProtocol());
        server.setAttribute2("host", servers[a].getHost());
        server.setAttribute2("port", servers[a].getPort());
        server.setAttributeIfNotEmpty("accessCode", servers[a].getAccessCode(), true);
      }

      app.installer4.InstallManager.getInstance().writeTemplate(config, app.by.LicenseDirectory.resolve("floatinglicense.config"), true);
    }

    // Hooks are prepared only after items are activated and license data is written.
    int total = hooks == null ? 0 : hooks.length;

    for (int a = 0; a < total; a++) {
      hooks[a].prepare();
    }

    // A failed index write is only logged; finish still returns normally.
    try {
      app.edition2.FileIndexWriter.write(fileIndex, dir);
    }

    catch (Exception e) {
      app.jvm.Logger.logWarningException(e);
    }
  }

  /**
   * Run the execute step of each hook.
   */
  public final void startHooks() {
    int total = hooks == null ? 0 : hooks.length;

    for (int a = 0; a < total; a++) {
      hooks[a].execute();
    }
  }

  /**
   * Run the finish step of each hook.
   */
  public final void stopHooks() {
    int total = hooks == null ? 0 : hooks.length;

    for (int a = 0; a < total; a++) {
      hooks[a].finish();
    }
  }

  /**
   * Check if <code>finish</code> has been called.
   */
  public boolean getSaved() {
    return saved;
  }

  /**
   * Process the pending tasks and activate each item.
   */
  protected void activateItems() {
    // Cleared after the update, so a later call does not process the same entries twice.
    if (pendingTasks.size() > 0) {
      app.edition2.ShortcutUtil.updateShortcuts((app.desktop.DesktopEntry[]) pendingTasks.toArray(new app.desktop.DesktopEntry[pendingTasks.size()]));
      pendingTasks.clear();
    }

    // Runs before any activateItem call.
    app.edition2.CacheCleaner.clean();

    Iterator iterate = itemIterator();
    if (iterate != null) {
      while (iterate.hasNext()) {
        activateItem((app.component.Component2) iterate.next());
      }
    }
  }

  /**
   * Dereference install related resources.
   */
  protected void deactivateItems() {
    Iterator iterate = itemIterator();
    if (iterate != null) {
      while (iterate.hasNext()) {
        deactivateItem((app.component.Component2) iterate.next());
      }
    }
  }

  /**
   * Let user know the installation has finished for the given component item.
   * @param item the component regard to activation
   */
  protected abstract void activateItem(app.component.Component2 item);

  /**
   * Dereference install related resources for the given component item.
   * @param item the component regard to deactivation
   */
  protected abstract void deactivateItem(app.component.Component2 item);

  /**
   * Set the installer settings instance to use when installer settings can be changed.
   */
  public void setController(app.install.InstallerSettings controller) {
    this.controller = controller;
  }

  /**
   * Get the installer settings instance to use when installer settings can be changed.
   */
  public app.install.InstallerSettings getController() {
    return controller;
  }

  private app.licenseserver.LicenseServerList licenseServers;

  /**
   * Set the floating license servers given in the install configuration.
   */
  public void setLicenseServers(app.licenseserver.LicenseServerList licenseServers) {
    this.licenseServers = licenseServers;
  }

  private boolean hooksRegistered = false;
  
  /**
   * @param hook the hook to execute after install process has finished
   */
  public void addHook(InstallerStep hook) {
    appendHook(hook);
    // Only addHook sets this flag. appendHook alone leaves it unchanged, and removeHook never
    // clears it.
    hooksRegistered = true;
  }
  
  /**
   * Check if a hook has been added with {@link #addHook(InstallerStep)}.
   */
  public boolean getHooksRegistered() {
    return hooksRegistered;
  }

  /**
   * @param hook the hook to execute after installation process has finished
   */
  public void appendHook(InstallerStep hook) {
    // Null is ignored, and a hook already present by equals is not added again. Run order is
    // insertion order: [A] plus B gives [A, B], and adding A again leaves [A, B].
    if (hook != null) {
      InstallerStep[] backup = hooks;

      if (backup == null) {
        backup = new InstallerStep[1];
        backup[0] = hook;
      } else if (indexOfHook(hook, backup) == -1) {
        InstallerStep[] replacement = new InstallerStep[backup.length + 1];
        System.arraycopy(backup, 0, replacement, 0, backup.length);
        replacement[replacement.length - 1] = hook;
        backup = replacement;
      }

      hooks = backup;
    }
  }

  /**
   * @param hook the hook to remove from list of hooks after install process has finished
   */
  public void removeHook(InstallerStep hook) {
    if (hook != null) {
      InstallerStep[] backup = hooks;
      int index = indexOfHook(hook, backup);

      if (index != -1) {
        // Removing the only hook sets the array to null, not to an empty array.
        InstallerStep[] replacement = backup.length == 1 ? null : new InstallerStep[backup.length - 1];

        if (replacement != null) {
          // Copies the entries before and after the index. For example, removing B (index 1) from
          // [A, B, C] gives [A, C].
          System.arraycopy(backup, 0, replacement, 0, index);
          System.arraycopy(backup, index + 1, replacement, index, backup.length - index - 1);
        }

        hooks = replacement;
      }
    }
  }

  /**
   * Get index for the given hook.
   *
   * @param hooks the array of hooks to find given hook
   * @return the index of the given hook, or -1 if it is not used
   */
  private int indexOfHook(InstallerStep hook, InstallerStep[] hooks) {
    int total = hooks == null ? 0 : hooks.length;

    for (int a = 0; a < total; a++) {
      // Entries are never null, because appendHook rejects null.
      if (hooks[a].equals(hook)) {
        return a;
      }
    }

    return -1;
  }

  /**
   * Filled by FileIndexCopyListener during activation and written out by finish.
   */
  private app.edition2.FileIndex fileIndex = new app.edition2.FileIndex();

  /**
   * Get index for all files installed.
   *
   * @return file index written by <code>finish</code>
   */
  public app.edition2.FileIndex getFileIndex() {
    return fileIndex;
  }

  /**
   * Get list of the entries that are installed locally but do not match the archive used to install them.
   *
   * @return list of <code>DataEntry</code> objects
   */
  public final app.component.DataEntry[] getEntries() {
    Collection list = new ArrayList();
    app.component.Component2[] components = toItemArray();

    if (components != null) {
      for (app.component.Component2 item : components) {
        collectEntry(item, list);
      }
    }

    app.component.DataEntry[] array = new app.component.DataEntry[list.size()];
    list.toArray(array);
    return array;
  }

  private void collectEntry(app.component.Component2 item, Collection list) {
    app.install.ProductState state = item.getState();

    if (state != null) {
      // Only locally installed FileItems are checked, but nested components of every item with a
      // state are still visited.
      if (item instanceof app.component.FileItem && state.isInstalledLocally()) {
        String path = state.getInstallPath();

        if (path != null) {
          app.lookup.FileLookupResult result = ((app.component.FileItem) item).getFileManager().lookup(new File(path));

          // Collects only the files whose lookup does not match.
          if (!result.matches) {
            list.add(new app.component.DataEntry((app.component.FileItem) item, result));
          }
        }
      }

      Iterator iterate = state.getComponentIterator();

      if (iterate != null) {
        while (iterate.hasNext()) {
          collectEntry((app.component.Component2) iterate.next(), list);
        }
      }
    }
  }
}
