/*
 * Keeps an ordered list of collapsible sections and reveals them one at a time in a vertical
 * panel, with a spacer label that pads the content so the current section can fill the viewport.
 * index marks the last revealed section, -1 before the first; advance reveals the next, and
 * showStep or the PendingStepRunner scrolls to a section. The panel is meant to sit in a
 * JScrollPane, as createScrollPane builds, and ScrollAttachListener then keeps the spacer sized as
 * the pane scrolls or resizes. reset returns the panel to holding the spacer alone.
 */
package app.collapsible;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class StepPanel
{
    public StepPanel(CollapsibleSection[] steps, UpdateWindow ui)
    {
        owner       = ui;
        this.steps = steps;

        int lastIndex = (steps == null) ? 0 : steps.length;
        
        for (int i = 0; i < lastIndex; i++)
        {
            // Each section is bound to this panel so listeners can call step.getModel() to get
            // back here.
            steps[i].setModel(this);
        }
        
        panel = new ScrollablePanel();
        
        panel.setLayout(new VerticalStackLayout(this, panel));
        
        spacerLabel = new JLabel();
        // Before any advance the spacer is the only child; advance then keeps it directly after
        // the current header and before that header's body.
        panel.add(spacerLabel);
        // Scroll-pane listeners can only be attached once the panel has an ancestor;
        // ScrollAttachListener does it then.
        panel.addAncestorListener(new ScrollAttachListener(this));
    }

    public JComponent getPanel() {
        return panel;
    }
    
    public JScrollPane createScrollPane()
    {
        JComponent comp = this.panel;
        JScrollPane scrollPane = new JScrollPane(comp);
        // Panel and viewport share a white background so any area the panel does not cover
        // matches.
        comp.setBackground(Color.white);
        comp.setOpaque(true);
        scrollPane.getViewport().setBackground(comp.getBackground());
        return scrollPane;
    }
    
    final JScrollPane findScrollPane()
    {
        // Walks up the parent chain from the panel; returns the nearest JScrollPane or null when
        // there is none.
        Component curr = panel;
        while (curr != null)
        {
            if (curr instanceof JScrollPane)
            {
                return (JScrollPane)curr;
            }
            curr = curr.getParent();
        }
        return null;
    }
    
    public JViewport findViewport()
    {
        // Same parent walk as findScrollPane, stopping at the nearest JViewport.
        Component curr = panel;
        while (curr != null)
        {
            if (curr instanceof JViewport)
            {
                return (JViewport)curr;
            }
            curr = curr.getParent();
        }
        return null;        
    }
    
    public void updateSpacer()
    {
        // Does nothing until the spacer is on screen, and nothing without a viewport ancestor.
        if (spacerLabel.isShowing())
        {
            CollapsibleSection currentStep = getCurrent();

            JViewport port = findViewport();
        
            if (port != null)
            {
                if (currentStep == null)
                {
                    // Nothing revealed yet: the spacer takes the whole viewport size.
                    spacerLabel.setPreferredSize(port.getSize());            
                }
                else if (currentStep.isExpandable())
                {
                        // Expandable section: the header is stretched to the viewport height minus
                        // one pixel, or kept at its natural height if that is taller, and the
                        // spacer shrinks to 20x1. Example: a 400-pixel viewport and a 120-pixel
                        // header give a 399-pixel header.
                        Dimension portSize = port.getSize();
                        portSize.height -= 1;

                        // Clears the size forced on an earlier pass so getPreferredSize returns
                        // the header's natural size instead of the last stretched one.
                        if (currentStep.getHeader().isPreferredSizeSet())
                        {
                            currentStep.getHeader().setPreferredSize(null);
                        }
                        Dimension csSize = currentStep.getHeader().getPreferredSize();
                        
                        if (portSize.height < csSize.height)
                        {
                            portSize.height = csSize.height;
                        }
                        currentStep.getHeader().setSize(portSize);
                        currentStep.getHeader().setPreferredSize(portSize);
                        currentStep.getHeader().validate();
                        
                    
                    Dimension labelSize = new Dimension(20,1);
                    spacerLabel.setSize(labelSize);
                    spacerLabel.setPreferredSize(labelSize);
                }
                else
                {
                    // Otherwise the spacer fills what the header and body leave of the viewport,
                    // never below 1. Example: viewport 400, header 50, body 200 gives a 150-pixel
                    // spacer; header 300 with body 200 gives 1.
                    Dimension preferredSize = new Dimension(20, Math.max(1, port.getHeight()-currentStep.getHeader().getPreferredSize().height));
                    if (preferredSize.height > 1)
                    {
                        JComponent textPane = currentStep.getBody();
                        if (textPane != null)
                        {
                            preferredSize.height = Math.max(1, preferredSize.height - textPane.getPreferredSize().height);
                        }
                    }
                    spacerLabel.setSize(preferredSize);
                    spacerLabel.setPreferredSize(preferredSize);
                }   
            }
        }
    }

    public CollapsibleSection[] getSteps()
    {
        return steps;
    }
    
    public CollapsibleSection getCurrent()
    {
        // index is either -1 or a position reached by advance, so it stays within steps.
        return (index == -1) ? null : steps[index];
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void scheduleUpdate()
    {
        // advance runs later on the event thread rather than during the caller.
        SwingUtilities.invokeLater(new AdvanceTask(this));
    }
    
    public CollapsibleSection advance()
    {
        // Returns null once the last section has been revealed, leaving the panel unchanged.
        if (index < steps.length-1)
        {
            if (index > -1)
            {
                // The section being left is expanded before the next one is revealed.
                steps[index].expandSection();
            }

            index++;

            CollapsibleSection currentStep = steps[index];

            // Re-adding the spacer after the new header keeps the child order ..., header, spacer,
            // body.
            panel.remove(spacerLabel);

            panel.add(currentStep.getHeader());

            panel.add(spacerLabel);

            JComponent textPane = currentStep.getBody();
            if (textPane != null)
            {
                panel.add(textPane);
            }

            // Marked pending before selecting so the queued runner or ShowListener scrolls to it;
            // showStep clears it when it scrolls first.
            pendingRunner.setPending(currentStep);
            owner.selectStep(currentStep);
                // The newly revealed section is collapsed, which is the state in which its step
                // button accepts clicks.
                currentStep.collapseSection();
            Rectangle bounds = currentStep.getHeader().getBounds();
                
            // Bounds with non-zero y, width and height mean the header is already laid out, so the
            // spacer is sized and the scroll queued now; otherwise ShowListener does both once the
            // header gets such bounds.
            if (bounds != null && bounds.y != 0 && bounds.height != 0 && bounds.width != 0)
            {
                updateSpacer();
                SwingUtilities.invokeLater(pendingRunner);
            }
            else
            {
                currentStep.getHeader().addComponentListener(new ShowListener(this));            
            }

            panel.revalidate();
            return currentStep;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Shared with ShowListener, which queues it once the pending header is laid out.
     */
    PendingStepRunner pendingRunner = new PendingStepRunner(this);
    
    
    public void showStep(CollapsibleSection step)
    {
        // Clearing first stops an already queued runner from scrolling to the same section again.
        pendingRunner.clearPending(step);
        scrollToStep(indexOf(step));
    }
    
    public void scrollToStep(int inx)
    {
        // Sections past the last revealed index are ignored.
        if (inx <= index)
        {
        JComponent stepHeader = steps[inx].getHeader();
            Rectangle bounds = stepHeader.getBounds();
            
            JScrollPane scrollPane = findScrollPane();
            // Without a scroll pane or a showing header it falls back to scrollRectToVisible with
            // the header's bounds.
            if (scrollPane == null || !(stepHeader.isShowing()))
            {
                stepHeader.scrollRectToVisible(bounds);
            }
            else
            {
            JScrollBar bar = scrollPane.getVerticalScrollBar();
                int initialY = bar.getValue();
                int finalY   = bounds.y;
                if (finalY != initialY)
                {
                    // A target above the bar's maximum would be clamped by the model now, so
                    // ScrollAnimator waits for the model's next change before animating.
                    if (bar.getMaximum() < finalY)
                    {
                        bar.getModel().addChangeListener(new ScrollAnimator(this, bar, finalY, initialY));
                    }
                    else
                    {
                        // Otherwise the bar moves in 20 steps with sleeps of 30 ms shrinking to 11
                        // ms on the calling thread, then takes the exact target. Example: from 100
                        // to 300 the values are 100, 110, ..., 290, then 300.
                        float diff     = finalY-initialY;
                        int   interval = 20;
                        for (int i = 0; i < interval; i++)
                        {
                            bar.setValue(initialY+(int)((diff)/(float)interval * i));
                            try
                            {
                                Thread.sleep(10+(interval-i));
                            } catch (Exception ex) {}
                        }
                        bar.setValue(finalY);
                    }
                }
            }
        }
    }
    
    public int indexOf(CollapsibleSection header)
    {
        // Compares by identity; returns -1 when the section is not in this panel.
        int lastIndex = (steps == null) ? 0 : steps.length;
        
        for (int i = 0; i < lastIndex; i++)
        {
            if (steps[i] == header) return i;
        }
        
        return -1;
    }

    public void reset()
    {
        // Back to nothing revealed: every header and body leaves the panel and only the spacer is
        // put back.
        index = -1;
        panel.removeAll();
        
        panel.add(spacerLabel);
    }
    
    private JPanel                      panel;
    private JLabel                      spacerLabel;
    private UpdateWindow                owner;
    private final CollapsibleSection[]  steps;
    /**
     * Position of the last revealed section in steps; -1 when none.
     */
    private int                         index = -1;
    
}
