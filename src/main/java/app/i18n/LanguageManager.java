/*
 * Keeps one shared LanguageManager that scans a language directory for .lng files, keeps the valid
 * ones as choices, and translates strings through whichever one is selected. translate may first
 * record the text it sees in a word set, then looks it up, retries without one trailing separator
 * (adding the separator back to the result), and otherwise returns the text unchanged. Once
 * recording is switched on, a ShutdownSaver thread registered as a JVM shutdown hook calls
 * saveWords. saveWords merges the recorded words into translation.lng in the working directory,
 * grouped by section between start and end comments. The instance is built when the class loads,
 * so reload first runs against the current directory, and setBaseDir re-runs it with one more
 * fallback path.
 */
package app.i18n;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import app.jvm.Logger;
import app.xml2.XmlComment;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;
import app.xml2.XmlNode;

/**
 * This is the central class in the app internationalization mechanism.
 * It maintains a reference to a LanguageFile object, which is the
 * Hashtable-like XML table for the current language. Any internationalized String
 * is translated by calling the translate method. Only takes effect if a current language
 * is selected.
 * This is a singleton.
 */
public class LanguageManager {

    /**
     * Suffix of the files reload accepts as languages, and of the recorded word file.
     */
    public static final String EXTENSION = "lng";

    /**
     * Stays null if the directory is missing on the first load; a later failed reload keeps the
     * previous array.
     */
    private LanguageFile[] languages = null;
    /**
     * While null, translate returns its input unchanged.
     */
    private LanguageFile currentLanguage = null;

    /**
     * Created only by setRecording(true); from then on translate adds to it whenever it is
     * non-null, even after recording is switched off again.
     */
    private Set userWords;
    private boolean recording = false;

    /**
     * Checked first to last, and the first match wins, so longer forms come before their suffixes:
     * "Name : " loses " : " and becomes "Name", whereas trying ": " first would leave "Name ".
     */
    private String[] separators = {"...", " : ", " :", ": ", ":", " "};

    /**
     * Eager singleton; the constructor runs reload while the class initializes.
     */
    private static LanguageManager instance = new LanguageManager();
    private static final String wordSetPath = System.getProperty("user.dir") + File.separator + "translation." + EXTENSION;

    /**
     * Concatenated directly before "sde/UserLanguage", so it needs its own trailing separator.
     */
    private static String baseDir = null;

    public static LanguageManager getInstance() {
        return instance;
    }

    /**
     * Each call with true registers another shutdown hook, and saveWords then runs once per hook;
     * false only clears the flag used by saveWords.
     */
    public void setRecording(boolean b) {
        if (b) {
            if (userWords == null)
                userWords = new HashSet();
            Runtime.getRuntime().addShutdownHook(new ShutdownSaver(this));
        }
        recording = b;
    }

