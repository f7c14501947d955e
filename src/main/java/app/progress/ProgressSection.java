/*
 * Tracks progress for one section and can split it into weighted sub-sections, each a LeafSection,
 * whose combined completion becomes this section's value. All listener events are raised with the
 * owner node rather than the section, so nested leaves report as the top-level node that created
 * them. The state and notification logic matches BasicProgress. getValue, setValue, advance and
 * refresh are changed to take sub-sections into account.
 */
package app.progress;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.jvm.Logger;

public abstract class ProgressSection implements ProgressNode {
   private ProgressListener listener;
   private int total = 0; //progressbar.maximum
   private int offset = 0; //progressbar.minimum
   private int value = 0; //progressbar.position
   private String text = ""; //progressbar text
   private String description = ""; //progress description
   private boolean enabled = false;
   private Component component;
   private boolean finished = false;
   /**
    * Node passed to the listener on every event: this section itself for the public constructor,
    * otherwise the node given by the creator.
    */
   private final ProgressNode owner;
   private List subSections = new ArrayList(); //of WeightedSection
   
   public ProgressSection() {
      this.owner = this;
   }
   protected ProgressSection(ProgressNode owner) {
      this.owner = owner;
   }
   
   /**
    * Creates a leaf that shares this section's owner, listener and component as they are at this
    * call. A later setListener or setComponent here does not reach leaves already added.
    */
   public ProgressSection addSection(int weight) {
	   LeafSection leafSection = new LeafSection(this.owner);
	   leafSection.setListener(listener);
	   leafSection.setComponent(component);
	   WeightedSection weightedSection = new WeightedSection();
	   weightedSection.weight = weight;
	   weightedSection.section = leafSection;
	  this.subSections.add(weightedSection);
      return leafSection;
   }
   
   @Override
   public String getText() {
      return this.text;
   }
   
   public void setText(String text) {
      this.text = text;
      if(this.listener != null) {
         this.listener.onTextChanged(owner);
      }
   }
   
   @Override
   public int getTotal() {
      return this.total;
   }
   
   public void setTotal(int total) {
      this.total = total;
      if(this.listener != null) {
         this.listener.onTotalChanged(owner);
      }
   }

   @Override
   public int getOffset() {
      return this.offset;
   }
   
   public void setOffset(int offset) {
      this.offset = offset;
      if(this.listener != null) {
         this.listener.onOffsetChanged(owner);
      }
   }

   @Override
   public int getValue() {
	   //with sub-sections the value is the weighted sum of their progress
	   if(!this.subSections.isEmpty()) {
		   // Example: weights 50 and 30, the first sub-section at 4 of a 0-to-10 range and the
		   // second complete give 50*0.4 + 30 = 50, a result bounded by the sum of weights, not by
		   // this section's total. The compound += truncates the running sum to int at each step,
		   // so 20 + 16.67 becomes 36.
		   int value = 0;
		   for(Iterator iter = this.subSections.iterator(); iter.hasNext(); ) {
			   WeightedSection weightedSection = (WeightedSection)iter.next();
			   ProgressSection section = weightedSection.section;
			   int workVolume = section.getTotal() - section.getOffset();
			   int remaining = section.getValue();
			   // Also covers an empty range (total equal to offset), which would otherwise divide
			   // by zero.
			   if(remaining >= workVolume) {
				   //section complete, count its full weight
				   value += weightedSection.weight;
				   continue;
			   }
			   value += weightedSection.weight * ((double)remaining / (double)workVolume);
		   }
		   this.value = value;
	   }
      return this.value;
   }
   
   /**
    * Stores the value only for a section without sub-sections. Otherwise it logs a warning and
    * keeps the computed value, yet the listener is still told the value changed.
    */
   public void setValue(int value) {
	   if(this.subSections.isEmpty()) {
		   this.value = value;
	   } else {
		   Logger.logWarning("Cannot call SectionBaseTimeTakingAction.setValue when there is sub-section");
	   }
      if(this.listener != null) {
         this.listener.onValueChanged(owner);
      }
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }
   
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      if(this.listener != null) {
         this.listener.onEnabledChanged(owner);
      }
   }
   
   @Override
   public void setListener(ProgressListener listener) {
      this.listener = listener;
   }
   
   public void start() {
      this.finished = false;
      if(this.listener != null) {
    	  this.listener.onStarted(owner);
      }
   }

   public void finish() {
	   this.finished = true;
       if(this.listener != null) {
           this.listener.onFinished(owner);
       }
   }
   
   public void abort() {
	  this.finished = true;
      if(this.listener != null) {
    	  this.listener.onAborted(owner);
      }
   }
   
   public void setDescription(String text) {
      if(text == null) {
         text = "";
      }
      this.description = text;
      if(this.listener != null) {
         this.listener.onDescriptionChanged(owner);
      }
   }
   
   @Override
   public String getDescription() {
      return this.description;
   }

   public void postMessage(String message) {
      if(this.listener != null) {
         this.listener.onMessage(owner, message);
      }
   }
   
   public void postCancelled(boolean cancelled) {
      if(this.listener != null) {
         this.listener.onCancelChanged(owner, cancelled);
      }
   }
   
   public void postWarning(String message) {
      if(this.listener != null) {
         this.listener.onWarning(owner, message);
      }
   }
   
   @Override
   public void setComponent(Component component) {
      this.component = component;
   }
   
   public Component getComponent() {
      return this.component;
   }
   
   @Override
   public boolean isFinished() {
      return this.finished;
   }
   
   @Override
   public void setFinished(boolean finished) {
      this.finished = finished;
   }
   
   /**
    * Adds times to the current value through setValue, so the listener hears the change; a
    * negative count moves the value backwards.
    */
   public void advance(int times) {
	   this.setValue(this.getValue()+times);
   }
   
   /**
    * Walks down to every leaf and sets its value to its total, which each parent's getValue then
    * counts as full weight.
    */
   public void refresh() {
	   if(!this.subSections.isEmpty()) {
		   for(Iterator iter = this.subSections.iterator(); iter.hasNext(); ) {
			   WeightedSection weightedSection = (WeightedSection)iter.next();
			   weightedSection.section.refresh();
		   }
	   } else {
		   //section has no sub section
		   this.setValue(this.getTotal());
	   }
   }
}
