// Stand-in for v.RI, the teamwork server's repository converter (an obfuscated class in teamworkserver.jar, shipped
// outside this repository), as forked by TeamworkServerSetup with the repository folder as argument: it lists the
// projects it would bring up to date on stdout and records them in the repository's "converted.txt".
package v;

import java.io.File;
import java.io.FileWriter;

public class RI {
	public static void main(String[] args) throws Exception {
		File repository = new File(args[0]);
		try (FileWriter out = new FileWriter(new File(repository, "converted.txt"))) {
			for (File project : repository.listFiles(File::isDirectory)) {
				System.out.println("Converted project " + project.getName());
				out.write(project.getName() + System.lineSeparator());
			}
		}
	}
}
