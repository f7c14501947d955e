package app.ui;

/**
 * Marks a component whose font and colour the help panel styling must leave as they are.
 */
public interface FixedStyleComponent {
}
