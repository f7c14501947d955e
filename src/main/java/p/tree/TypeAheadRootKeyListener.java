/*
 * Sends key presses on the tree to handleTypedKey, which opens the search field when the pressed
 * key's character qualifies.
 */
package p.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TypeAheadRootKeyListener extends KeyAdapter {
	final TypeAheadTree tree;

	TypeAheadRootKeyListener(TypeAheadTree treeAhead) {
		this.tree = treeAhead;
	}

	public void keyPressed(KeyEvent event) {
		tree.handleTypedKey(event);
	}

}
