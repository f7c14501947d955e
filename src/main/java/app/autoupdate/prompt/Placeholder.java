/*
 * Declares an empty package-private class with no members and no behavior.
 */
package app.autoupdate.prompt;

class Placeholder {
}
