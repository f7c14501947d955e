/*
 * Contract for resolving, storing and clearing a component's edition in registration properties;
 * each implementation chooses which keys it uses.
 */
package app.edition3;

import java.util.Properties;

import app.component.Component2;

public interface EditionStrategy
{
	String resolveEdition(Component2 component, Properties registrationProperties);
	void storeEdition(Component2 component, Properties registrationProperties);
	void clearEdition(Component2 component, Properties registrationProperties);
}
