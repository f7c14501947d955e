/*
 * Builds and drives the updater's main window: a card stack of StepPanels in the center and a
 * column of step buttons on the left. The static main sets the look and feel, prepares the install
 * session and product update setup, then creates the window and shows it with the welcome
 * sequence. Each StepPanel is one card keyed by a generated id; selectStep switches cards, adds a
 * panel's step buttons on first use and recolors them by position against the current step.
 * showWelcome, showDownload and showEditorStep reset a panel and activate it, which either
 * advances to its first section or scrolls back to its current one.
 */
package app.collapsible;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import app.edition.EditionConfigurator;
import app.edition2.InstallationRegistry;
import app.help.HelpDialog;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer5.ProductUpdateSetup;
import app.jvm.IconLoader;
import app.jvm.IdGenerator;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.toolbar.FlatToolButton;
import app.update.ApplyPatchAction;
import app.update.ApplyUpdatesPage;
import app.update.DownloadPatchPage;
import app.update.ExtraPage;
import app.update.FinishPage;
import app.update.PatchUpdatePanel;
import app.update.ProxySettingPage;
import app.update.UpdateDownloadPanel;
import app.update.UpdatePanel;
import app.update.UpdateSourcePage;

public class UpdateWindow
{
    public static void main(UpdateInstaller installer)
    {
        try
        {
            // Set the system look and feel.
            if (!SystemExec.isMacOsX())
            {
                // The system look and feel is applied everywhere except macOS; any failure is
                // logged as a warning and startup goes on with the default.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
        }
        catch (Throwable ue)
        {
            Logger.logWarningException(ue);
        }

        CommandLineArgs      cmd     = InstallManager.getInstance().getInstallSession().getOptions();
        // Built from the session options before the directory is set on them below.
        ProductUpdateSetup service = new ProductUpdateSetup(cmd);

        try
        {
            // Stores the canonical installation directory in the options; on failure the error is
            // logged and startup continues with the options' earlier directory.
            cmd.setDirectory(InstallManager.getInstance().getInstallationDirectory().getCanonicalPath());
        }
        catch (Exception ex)
        {
            Logger.logErrorException(ex);
        }

        // The mode has to be set before the window is built, since the constructor reads its title
        // and image.
        InstallManager.getInstance().setMode(service);

        InstallationRegistry.refreshSuite(service);
            
        Logger.logInfo("----------------- Update Main (GUI) ---------------");
    	
    	// Start the updater.
    	EditionConfigurator.configure(service, service.getEdition() == 'a', service.getEdition() == 'b', service.getEdition() == 'e');

        Logger.logInfo("---------------------------------------------");

        // Display the updater window.
        instance = new UpdateWindow();
        // instance is assigned before showWindow so code reached from the welcome sequence can use
        // getInstance.
        getInstance().showWindow();
    }
    
    /**
     * Set only by main; null before it runs.
     */
    private static UpdateWindow  instance;

    public static final UpdateWindow getInstance()
    {
        return instance;
    }

    public JFrame getFrame()
    {
        return _frame;
    }
        
    public UpdateWindow()
    {
        // The install kind alone decides the locality and local mode below.
        char    installKind = InstallManager.getInstance().getInstallKind();            
        boolean localMode;
        String  productName;
        String  version = "11.0";
        
	String locality;
	// Install kind 'd' supplies a fixed locality to the finish pages and turns local mode off,
	// which leaves out the options card and the extra page.
	if (installKind == 'd')
	{
	    locality = "BP-VA WF";
	}
	else
	{
	    locality = null;
	}
		
        localMode = locality == null;
                
        productName = InstallManager.getInstance().getMode().getTitle();
        JFrame frame = new JFrame();
        // Title comes from the mode set in main, followed by the fixed version string.
        frame.setTitle(productName + " " + version);
        _frame = frame;

        Image icon = InstallManager.getInstance().getMode().getImage();
        // Without a mode image the frame keeps the platform's default icon.
        if (icon != null)
        {
            frame.setIconImage(icon);
        }
            
        // Each StepPanel gets its own section objects; the welcome and download sequences each end
        // with a separate finish page.
        welcomeStep = new StepPanel(
            new CollapsibleSection[] 
            {
                new UpdateSourcePage(this),
                new UpdatePanel(this),
                new UpdateDownloadPanel(this),
                new ApplyUpdatesPage(this),
                new FinishPage(this, locality)
            },
            this);
        
        downloadStep = new StepPanel(
            new CollapsibleSection[] 
            {
                new PatchUpdatePanel(this),
                new DownloadPatchPage(this),
                new ApplyPatchAction(this),
                new FinishPage(this, locality)                
            },
            this);
        
        ExtraPage extraPage;
        
        // Only local mode has an options card; otherwise optionsStep and extraStep stay null, and
        // later methods check for that.
        if (localMode)
        {
            extraPage = new ExtraPage(this);
            optionsStep = new StepPanel(
                new CollapsibleSection[] 
                {
                    extraPage
                },
                this);
        }
        else
        {
            optionsStep = null;
            extraPage = null;
        }
        
        extraStep = extraPage;
        
        editorStep = new ProxySettingPage(this);
        
        // The final panel holds only the proxy setting page, which showEditorStep and
        // showFinalStep reconfigure.
        finalStep = new StepPanel(
            new CollapsibleSection[] { editorStep },
            this);
        
        Container mainPane = frame.getContentPane();
        
        mainPanel = new JPanel();
        mainPanel.setLayout(cardLayout);
        // Each card is registered under pageKey so selectStep can later switch to it by the same
        // id.
        mainPanel.add(welcomeStep.createScrollPane(), pageKey(welcomeStep));
        mainPanel.add(downloadStep.createScrollPane(), pageKey(downloadStep));
        
        if (optionsStep != null)
        {
            mainPanel.add(optionsStep.createScrollPane(), pageKey(optionsStep));
        }
        
        mainPanel.add(finalStep.createScrollPane(),   pageKey(finalStep));
        
        buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,0,15,0));
        buttonPanel.setOpaque(false);
        
