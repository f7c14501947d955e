/*
 * Queued after an expand finishes, it asks ancestors to scroll the top-left 10×10 corner of the
 * expanded panel into view, then lays out the panel's parent again.
 */
package app.collapsible;

import java.awt.Dimension;
import java.awt.Rectangle;

import app.jvm.Logger;

class ScrollToVisibleTask implements Runnable{
	
  public void run(){
    
    try {
      Rectangle rect = this.expander.content.getBounds();
      Dimension dim = new Dimension(10,10); 
      Rectangle newRect = new Rectangle(rect.getLocation(),dim);
      this.expander.content.scrollRectToVisible(newRect);

      if(this.expander.content.getParent() != null){
        this.expander.content.getParent().doLayout();
      }
    }
    catch (Exception ex) {
      // Any failure is only logged at debug level.
      Logger.logDebugException(ex);
    }
  
  }

  ScrollToVisibleTask(ExpandTask expander){
    this.expander = expander;
  }
  private final ExpandTask expander;
  
}
