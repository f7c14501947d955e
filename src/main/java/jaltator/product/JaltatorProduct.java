/*
 * Describes the main modeling product for the installer: its name, icon, folders, desktop entry,
 * and the edition to install. The edition is chosen from static environment checks (viewer, then
 * community, then standard) and from the platform. Static switches let the caller turn community
 * mode on or off and run the environment detection that getProductEdition reads. On install,
 * community mode removes resources/community.txt, and on Mac OS X the app bundle's Info.plist is
 * rewritten so its name and version keys hold this product's values; the rewrite streams the file
 * line by line through readPlistValue and writes back only when at least one value changed.
 */
package jaltator.product;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

import app.base.AbstractProduct;
import app.base.EditionType;
import app.desktop.DesktopEntry;
import app.product.CommunityEditionCatalog;
import app.product.InstallEdition;
import app.product.ProjectViewerCatalog;
import app.product.StandardEditionCatalog;
import app.installer4.InstallManager;
import app.jvm.IconLoader;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.installer5.UmlInstaller;
import app.edition2.EnvironmentCheck;
import app.edition3.DefaultEditionStrategy;

public class JaltatorProduct extends AbstractProduct
{
	/**
	 * Set by enableCommunity and cleared by disableCommunity; only onInstall reads it.
	 */
	private static boolean communityMode;
	
	public static void enableCommunity()
	{
		communityMode = true;
	}
	public static void disableCommunity()
	{
		communityMode = false;
		// Unlike enableCommunity, disabling also resets EnvironmentCheck.
		EnvironmentCheck.reset();
	}
	public static void prepare()
	{
		// getProductEdition reads EnvironmentCheck.isViewer and isCommunity, and this detection is
		// the step that feeds them.
		EnvironmentCheck.detect();
	}
	
/*----------------------------------------------------------------*/
	
	private Icon		icon;
	
/*----------------------------------------------------------------*/
	
	public JaltatorProduct()
	{
		super("jaltator", "VP-UML", "11.0", "VP-UML", "Acme Modeling for UML",
			  IconLoader.getInstance().getIcon("icon/JALTATORProduct.png"),
			  EditionType.FULL, null,
			  new DefaultEditionStrategy(false),
			  "http://www.acme-modeling.example/product/jaltator/editions/");
	}
	
/*----------------------------------------------------------------*/
	
    @Override
    public Icon getIcon()
    {
        // The icon is loaded once and cached. A Mac install, detected by the install mode being a
        // UmlInstaller, uses JALTATORProduct.png; any other install uses JALTATOR32.png.
        if (this.icon == null)
        {
            if (isMacInstall()){            	
                this.icon = IconLoader.getInstance().getIcon("icon/JALTATORProduct.png");
            }else{
            	this.icon = IconLoader.getInstance().getIcon("icon/JALTATOR32.png");
            }
        }
        return this.icon;
    }
    
    public boolean isSupported()
    {
    	return true;
    }
    public boolean isEditable()
    {
    	// Only the exact state label Viewer makes the product read-only; a null label counts as
    	// editable.
    	return(!"Viewer".equals(getState().getLabel()));
    }
    public String getFileExtension()
    {
    	return(".zvpl");
    }
    @Override
    protected String formatName(String name, String edition)
    {
    	// Unlike the integrations, the name is just name then edition; for example, "X" and
    	// "Standard" give "X Standard".
    	return(name + ' ' + edition);
    }
    public String getInstalledXmlPath()
    {
        return("bin" + File.separator + "jaltator" + File.separator + "vpumlinstalled.xml");
    }
    public String[] getRootFolders()
    {
        String[]	dirs;
        
        // resources and bin are the roots, and getVersionDirs places a jaltator folder one level
        // below each.
        dirs = new String[2];
        dirs[0] = "resources";
        dirs[1] = "bin";
        return(dirs);
    }
    public String[] getVersionDirs()
    {
        String[]	dirs;
        
        dirs = new String[2];
        dirs[0] = "resources" + File.separator + "jaltator";
        dirs[1] = "bin" + File.separator + "jaltator";
        return(dirs);
    }