        // Title label heading the button column.
        JLabel label = new JLabel(
            InstallManager.getInstance().getMode().getTitle(), 
            IconLoader.getInstance().getIcon("update2/ProductUpdate16.png"),
            SwingConstants.LEFT);

        label.setFont(label.getFont().deriveFont(Font.BOLD,14));
        label.setForeground(Color.black);                

        glue = Box.createGlue();
    
        GridBagLayout     gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        buttonPanel.setLayout(gb);
        // Title label and glue each take a full row; the glue's weighty of 1 absorbs spare height,
        // splitting the column into a top group under the title and a bottom group.
        c.insets.top    = 28;
        c.insets.left   = 14;
        c.insets.right  = 28;
        c.anchor        = GridBagConstraints.WEST;
        c.gridwidth     = GridBagConstraints.REMAINDER;
        gb.setConstraints(label, c);
        
        c.weighty = 1.0;
        gb.setConstraints(glue, c);

        buttonPanel.add(label);
        buttonPanel.add(glue);

        // Options and final step buttons go after the glue, so they sit at the bottom above the
        // FAQ button; welcome and download buttons are inserted before the glue later by
        // selectStep.
        if (optionsStep != null)
        {
            addStepButtons(optionsStep, buttonPanel.getComponentCount());            
        }
        
        addStepButtons(finalStep, buttonPanel.getComponentCount());            

        // The final panel is advanced at once, revealing its single section and selecting it; this
        // needs its card and buttons, added above, to exist already.
        finalStep.advance();
    
        FlatToolButton button = new FlatToolButton();
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setText("FAQ");
        button.setFont(button.getFont().deriveFont(Font.BOLD, 12));
        button.setForeground(Color.black);
        button.addActionListener(new FaqListener(this));
    
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill   = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.top    = Math.max(0, 28);
        c.insets.left   = 28;
        c.insets.right  = 28;        
        // The FAQ button always takes the last row of the column.
        buttonPanel.add(button, c, buttonPanel.getComponentCount());
            
