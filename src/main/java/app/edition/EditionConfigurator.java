package app.edition;

import java.util.Iterator;

import app.component.Component2;
import app.install.ProductState;
import app.installer5.InstallerComponent;
import app.jvm.Logger;

/**
 * Selects, for an update, the items installed in this suite (and their installed integrations),
 * so the update processes exactly what is installed.
 */
public class EditionConfigurator {

	public static void configure(InstallerComponent mode, boolean sde, boolean dbv, boolean ez) {
		Logger.logInfo("configure editions: vp-uml=" + sde + ", quatevio=" + dbv + ", export=" + ez);
		for (Iterator it = mode.itemIterator(); it.hasNext();) {
			select((Component2) it.next());
		}
	}

	private static void select(Component2 item) {
		ProductState state = item.getState();
		if (state.isInstalledLocally() || state.anyComponentInstalledLocally()) {
			state.setActive(true);
			state.setSelected(true);
		}
		for (Iterator it = state.getComponentIterator(); it.hasNext();) {
			select((Component2) it.next());
		}
	}

	private EditionConfigurator() {
	}
}