    public DesktopEntry[] getShortcuts()
    {
        Collection					entries;
        DesktopEntry[]				array;
        
        //------------------------------
        // create the short cut
        //------------------------------
        entries = new ArrayList();
        // Both the entry title and the file name carry the version; version 11.0 gives a file name
        // ending in _11.0.desktop.
        entries.add(new DesktopEntry(getId(),
                                     "Acme Modeling for UML " + getVersion(),
                                     "Acme_Modeling_for_UML_" + getVersion() + ".desktop",
                                     null));
        
        //------------------------------
        // package up the entries
        //------------------------------
        array = new DesktopEntry[entries.size()];
        entries.toArray(array);
        return(array);
    }
    
    public InstallEdition getProductEdition()
    {
    	// The viewer check wins over community. Within each group, Unix-like is tested before Mac
    	// OS X, and any other platform gets the plain launcher edition.
    	if (EnvironmentCheck.isViewer())
    	{
			if (SystemExec.isUnixLike())
			{
				return(ProjectViewerCatalog.viewerLauncherNoSpace);
			}
			if (SystemExec.isMacOsX())
			{
				return(ProjectViewerCatalog.viewerLauncherAlt);
			}
			return(ProjectViewerCatalog.viewerLauncher);    		
    	}
    	if (EnvironmentCheck.isCommunity())
    	{
			if (SystemExec.isUnixLike())
			{
				return(CommunityEditionCatalog.jaltatorLauncherNoSpace);
			}
			if (SystemExec.isMacOsX())
			{
				return(CommunityEditionCatalog.jaltatorLauncherAlt);
			}
			return(CommunityEditionCatalog.jaltatorLauncher);
    	}
    	else
    	{
			if (SystemExec.isUnixLike())
			{
				return(StandardEditionCatalog.jaltatorLauncherNoSpace);
			}
			if (SystemExec.isMacOsX())
			{
				return(StandardEditionCatalog.jaltatorLauncherAlt);
			}
			return(StandardEditionCatalog.jaltatorLauncher);
    	}
    }
    private boolean isMacInstall()
    {
    	return InstallManager.getInstance().getMode() instanceof UmlInstaller;    		
    }    
    @Override
    public void onInstall()
    {
    	// In community mode, resources/community.txt is deleted if present, before the base
    	// install steps.
    	if(communityMode){
    		File resDir = new File(InstallManager.getInstance().getInstallationDirectory(), "resources");
            File licFile = new File(resDir,"community.txt");
            if(licFile.exists()){
            	InstallManager.getInstance().deleteFile(licFile);
            }            
    	}
    	
    	// on Mac OS X, update the bundle's Info.plist
        if(SystemExec.isMacOsX()){
        	try {
				// The bundle is the edition name plus .app inside the installation directory; any
				// exception is logged so the rest of the install still runs.
				updateInfoPlist(new File(InstallManager.getInstance().getInstallationDirectory(),getProductEdition().getName()+".app"),"VP-UML");
			} catch (Exception e) {
				Logger.logWarningException(e);
			}
        }
        super.onInstall();
    }
    
