/*
 * Opens the help dialog through the owning UpdateWindow whenever the FAQ button in the side column
 * fires.
 */
package app.collapsible;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaqListener implements ActionListener
{            
    FaqListener(UpdateWindow owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.showHelpDialog();
    }    
    
    private final UpdateWindow owner;
}
