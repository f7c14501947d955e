/*
 * An empty package-private class with no members.
 */
package p.table;

class HeaderSupport {
}
