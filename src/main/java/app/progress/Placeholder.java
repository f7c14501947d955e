/*
 * Empty package-private class with no fields or methods.
 */
package app.progress;

class Placeholder {
}