    /**
     * Does nothing unless recording is on and words were collected; any failure is logged at debug
     * level and swallowed, leaving the file as it was.
     */
    private void saveWords() {
        if (!recording || userWords == null) return;
        try {
            // The sorted copy appends new words in alphabetical order, and removing known keys
            // from it leaves userWords itself untouched.
            TreeSet wordSet = new TreeSet(userWords);

            File f = new File(wordSetPath);
            XmlDocumentLoader loader = new XmlDocumentLoader();

            XmlElement WordSet = null;
            // An existing file must contain a WordSet element under its root; otherwise the
            // exception ends up in the catch below.
            if (f.exists()) {
                /* remove words already in translation.lng */
                WordSet = loader.loadDocument(f, true).getRootElement().getChild("WordSet", 0);
                Iterator ci = WordSet.childIterator();
                while (ci.hasNext()) {
                    XmlElement xe = (XmlElement) ci.next();
                    if ("Word".equals(xe.getNodeName2())) {
                        String key = xe.getAttribute("key");
                        wordSet.remove(key);
                    }
                }
            } else {
                /* create new WordSet element and append to document */
                WordSet = loader.createDocument().appendChild("UserLanguage").appendChild2("WordSet");
            }

            // New words get key and value both equal to the word, so each starts as an identity
            // entry for a translator to edit, after a timestamp comment.
            if (!wordSet.isEmpty()) {
                WordSet.appendComment(new Date().toString() + " inserted");
                Iterator wi = wordSet.iterator();
                while (wi.hasNext()) {
                    String s = (String) wi.next();
                    XmlElement word = WordSet.appendChild2("Word");
                    word.setAttribute2("key", s);
                    word.setAttribute2("value", s);
                }
            }

            /* assign all words to (top) sections */
            Map sectionWords = new HashMap();
            // Groups every Word, old and new, by its section attribute; a word without one is
            // given "" and lands in the unnamed section.
            Iterator ci = WordSet.childIterator();
            while (ci.hasNext()) {
                XmlElement xe = (XmlElement) ci.next();

                if ("Word".equals(xe.getNodeName2())) {
                    String section = xe.getAttribute("section");
                    if (section == null) {
                        section = "";
                        xe.setAttribute2("section", section);
                    }
                    List sectionWordList = (List) sectionWords.get(section);
                    if (sectionWordList == null) {
                        sectionWordList = new ArrayList();
                        sectionWords.put(section, sectionWordList);
                    }
                    sectionWordList.add(xe);
                }
            }

            /* remove all old comments */
            Set comments = new HashSet();
            // Comments are gathered first and removed afterwards, so the child list is not changed
            // while it is being iterated.
            ci = WordSet.childIterator2();
            while (ci.hasNext()) {
                XmlNode cn = (XmlNode) ci.next();
                if (cn instanceof XmlComment)
                    comments.add(cn);
            }
            ci = comments.iterator();

            while (ci.hasNext()) {
                XmlNode cn = (XmlNode) ci.next();
                WordSet.removeChild5(cn);
            }

            List sectionNames = new ArrayList();
            sectionNames.addAll(sectionWords.keySet());
            Collections.sort(sectionNames, new SectionComparator(this));

            Iterator si = sectionNames.iterator();
            while (si.hasNext()) {
                String sectionName = (String) si.next();
                List sectionWordList = (List) sectionWords.get(sectionName);
                // Each section's words are re-appended between a start and an end comment carrying
                // the section name.
                WordSet.appendComment("\"" + sectionName + "\" start");
                Iterator wi = sectionWordList.iterator();
                while (wi.hasNext()) {
                    WordSet.addChild((XmlElement) wi.next());
                }
                WordSet.appendComment("\"" + sectionName + "\" end");
            }


            loader.saveTo(f, true);
        } catch (Throwable e) {
            Logger.logDebugException(e);
        }
    }

    private LanguageManager() {
        reload();
    }

    /**
     * Rebuilds the list of available languages without touching currentLanguage; a missing
     * directory only logs a warning.
     */
    public void reload() {
        try {
            File dir = getLanguageDir();
            Logger.logInfo("Refreshing language files in directory: " + dir.getAbsolutePath());
            if (dir.exists()) {
                // listFiles gives null if the path is not a directory; the resulting exception is
                // caught below and logged.
                File[] files = dir.listFiles();
                int ll = files.length;
                Vector v = new Vector();

                for (int a = 0; a < ll; a++) {
                    File f = files[a];

                    if (f.getName().endsWith("." + EXTENSION)) {
                        // only parse file header on startup to get name
                        // the file is loaded only when activated
                        LanguageFile langFile = new LanguageFile(f);
                        if (langFile.isValid()) v.add(langFile);
                    }
                }

                languages = new LanguageFile[v.size()];
                // Copies in index order, so languages keep the order returned by listFiles.
                for (int a = v.size() - 1; a >= 0; a--) languages[a] = (LanguageFile) v.get(a);
            } else {
                Logger.logWarning("Language dir not found: " + dir.getAbsolutePath());
            }
        } catch (Exception exc) {
            Logger.logWarningException(exc);
        }
    }