        JPanel newContentPanel = new JPanel(new BorderLayout());
        newContentPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        newContentPanel.add(mainPanel, BorderLayout.CENTER);
        newContentPanel.add(buttonPanel, BorderLayout.WEST);
        mainPane.add(newContentPanel, BorderLayout.CENTER);
        // Size is fixed before centerOn, which centers using the frame's current size.
        frame.setSize(760, 520);        
        centerOn(frame);

        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    private void showWindow()
    {
        // The frame is made visible before the welcome sequence is activated.
        _frame.setVisible(true);
        showWelcome();
    }
    
    private String pageKey(StepPanel panel)
    {
        // Generates an id the first time a panel is seen and returns that id afterwards;
        // selectStep ignores panels with no key.
        String pageKey = (String)pageKeys.get(panel);
        if (pageKey == null)
        {
            pageKey = IdGenerator.generateId();
            pageKeys.put(panel, pageKey);
        }
        
        return pageKey;
    }
    
    private void addStepButtonsBeforeGlue(StepPanel panel)
    {
        // Inserts a panel's buttons just before the glue, below the title and any buttons already
        // there; without a glue they go at the end.
        Component[] comps = buttonPanel.getComponents();
        int count = (comps == null) ? 0 : comps.length;
        int gluePos = count;
        for (int i = 0; i < count; i++)
        {
            if (comps[i] == glue)
            {
                gluePos = i;
                break;
            }
        }
                    
        addStepButtons(panel, gluePos);
    }
    
    private void addStepButtons(StepPanel panel, int position)
    {
        // Adds one full-width row per section starting at position, with 28-pixel side insets.
        JPanel buttonPanel = this.buttonPanel;
        GridBagConstraints c = new GridBagConstraints();
        c.anchor    = GridBagConstraints.NORTHWEST;
        c.fill      = GridBagConstraints.HORIZONTAL;
        c.weightx   = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
                
        CollapsibleSection[] steps = panel.getSteps();
        int count = (steps == null) ? 0 : steps.length;
        for (int i = 0; i < count; i++)
        {
            JComponent stepButton = createStepButton(steps[i]);

            // Top gap is 28 for the first button directly under the title (position 1) and 14
            // otherwise, minus the button's own top inset and the bottom inset of the component
            // above, never below 0. Example: position 1, button top inset 2, label bottom inset 0
            // gives 26.
            int firstInsetAdjust = (i == 0 && position == 1) ? 28 : 14;
            int lastInsetadjust  = 0;
                    
            if (stepButton.getInsets() != null)
            {
                firstInsetAdjust -= stepButton.getInsets().top;
            }
                    
                    // Compensate for the bottom inset of the component above.
                    if ((position+i-1) >= 0)
                    {                                            
                        Component compAbove = buttonPanel.getComponent(position + i - 1);
                        if (compAbove != null && (compAbove instanceof JComponent))
                        {
                            lastInsetadjust = -((JComponent)compAbove).getInsets().bottom;
                        }
                    }
                    c.insets.top    = Math.max(0, firstInsetAdjust + lastInsetadjust);
                    c.insets.left   = 28;
                    c.insets.right  = 28;
                    
            // The row added is built by a second createStepButton call, whose wrapper is the one
            // left in stepButtons; the instance above is only measured.
            buttonPanel.add(createStepButton(steps[i]), c, position + i);
        }
        buttonPanel.revalidate();
    }
    
    private void removeStepButtons(StepPanel panel)
    {
        JPanel buttonPanel = this.buttonPanel;
        // A null panel, as when nothing is active yet, only revalidates.
        if (panel != null)
        {
            CollapsibleSection steps[] = panel.getSteps();
            int count = (steps == null) ? 0 : steps.length;
            for (int i = 0; i < count; i++)
            {
                JComponent stepButton = (JComponent)stepButtons.get(steps[i]);                
                if (stepButton != null)
                {
                    // Only buttons recorded in stepButtons are removed and forgotten, so the next
                    // selectStep for that panel recreates them.
                    stepButtons.remove(steps[i]);                    
                    buttonPanel.remove(stepButton);
                }
            }
        }
        buttonPanel.revalidate();
    }
    
