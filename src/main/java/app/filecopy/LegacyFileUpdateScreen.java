package app.filecopy;

/**
 * The file update of the step-by-step update wizard, where the files come from the update server.
 */
public class LegacyFileUpdateScreen extends FileUpdateScreen {

	public String getTitle() {
		return "Download and Update Files";
	}
}
