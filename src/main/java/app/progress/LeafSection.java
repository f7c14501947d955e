package app.progress;

/**
 * Sub-section made by addSection. Its lifecycle calls are final no-ops, so only the owner sends
 * start, finish and abort events.
 */
public final class LeafSection extends ProgressSection {
   public LeafSection(ProgressNode parent) {
      super(parent);
   }
   
   @Override
   public final void reset() {
      //leaf section doesn't need reset
   }
   
   @Override
   public final void complete() {
      //leaf section doesn't need complete
   }
   
   @Override
   public final void abort() {
      //leaf section doesn't need abort
	   }
   
   @Override
   public final void finish() {
      //leaf section doesn't need finish
   }
   
   @Override
   public final void start() {
      //leaf section doesn't need start
   }
}