    private JComponent createStepButton(CollapsibleSection step)
    {
        // The button takes its text color from the section and is wrapped by the section; the
        // wrapper is what goes into the column and into stepButtons.
        BevelButton button = new GatedButton(this, step);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setText(step.getTitle());
        button.setFont(button.getFont().deriveFont(Font.BOLD, 12));
        button.setForeground(step.colorFor(button));
        button.addActionListener(new StepClickListener(this, step));
        
        JComponent buttonContainer = step.wrap(button);
        stepButtons.put(step, buttonContainer);
        return buttonContainer;
    }
    
    /**
     * ----------------------------------------------------
     * showWelcome()
     * 
     * Show the initial welcome screen.
     * ----------------------------------------------------
     */
    public void showWelcome()
    {
        // The final panel's buttons stay in the column; any other active panel's buttons are
        // removed before the welcome panel is reset and activated.
        if (activeStep != finalStep)
        {
            removeStepButtons(activeStep);
        }

        welcomeStep.reset();
        activateStep(welcomeStep);
    }

    public void showDownload()
    {
        // Removes the welcome panel's buttons unless the final panel is active; the options panel
        // is reset too when it exists.
        if (activeStep != finalStep)
        {
            removeStepButtons(welcomeStep);
        }
        
        if (optionsStep != null)
        {
            optionsStep.reset();
        }
        downloadStep.reset();
        activateStep(downloadStep);
    }
    
    public void showEditorStep(StepPanel model, boolean requiresEditor, JTextComponent comp)
    {
        // Resets the final panel and sets the proxy page's connection state before activating it,
        // so the page is revealed again in its new state.
        finalStep.reset();
        editorStep.showConnectionState(requiresEditor, comp);
        activateStep(finalStep);
    }
    
    public void enableExtra()
    {
        // Does nothing outside local mode, where there is no extra page.
        if  (extraStep != null)
        {
            extraStep.setEnabled(true);
        }
    }
    
    public void disableExtra()
    {
        if  (extraStep != null)
        {
            extraStep.setEnabled(false);
        }
    }
    
    /**
     * ----------------------------------------------------
     * showFinalStep()
     * 
     * Reset the final step and switch the editor step
     * into its dark state.
     * ----------------------------------------------------
     */
    public void showFinalStep()
    {
        // Unlike showEditorStep, the final panel is not activated here, so no card switch or
        // reveal happens.
        finalStep.reset();
        editorStep.showConnectionState(false, null);
        editorStep.setDark(true);
    }
    
    public void hideExtraStep()
    {
        editorStep.setDark(false);
    }

    private void activateStep(StepPanel panel)
    {
        // A panel with nothing revealed is advanced, which selects its first section through
        // selectStep; otherwise its current section is reselected and scrolled to.
        CollapsibleSection currentStep = panel.getCurrent();
        if (currentStep == null)
        {
            panel.advance();
        }
        else
        {
            selectStep(currentStep);
            panel.showStep(currentStep);
        }
    }
    
