package app.installer5;

/**
 * An empty package-private class with no fields or methods.
 */
class UnusedPlaceholder {
}
