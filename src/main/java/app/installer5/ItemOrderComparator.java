/*
 * Orders component items by where their id sits in a fixed preference list built in the
 * constructor; InstallerComponent.addItem sorts its item list with it after each addition. The
 * list holds the jaltator ids first, then "ag", the dbva ids, the sde ids, "lz", "bpvawf",
 * "elaborview" and "dbvasql", and the four jaltator_integration ids are ranked differently on Mac
 * OS X. Ids that are not in the list sort after every listed id.
 */
package app.installer5;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts items by the position of their name in a preferred order.
 */
class ItemOrderComparator implements Comparator {
  /**
   * The index of an id in this list is its rank, and a lower index sorts first.
   */
  private final List preferredOrder;
  final InstallerComponent owner;

  public ItemOrderComparator(InstallerComponent owner) {
    this.owner = owner;
    preferredOrder = new ArrayList();
    preferredOrder.add("jaltator");

    // On Mac OS X the integration ids rank nb, ij, ec, vs; on other systems ec moves ahead of
    // them.
    if (app.jvm.SystemExec.isMacOsX()) {
      preferredOrder.add("jaltator_integration_nb");
      preferredOrder.add("jaltator_integration_ij");
      preferredOrder.add("jaltator_integration_ec");
      preferredOrder.add("jaltator_integration_vs");
    } else {
      preferredOrder.add("jaltator_integration_ec");
      preferredOrder.add("jaltator_integration_nb");
      preferredOrder.add("jaltator_integration_ij");
      preferredOrder.add("jaltator_integration_vs");
    }

    preferredOrder.add("ag");

    preferredOrder.add("dbva");
    preferredOrder.add("dbvaec");
    preferredOrder.add("dbvavs");
    preferredOrder.add("dbvaij");
    preferredOrder.add("dbvanb");
    preferredOrder.add("dbvajb");
    preferredOrder.add("dbvajd");
    preferredOrder.add("dbvaww");

    preferredOrder.add("sdeec");
    preferredOrder.add("sdevs");
    preferredOrder.add("sdeij");
    preferredOrder.add("sdenb");
    preferredOrder.add("sdejb");
    preferredOrder.add("sdejd");
    preferredOrder.add("sdeww");

    preferredOrder.add("lz");

    preferredOrder.add("bpvawf");

    preferredOrder.add("elaborview");
    preferredOrder.add("dbvasql");
  }

  /**
   * Compare each component item; items with unknown names sort last.
   */
  public int compareItems(app.component.Component2 lobj, app.component.Component2 robj) {
    // indexOf returns -1 for any id not in the list.
    int li = preferredOrder.indexOf(lobj.getId());
    int ri = preferredOrder.indexOf(robj.getId());

    // Two unlisted ids compare equal, so the stable Collections.sort keeps them in the order they
    // were added.
    if (li == -1 && ri == -1) {
      return 0;
    } else if (ri == -1) {
      return -1;
    } else if (li == -1) {
      return 1;
    } else {
      // For example "jaltator" (index 0) against "ag" (index 5) gives -5, so jaltator sorts first.
      return li - ri;
    }
  }

  /**
   * Compare each component item.
   */
  public int compare(Object lobj, Object robj) {
    return compareItems((app.component.Component2) lobj, (app.component.Component2) robj);
  }
}