    /**
     * ----------------------------------------------------
     * selectStep
     * 
     * Update the currently selected step, by updating the
     * UI to show / hide steps, and by recoloring the
     * step buttons.
     * ----------------------------------------------------
     */
    public void selectStep(CollapsibleSection step)
    {
        StepPanel model      = step.getModel();
        String pageKey = (String)pageKeys.get(model);
        
        // Sections whose panel has no card are ignored.
        if (pageKey != null)
        {
        // The previous selection is captured before it is overwritten so it can be refreshed and
        // its panel's buttons reattached.
        CollapsibleSection currentStep = this.currentStep;
            // The first selection of a section whose button is not in the column adds its panel's
            // buttons before the glue.
            if (stepButtons.get(step) == null)
            {
                addStepButtonsBeforeGlue(model);
            }
            
            this.currentStep = step;
        StepPanel currentModel    = null;
            if (this.currentStep != null)
            {
                currentModel  = this.currentStep.getModel();
                // A panel that has revealed nothing is advanced, which reveals its first section
                // and calls selectStep again with that section.
                if (currentModel.getIndex() < 0)
                {
                    // Update internal current index reference if the step panel
                    // does not know about it yet.
                    currentModel.advance();
                }
            }
            
            CollapsibleSection previousHeader = null;
        StepPanel previousModel;
            if (currentStep == null)
            {
                previousModel = null;
            }
            else
            {
                previousHeader = currentStep;
                previousModel = previousHeader.getModel();
                // The previously selected section refreshes itself before the buttons are
                // recolored.
                previousHeader.refresh();
            }
        
            int        count  = stepButtons.keySet().size();
            Object[]   arr    = new CollapsibleSection[count];
            stepButtons.keySet().toArray(arr);
            // Recolor: in the current panel, buttons before the current index turn dark gray, the
            // current one black, and later ones are reattached through their section; every button
            // of the previous panel is reattached; buttons of other panels are left as they are.
            for (int i = 0; i < count; i++)
            {
                CollapsibleSection     header = (CollapsibleSection)arr[i];
                JComponent body   = (JComponent)stepButtons.get(header);                
                
                if (header.getModel() == currentModel)
                {
                    int currIndex = currentModel.getIndex();
                    int headerIndex = currentModel.indexOf(header);
                
                    if (headerIndex < currIndex)
                    {
                        body.setForeground(new Color(0x5C, 0x5C, 0x5C));
                    }
                    else if (headerIndex == currIndex)
                    {
                        body.setForeground(Color.black);
                    }
                    else
                    {
                        header.attach(body);
                    }
                }
                else if (header.getModel() == previousModel)
                {
                    header.attach(body);
                }
            }
                    
            buttonPanel.repaint();       
            
            // Show the selected step
            if (activeStep != model)
            {
                cardLayout.show(mainPanel, pageKey);
                activeStep = model;
            }
            

            // The selected panel's spacer is recomputed after the selection changes.
            model.updateSpacer();
        }        
    }
    
    private void centerOn(Component c)
    {
        // The toolkit screen size is kept if the default screen device cannot be queried. Example:
        // a 1920x1080 screen and a 760x520 frame put the frame at (580, 280).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    
        try
        {
            d = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds().getSize();
        }
        catch (Exception ex) {}
    
        Dimension us = c.getSize();
        c.setLocation((d.width-us.width)/2, (d.height-us.height)/2);    
    }
    
    public void showHelpDialog()
    {
	    HelpDialog.showDialog(getFrame());
    }
    
    ////////////////////////////////////////////////////////////
    // Instance Data
    ////////////////////////////////////////////////////////////
    
    private final CardLayout        cardLayout = new CardLayout();
    /**
     * Step button column: title, sequence buttons, glue, options and final buttons, FAQ.
     */
    private final JPanel            buttonPanel;
    private final JPanel            mainPanel;
    /**
     * Divider in the button column: sequence buttons are inserted before it, options, final and
     * FAQ rows sit after it.
     */
    private final Component         glue;
    
    private final JFrame            _frame;

    private final StepPanel         welcomeStep;
    private final StepPanel         downloadStep;
    private final StepPanel         optionsStep;
    /**
     * Null outside local mode.
     */
    private final ExtraPage         extraStep;
    private final StepPanel         finalStep;
    private final ProxySettingPage  editorStep;
    
    /**
     * Panel whose card is shown; null until the first selectStep switches cards.
     */
    private StepPanel               activeStep;
    
    /**
     * Last section passed to selectStep; null before the first selection.
     */
    private CollapsibleSection      currentStep;
    
    /**
     * Section to its wrapped button in the column; an entry means that button is currently in the
     * column.
     */
    private final Map               stepButtons = new HashMap();    
    /**
     * StepPanel to its card id, filled by pageKey.
     */
    private final Map               pageKeys = new HashMap();
}
