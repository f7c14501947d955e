/*
 * Do-nothing hooks that Dialogs calls around each option pane and to pick its parent; subclasses
 * override them.
 */
package app.swing;

import java.awt.Component;

public class DialogHooks {

    protected DialogHooks(){
    }

    protected void beforeShow(){
    }

    protected void afterShow(){
    }

    protected Component resolveParent(Component parent){
        return parent;
    }

}