    /**
     * Translates a String using current language file. If no language is
     * currently selected, the result is the same as input parameter.
     */
    public String translate(final String value) {
        // null returns null and records nothing.
        if (value == null) return null;
        if (userWords != null && !userWords.contains(value)) {
            // The stored form loses one leading space and one separator, so " Save..." is recorded
            // as "Save".
            String stripped = stripSeparator(value);
            if (!userWords.contains(stripped))
                userWords.add(stripped);
        }

        if (currentLanguage != null) {
            String leadingSpace = "";

            String unseparatedValue = value;
            // Only one leading space is split off; it is restored in front of every result,
            // including the untranslated fallback.
            if (value.startsWith(" ")) {
                leadingSpace = " ";
                unseparatedValue = value.substring(1);
            }
            String result = currentLanguage.lookup(unseparatedValue);

            if (result == null) {
                // For "Open file: " with no direct entry, ": " matches first and "Open file" is
                // looked up; if that fails, " " also matches and "Open file:" is tried, and a hit
                // is returned as the translation plus the separator.
                for (int a = 0; a < separators.length; a++) {
                    if (unseparatedValue.endsWith(separators[a])) {
                        result = currentLanguage.lookup(
                                unseparatedValue.substring(0, unseparatedValue.length() - separators[a].length()
                                ));
                        if (result != null) {
                            result = result + separators[a];
                            break;
                        }
                    }
                }

                /* fall back to the untranslated text */
                if (result == null)
                    result = unseparatedValue;
            }

            return leadingSpace + result;
        } else {
            // Without a selected language the value comes back exactly as given, leading space
            // included.
            return value;
        }
    }

    /**
     * Applies the same trimming as translate, without any lookup: one leading space, then only the
     * first matching separator.
     */
    private String stripSeparator(final String value) {
        String result = value;
        if (result.startsWith(" "))
            result = result.substring(1);
        for (int a = 0; a < separators.length; a++) {
            if (result.endsWith(separators[a])) {
                result = result.substring(0, result.length() - separators[a].length());
                break;
            }
        }
        return result;
    }

    /*
    * The placeholders are '{0}', '{1}', ... etc in your language file.
    * The argument is a string array of variable substitution values.
    */
    public String translateWithArgs(final String value, final String[] args) {
        final String s = translate(value);

        if (args != null) {
            String result = s;
            for (int a = 0; a < args.length; a++)
                result = result.replaceAll("\\{" + a + "\\}", escapeReplacement(args[a]));
            return result;
        }

        return s;
    }

    /**
     * Escapes backslash and dollar, which replaceAll treats as special in a replacement: "$5"
     * becomes "\$5" and is inserted literally as "$5".
     */
    private String escapeReplacement(final String arg) {
        if (arg.indexOf('\\') == -1 && arg.indexOf('$') == -1) {
            return arg;
        }

        final StringBuffer result = new StringBuffer();

        for (int a = 0; a < arg.length(); a++) {
            final char c = arg.charAt(a);

            switch (c) {
                case '\\':

                    result.append('\\');
                    result.append('\\');

                    break;

                case '$':

                    result.append('\\');
                    result.append('$');

                    break;

                default:

                    result.append(c);

                    break;
            }
        }

        return result.toString();

    }

    public String translateWithArg(final String value, final String arg) {
        return translateWithArgs(value, new String[]{arg});
    }

    /**
     * Returns true for every input, null included.
     */
    public boolean accepts(final String value) {
        return true;
    }

    public LanguageFile[] getLanguages() {
        return languages;
    }

    /**
     * Loads the chosen file's entries on selection; reload only reads headers. null switches
     * translation off.
     */
    public void setCurrentLanguage(LanguageFile currentLanguage) {
        this.currentLanguage = currentLanguage;
        if (this.currentLanguage != null)
            this.currentLanguage.loadWords();
    }

    public File getCurrentFile() {
        return currentLanguage == null ? null : currentLanguage.getFile();
    }

    /**
     * Tries paths relative to the working directory, then under baseDir, and returns the last
     * candidate even when it does not exist, so callers must check.
     */
    public File getLanguageDir() {
        File probe = new File("sde/UserLanguage");
        if (!probe.exists()) probe = new File("../UserLanguage");
        if (!probe.exists() && baseDir != null)
            probe = new File(baseDir + "sde/UserLanguage");

        return probe;
    }

    /**
     * The new base directory takes effect at once through a full reload.
     */
    public static void setBaseDir(String baseDir) {
        LanguageManager.baseDir = baseDir;
        getInstance().reload();
    }

    /* to be used only by ShutdownSaver */
    static void saveAtShutdown(LanguageManager manager) {
        // Package-level entry point that lets ShutdownSaver reach the private saveWords.
        manager.saveWords();
    }
}
