package app.progress;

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
   public final void resume() {
      //leaf section doesn't need resume
	   }
   
   @Override
   public final void start() {
      //leaf section doesn't need start
   }
   
   @Override
   public final void pause() {
      //leaf section doesn't need pause
   }
}
