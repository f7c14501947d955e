/*
 * Package-private class that declares no members and contains no code.
 */
package app.xml;

class XmlUtils {
}
