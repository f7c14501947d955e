/*
 * Step button that takes mouse hits only while its section is collapsed; otherwise contains
 * reports false and the button ignores the mouse.
 */
package app.collapsible;

class GatedButton extends BevelButton
{
    GatedButton(UpdateWindow owner, CollapsibleSection step)
    {
        this.owner = owner;
        this.step  = step;
    }
    
    public boolean contains(int x, int y)
    {
        return step.isCollapsed() ? super.contains(x,y) : false;
    }
    
    private final UpdateWindow      owner;
    private final CollapsibleSection step;
}
