/*
 * Command-line tool that loads an XML file with XmlDocumentLoader and saves it again, passing true
 * to both loadDocument and saveTo.
 */
package app.xml;

import java.io.File;

import app.xml2.XmlDocumentLoader;

public class DomFormatter {

	public static void format(File file) {
		format(file, file);
	}

	public static void format(File src, File trg) {
		XmlDocumentLoader loader = new XmlDocumentLoader();
		loader.loadDocument(src, true);

		loader.saveTo(trg, true);
	}

	public static void main(String[] args) {
		// One argument rewrites the file in place; two write the result to the second path; any
		// other count prints the usage line.
		switch (args.length) {
		case 1:
			format(new File(args[0]));
			break;
		case 2:
			format(new File(args[0]), new File(args[1]));
			break;
		default:
			System.out.println("Usage: xmlmodifier.DomFormatter <XML file> [output XML file]");
		}
	}
}
