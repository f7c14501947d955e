package app.i18n;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;

import app.jvm.Logger;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

/**
 * Represents a language file. Contains mapping
 * between internal program strings and strings to be displayed
 * using the corresponding language.
 */
public final class LanguageFile {

    public final static String TAG_INFORMATION = "Information";

    public final static String TAG_WORD = "Word";

    public final static String ATTR_KEY = "key";
    public final static String ATTR_VALUE = "value";

    private String name, nameInEnglish;
    private final File file;
    private Hashtable words;

    private boolean valid, wordsLoaded;

    /**
     * Reads only the Information header so that scanning a folder stays cheap. The word table
     * stays empty until loadWords. A parse failure, including a missing Information element, is
     * logged rather than thrown and leaves valid false.
     */
    public LanguageFile(final File file) {
        this.name = "";
        this.nameInEnglish = "";
        this.file = file;
        this.words = new Hashtable();
        this.valid = false;
        this.wordsLoaded = false;

        try {
            XmlDocumentLoader loader = new XmlDocumentLoader();
            XmlElement information = loader.loadDocument(file).getRootElement().getChild(TAG_INFORMATION, 0);

            setName(information.getAttribute("name"));
            setNameInEnglish(information.getAttribute("nameInEnglish"));
            valid = true;

            loader.closeDocument();
        } catch (Exception e) {
            Logger.logWarningException(e);
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The flag is set before parsing, so a second call never re-reads the file, even if this load
     * threw. Only Word children of the first WordSet are read, and a later duplicate key replaces
     * an earlier one.
     */
    protected void loadWords() {

        if (wordsLoaded)
            return;

        wordsLoaded = true;

        XmlDocumentLoader loader = new XmlDocumentLoader();
        XmlElement WordSet = loader.loadDocument(file).getRootElement().getChild("WordSet", 0);
        Iterator ci = WordSet.childIterator();

        while (ci.hasNext()) {
            XmlElement xe = (XmlElement) ci.next();

            if (TAG_WORD.equals(xe.getNodeName2())) {
                String key = xe.getAttribute(ATTR_KEY);
                String value = xe.getAttribute(ATTR_VALUE);

                words.put(key, value);
            }
        }
        loader.closeDocument();
    }

    /**
     * Translate the given string using language file. If corresponding
     * value in the language file is not found, simply return the input parameter.
     */
    public String translate(String s) {
        Object o = words.get(s);
        if (o != null) return (String) o;
        else {
            return s;
        }
    }

    /**
     * Unlike translate, this returns null when the key is absent. LanguageManager relies on that
     * null to decide whether to retry with a separator stripped.
     */
    public String lookup(String s) {
        return (String) words.get(s);
    }

    public String getName() {
        return name;
    }

    public String getNameInEnglish() {
        return nameInEnglish;
    }

    public void setName(String string) {
        name = string;
    }

    public void setNameInEnglish(String string) {
        nameInEnglish = string;
    }

    public String getFileName() {
        return file.getName();
    }

    public File getFile() {
        return file;
    }

}
