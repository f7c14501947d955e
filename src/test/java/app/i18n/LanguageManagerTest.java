/*
 * Loads a language file from a temp base folder into the LanguageManager singleton and checks
 * placeholder translation. The second assertion expects a trailing ": " to be ignored during the
 * lookup and put back on the result.
 */
package app.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageManagerTest {
	@Test
	void translatesKeyWithArgumentFromLanguageFile(@TempDir File dir) throws Exception {
		// Points the log at the temp folder before the manager is first used.
		app.jvm.Logger.setLogPath(new File(dir, "vp.log").getPath());
		File lang = new File(dir, "sde/UserLanguage");
		lang.mkdirs();
		Files.writeString(new File(lang, "de.lng").toPath(),
				"<UserLanguage><Information name=\"Deutsch\" nameInEnglish=\"German\"/>"
						+ "<WordSet><Word key=\"Remove {0}\" value=\"{0} entfernen\" section=\"\"/></WordSet></UserLanguage>");

		// The base path is given with a trailing separator.
		LanguageManager.setBaseDir(dir.getPath() + File.separator);
		LanguageManager m = LanguageManager.getInstance();
		assertEquals("German", m.getLanguages()[0].getNameInEnglish());
		m.setCurrentLanguage(m.getLanguages()[0]);
		try {
			// The dollar sign in the argument, which is special in regex replacement strings, has
			// to come through literally.
			assertEquals("C$ entfernen", m.translateWithArg("Remove {0}", "C$"));
			assertEquals("{0} entfernen: ", m.translate("Remove {0}: "));
		} finally {
			// Reset in finally because the manager instance is shared across tests.
			m.setCurrentLanguage(null);
		}
	}
}
