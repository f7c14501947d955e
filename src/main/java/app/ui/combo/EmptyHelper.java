/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package app.ui.combo;

class EmptyHelper {}
