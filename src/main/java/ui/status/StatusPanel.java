/*
 * One-line status bar: a label with a lowered bevel whose text setMessage replaces.
 */
package ui.status;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

class StatusPanel extends JPanel {

    private JLabel label;
    
    /**
     * Returned for every preferred-size query whatever the label holds, so long messages do not
     * widen the bar.
     */
    private static final Dimension preferredSize = new Dimension(10,20);
    
    StatusPanel() {
        buildLayout();
    }
    
    private void buildLayout() {
        setLayout(new BorderLayout());
        add("Center", createLabel());
    }
    
    @Override
    public Dimension getPreferredSize() {
        return preferredSize;
    }
    
    private Component createLabel() {
        // Starts with a single space rather than empty text, so the label keeps a text line's
        // height before any message arrives.
        label = new JLabel(" ", JLabel.LEFT);
        label.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return label;
    }

    public void setMessage(String s) {
        label.setText(s);
    }


}
