/*
 * Converts between absolute and relative file paths. resolvePath appends a relative path to a
 * context directory. relativePath does the reverse: it strips the context as a prefix, or climbs
 * the context's ancestors and adds one .. per level climbed. Every input passes through
 * normalizePath, which canonicalizes through the file system and falls back to the absolute path.
 * Comparisons ignore case unless the separator is '/'.
 */
package app.path;

import java.io.File;

import app.jvm.SystemExec;

public class PathUtils {


    /**
     * Returns null only for a null path; with a null context the path is just normalized, so
     * relative input resolves against the JVM working directory.
     */
    public static String resolvePath(String path, String context, boolean forceUniversal){

        String resolvedPath = null;

        if (path != null){
            if (context == null){
                resolvedPath = normalizePath(path);
            }
            else {
                // Only this branch trims, so with a null context surrounding spaces stay part of
                // the path.
                path = path.trim();
                // absolute paths (or drive-qualified paths on Windows) ignore the context
                if (path.startsWith("/") ||
                     ( (path.indexOf(':') >= 0) && SystemExec.isWindows())){
                    resolvedPath = normalizePath(path);
                }
                else {
                    // Example: path a/../b with context /home/x gives /home/x/a/../b, which
                    // canonicalization turns into /home/x/b.
                    StringBuffer buf = new StringBuffer(context);
                    buf.append('/');
                    buf.append(path);
                    resolvedPath = normalizePath(buf.toString());
                }
            }
            if (forceUniversal){
                resolvedPath = resolvedPath.replace(File.separatorChar, '/');
            }
        }
        return resolvedPath;
    }

    public static String  normalizePath(String path){
        String resolvedPath = null;
        if (path != null){
            // a bare drive letter on Windows needs a trailing slash to denote the root
            if (path.endsWith(":") && SystemExec.isWindows()){
                StringBuffer buf = new StringBuffer(path);
                buf.append('/');
                path = buf.toString();
            }
            File file = new File(path);
            resolvedPath = canonicalPath(file);
        }
        return resolvedPath;
    }

    /**
     * The absolute-path fallback leaves any . and .. segments and symbolic links unresolved; it is
     * used when getCanonicalPath throws, such as an IOException from the file system.
     */
    public static String canonicalPath(File file){
        String canonicalPath = null;
        try {
            canonicalPath = file.getCanonicalPath();
        }
        catch (Throwable e){
            canonicalPath = file.getAbsolutePath();
        }
        return canonicalPath;
    }

    /**
     * Exact match where the separator is '/', case-insensitive otherwise; both arguments must be
     * non-null.
     */
    private static boolean pathsEqual(String path1, String path2){
        boolean equal = false;
        if (File.separatorChar == '/'){
            equal = path1.equals(path2);
        }
        else {
            equal = (path1.compareToIgnoreCase(path2) == 0);
        }
        return equal;
    }

    /**
     * True only when prefix starts longerPath at a segment boundary: the next character must be a
     * separator, or prefix must already end with one, and equal lengths also count. Example: /a/b
     * is a prefix path of /a/b/c and of /a/b, but not of /a/bc.
     */
    private static boolean isPrefixPath(String longerPath, String prefix){
        boolean result = false;
        if (File.separatorChar == '/'){
            result = longerPath.startsWith(prefix);
        }
        else {
            result = longerPath.toLowerCase().startsWith(prefix.toLowerCase());
        }
        if (result){
            int l1 = prefix.length();
            if (longerPath.length() > l1){
                char ch = longerPath.charAt(l1);
                result = (ch == '/') || (ch == '\\');
                if (!result){
                    result = prefix.endsWith("/") || prefix.endsWith("\\");
                }
            }
        }
        return result;
    }

    public static String relativePath(String path, String context, boolean forceUniversal){

        String relativePath = path;
        if (path != null){
            if (context == null){
                relativePath = normalizePath(path);
            }
            else {
                path = normalizePath(path);
                context = normalizePath(context);

                if (pathsEqual(path, context)){
                    relativePath = ".";
                }
                else {
                    StringBuffer buf = new StringBuffer(context);
                    buf.append(File.separatorChar);
                    // Canonicalization strips the appended separator again except at a root such
                    // as /, so the prefix test relies on isPrefixPath's boundary check and the
                    // remaining substring usually starts with a separator, dropped at the end.
                    String contextPrefix = normalizePath(buf.toString());

                    if (isPrefixPath(path, contextPrefix)){
                        int epos = contextPrefix.length();
                        relativePath = path.substring(epos);
                    }
                    else {
                        // walk up the context's ancestors until one is a prefix of the path
                        boolean prefixed = false;
                        // level counts the ancestors tried; the first one that prefixes path fixes
                        // how many .. segments lead up to it. Example: context /a/b/c and path
                        // /a/x fail at /a/b (level 1) and match at /a (level 2), leaving suffix
                        // /x.
                        File f1 = new File(context);
                        File f2 = f1.getParentFile();
                        int level = 0;
                        String pathSuffix = null;
                        while ( (! prefixed) && (f2 != null)){
                            level++;
                            buf = new StringBuffer(f2.getAbsolutePath());
                            buf.append(File.separatorChar);
                            contextPrefix = normalizePath(buf.toString());
                            if (isPrefixPath(path, contextPrefix)){
                                prefixed = true;
                                int epos = contextPrefix.length();
                                pathSuffix = path.substring(epos);
                            }
                            f2 = f2.getParentFile();
                        }
                        if (prefixed){
                            // Continuing the example, level 2 gives ../.., then / and the suffix
                            // without its leading separator, so ../../x; an empty suffix, where
                            // path is the ancestor itself, leaves just the .. chain.
                            buf = new StringBuffer("..");
                            for (int i=1; i<level; i++){
                                buf.append("/..");
                            }                      
                            if (pathSuffix.length() > 0){
                                char ch = buf.charAt(buf.length() - 1);
                                if ((ch != '/') && (ch != '\\')){
                                    buf.append('/');
                                }
                                ch = pathSuffix.charAt(0);
                                if ( (ch != '\\') && (ch != '/')){
                                    buf.append(pathSuffix);
                                }
                                else {
                                    buf.append(pathSuffix.substring(1));
                                }
                            }
                            relativePath = buf.toString().replace('/', File.separatorChar);
                        }
                        else {
                            // No ancestor of the context prefixes path, for example on a different
                            // Windows drive, so the normalized absolute path is kept.
                            relativePath = path;
                        }
                    }
                }
            }

            if (forceUniversal){
                relativePath = relativePath.replace(File.separatorChar, '/');
            }

            // Removes one leading separator; example: context /a and path /a/b leave /b after the
            // prefix cut, returned as b.
            if (relativePath.startsWith("/") || relativePath.startsWith("\\")){
                relativePath = relativePath.substring(1);
            }
        }

        return relativePath;
    }

    /**
     * Prints a path made relative to a context, then resolves it back against the same context.
     */
    public static void demo(String[] args){
        String path = "z:\\_ceija/123456/AAA2";
        String context = "z://_ceiJa\\123456/AAA/sss/222";

        String rel = relativePath(path, context, true);
        System.out.println("R: " + rel);
        String abs = resolvePath(rel, context, false);
        System.out.println("A: " + abs);
    }

}