    /**
     * Rewrites the CFBundleName, CFBundleVersion, CFBundleShortVersionString and
     * CFBundleGetInfoString values in the bundle's Contents/Info.plist: the name gets bundleName
     * and the other three get the fixed version. Every line is copied into result, and the file is
     * written back only when some value actually changed. A missing file, a parse failure or any
     * read error is logged and leaves the file untouched.
     */
    public static void updateInfoPlist(File bundle,String bundleName)
    {
        File infoPlistFile;
        String applicationVersion = "11.0";
        
        //
        // validate the arguments
        //
        infoPlistFile = new File(new File(bundle, "Contents"), "Info.plist");
        if (infoPlistFile.exists() == false)
        {
            Logger.logWarning("plist file not found for " + bundle + ", " + bundleName);
            return;
        }
        
        //
        // read the file and replace key properties in the file
        //
        {
            Collection		list;
            int				oldcount;
            StringBuffer	result;
            
            // Keys still to be updated. A key leaves this list only when its value is replaced by
            // a different one, so an unchanged key stays and can match again later in the file.
            list = new ArrayList();
            list.add(PlistKey.CFBundleName);
            list.add(PlistKey.CFBundleVersion);
            list.add(PlistKey.CFBundleShortVersionString);
            list.add(PlistKey.CFBundleGetInfoString);
            
            // Compared with the list size at the end: a smaller list means at least one value
            // changed, so the file must be written.
            oldcount = list.size();
            result = new StringBuffer(1024);
            try
            {
                PlistKey	currentkey;
                
                currentkey = null;
                {
                    String			lineslf, keyname;
                    FileReader		is;
                    BufferedReader	buffer;
                    String			ai;
                    
                    is = new FileReader(infoPlistFile);
                    try
                    {
                        String	lastai;
                        
                        lineslf = System.getProperty("line.separator");
                        buffer = new BufferedReader(is);
                        // lastai holds the previous text so the loop can tell when ai was cut down
                        // to the rest of a line and must be processed again instead of reading a
                        // new line.
                        lastai = ai = buffer.readLine();
                        while (ai != null)
                        {
                            // With no keys left, the rest of the file is copied as is.
                            if (list.size() == 0)
                            {
                                result.append(ai).append(lineslf);
                            }
                            else if (currentkey == null)
                            {
                                PlistMatch	match;
                                
                                // Looks for a <key> tag; lines without one are copied unchanged.
                                match = readPlistValue(ai, "key", buffer, result);
                                if (match != null)
                                {
                                    // The value is trimmed for the comparison only; the untrimmed
                                    // value is what gets written back.
                                    keyname = match.value.trim();
                                    {
                                        PlistKey[]	keys;
                                        
                                        keys = (PlistKey[]) list.toArray(new PlistKey[list.size()]);
                                        for (int k = 0; k < keys.length; k++)
                                        {
                                            PlistKey		key;
                                            
                                            key = keys[k];
                                            // The comparison uses toString, which returns the
                                            // plist key text.
                                            if (keyname.equals(key.toString()))
                                            {
                                                currentkey = key;
                                                
                                                break;
                                            }
                                        }
                                    }
                                    result.append(match.value);
                                    // continue with a further tag on the same line
                                    {
                                        int		k;
                                        
                                        // Searches past the closing tag's '<' for another tag on
                                        // the same line. In
                                        // <key>CFBundleName</key><string>X</string> it finds
                                        // <string>, writes </key>, and leaves <string>X</string>
                                        // as ai for the next pass.
                                        k = match.text.indexOf("<", match.index + 1);
                                        if (k > -1)
                                        {
                                            result.append(match.text.substring(match.index, k));
                                            ai = match.text.substring(k);
                                        }
                                        else
                                        {
                                            result.append(match.text.substring(match.index)).append(lineslf);
                                        }
                                    }
                                }
                                else
                                {
                                    result.append(ai).append(lineslf);
                                }
                            }
                            else
                            {
                                PlistMatch	match;
                                
                                // The value must be a <string>; anything else throws, which aborts
                                // the update without writing.
                                match = readPlistValue(ai, "string", buffer, result);
                                if (match == null)
                                {
                                    throw(new IOException("Cannot parse the file"));
                                }
                                {
                                    String	newvalue;
                                    
                                    switch (currentkey)
                                    {
                                        case CFBundleName:
                                            newvalue = bundleName;
                                            break;
                                            
                                        case CFBundleVersion:
                                        case CFBundleShortVersionString:
                                        case CFBundleGetInfoString:
                                            newvalue = applicationVersion;
                                            break;
                                            
                                        default:
                                            {
                                                Logger.logWarning("Missing to handle info.plist's property: " + currentkey);
                                                
                                                return;
                                            }
                                    }
                                    // The whole old value, even one spread over several lines, is
                                    // replaced by newvalue, while the closing tag and any rest of
                                    // that line are kept.
                                    result.append(newvalue).append(match.text.substring(match.index)).append(lineslf);
                                    // If bundleName equals the old CFBundleName, that key stays
                                    // pending, so it alone does not cause a write.
                                    if (newvalue.equals(match.value) == false)
                                    {
                                        Logger.logInfo(">>> plist changed a property: " + currentkey + " = " + match.value + " -> " + newvalue);
                                        list.remove(currentkey);
                                    }
                                }
                                // Reset so the next text is scanned for a key again.
                                currentkey = null;
                            }
                            if (lastai.equals(ai))
                            {
                                // A new line is read only when ai is unchanged; after a split, the
                                // remainder is handled on the next pass.
                                ai = buffer.readLine();
                            }
                            lastai = ai;
                        }
                    }
                    finally
                    {
                        is.close();
                    }
                }
            }
            catch (Exception ai)
            {
                // Any failure while reading returns before the write, so the plist keeps its old
                // content.
                Logger.logWarningException(ai);
                return;
            }
            
            //
            // write the property
            //
            if (oldcount > list.size())    //- one or more property updated
            {
                try
                {
                    // Writes the rebuilt text over the original file, with line ends replaced by
                    // the platform separator; a write failure is only logged.
                    InstallManager.getInstance().writeBytes(result.toString().getBytes(), infoPlistFile);
                }
                catch (Exception ai)
                {
                    Logger.logWarningException(ai);
                }
            }
        }
    }
    /**
     * Finds an opening <tag> or <tag ...> in line and appends everything up to and including its
     * '>' to writer. It returns the text up to the next "</", the line holding that closing tag,
     * and the closing tag's index. A missing or self-closing tag returns null. A value that runs
     * over several lines is gathered from buffer with platform line separators, and reaching end
     * of file first throws IOException.
     */
    private static PlistMatch readPlistValue(String line, String tag, BufferedReader buffer, StringBuffer writer) throws IOException
    {
        int i;
        
        //
        // find the text containing the contents for the property
        //
        i = line.indexOf("<" + tag + ">");
        // The fallback matches a tag that carries attributes, such as <string attr=...>.
        if (i <= -1)
        {
            //
            // special check for tag
            //
            i = line.indexOf("<" + tag + " ");
        }
        if (i > -1)
        {
            i = line.indexOf(">", i);
            // A '/' just before '>' marks a self-closing tag such as <string/>, which has no value
            // to read.
            if ((i > -1) && (line.charAt(i - 1) != '/'))
            {
                writer.append(line, 0, i + 1);
                line = line.substring(i + 1);
            }
            else
            {
                return(null);
            }
        }
        else
        {
            return(null);
        }
        i = line.indexOf("</");
        if (i > -1)
        {
            // Single-line case: for <string>1.0</string> the value is 1.0 and the index points at
            // </string>.
            return(new PlistMatch(line.substring(0, i), line, i));
        }
        {
            StringBuffer	text;
            String			lineslf;
            
            //
            // loop through the lines to find the text for the property
            //
            lineslf = System.getProperty("line.separator");
            text = new StringBuffer(256);
            text.append(line).append(lineslf);
            // Lines read here are taken from the caller's reader, so the caller continues after
            // the closing tag's line.
            line = buffer.readLine();
            while (line != null)
            {
                i = line.indexOf("</");
                if (i > -1)
                {
                    text.append(line.substring(0, i));
                    
                    return(new PlistMatch(text.toString(), line, i));
                }
                text.append(line).append(lineslf);
                line = buffer.readLine();
            }
            
            //
            // cannot locate the text of this property
            //
            throw(new IOException("Cannot parse the file"));
        }
    }
}
