package app.jvm;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class UserOptions
{

	/**
	 * Keys below are the literal names in this file, so changing a constant's value stops existing
	 * user entries from being found.
	 */
	private static final String userOptionsFile = "UserSpecific.options";

	// Note the the following strings should not have any spaces in them.

	// Now specify what options can be configured.
	// BPTask default size - width x height
	public static final String bpTaskDefaultSize = "BPTaskDefaultSize";

	// BPSubProcess default size - width x height
	public static final String bpSubProcessDefaultSize = "BPSubProcessDefaultSize";

	// Default depot branch path
	public static final String preforceDefaultBranchPath = "PreforceDefaultBranchPath";
	
	// UML2 specific settings
	public static final String activityFinalNodeGenerateDefaultName = "ActivityFinalNodeGenerateDefaultName";
	public static final String deepHistoryGenerateDefaultName = "DeepHistoryGenerateDefaultName";
	public static final String finalState2GenerateDefaultName = "FinalState2GenerateDefaultName";
	public static final String flowFinalNodeGenerateDefaultName = "FlowFinalNodeGenerateDefaultName";
	public static final String forkGenerateDefaultName = "ForkGenerateDefaultName";
	public static final String forkNodeGenerateDefaultName = "ForkNodeGenerateDefaultName";
	public static final String initialNodeGenerateDefaultName = "InitialNodeGenerateDefaultName";
	public static final String initialPseudoStateGenerateDefaultName = "InitialPseudoStateGenerateDefaultName";
	public static final String joinGenerateDefaultName = "JoinGenerateDefaultName";
	public static final String joinNodeGenerateDefaultName = "JoinNodeGenerateDefaultName";
	public static final String junctionGenerateDefaultName = "JunctionGenerateDefaultName";
	public static final String shallowHistoryGenerateDefaultName = "ShallowHistoryGenerateDefaultName";
	public static final String terminateGenerateDefaultName = "TerminateGenerateDefaultName";
	
	// Init Charting/Visualizations
	public static final String systemBoundaryAssumption = "SystemBoundaryAssumption";
	
	// For DotNet
	public static final String dotNetOrmPropertyAccessToOneProxy = "DotNetORMPropertyAccessToOneProxy";
	
	//Teamwork SVN
	public static final String teamworkSvnNoLock = "TeamworkSvnNoLock";
	
	//Other
	public static final String syncStereotypeChangesToTaggedValues = "SyncStereotypeChangesToTaggedValues";
	
	//Voice Document
	public static final String voiceDocQualityHighToLow = "VoiceDocQualityHighToLow";
	
	//Animacian Document
	public static final String animacianDocInDocPane = "AnimacianDocInDocPane";

	/**
	 * Load the properties from the standard property file
	 * 
	 * @return A properties object representing the data
	 */
	private static Properties loadProperties() {
		// Stays empty when the file is missing, so lookups then return null and getBoolean returns
		// false.
		Properties props = new Properties();

		// The file is read again on every lookup, so edits apply without a restart, at one file
		// read per call.
		File propsFile = UserDataDir.findDataFile(userOptionsFile);
		if (propsFile.exists()) {
			FileInputStream stream = null;

			// Add in the user specific settings by loading this if it exists
			try {
				stream = new FileInputStream(propsFile);
				props.load(stream);
			}

			catch (FileNotFoundException e) {
				Logger.logWarningException(e);
			}

			catch (IOException e) {
				// Read errors are only logged; the caller still gets a Properties object.
				Logger.logWarningException(e);
			}
			finally {
				if (stream != null) {
					try {
						stream.close();
					}
					catch (IOException ioe) {
						Logger.logWarningException(ioe);
					}
				}
			}

		}
		return props;
	}

	public static boolean hasSetting(String key) {
		// A key with an empty value still counts as set.
		return loadProperties().containsKey(key);
	}

	public static String getSetting(String key) {
		return loadProperties().getProperty(key);
	}

	public static boolean getBoolean(String key) {
		String value = getSetting(key);

		// A missing key, or any text other than "true" in any case, yields false.
		return Boolean.parseBoolean(value);
	}

	/**
	 * Return a dimension using a string of the form 100x100 that describes the dimension
	 * 
	 * @param key the option key
	 * @return A dimension object
	 */
	public static Dimension getDimension(String key) {
		// Throws NullPointerException when the key is absent.
		String toParse = getSetting(key).toLowerCase();

		// Now split off using the letter x; lower-casing above allows upper or lower case
		String[] parts = toParse.split("x");

		// " 200 X 150" gives 200 by 150; text after a second x is ignored, no x throws
		// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int width = Integer.parseInt(parts[0].trim());
		int height = Integer.parseInt(parts[1].trim());

		return new Dimension(width, height);

	}

}
