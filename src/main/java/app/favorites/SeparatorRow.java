package app.favorites;

import javax.swing.JSeparator;

/**
 * The divider row between the groups of the favorites table; it renders itself.
 */
class SeparatorRow extends JSeparator {
}
