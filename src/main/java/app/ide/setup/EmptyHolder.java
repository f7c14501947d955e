/*
 * An empty package-private class with no members or behavior of its own.
 */
package app.ide.setup;

class EmptyHolder
{
}
