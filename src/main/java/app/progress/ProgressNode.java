package app.progress;

import java.awt.Component;

/**
 *  Reusable progress node
 */
public interface ProgressNode {
   /*
    *  Reverts the state of node so it can be reused.
    */
   void reset();
   void complete();

   String getText();

   String getDescription();

   int getTotal();
   int getOffset();
   
   int getValue();
   boolean isEnabled();
   
   void setListener(ProgressListener listener);
   
   
   void setComponent(Component component);

   boolean isFinished();

   /**
    * In the shown nodes this sets the flag without sending an event.
    */
   void setFinished(boolean finished);
}
