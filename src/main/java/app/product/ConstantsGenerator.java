/*
 * Generates Java constants classes from installer project XML files, then checks product shortcut
 * ids. Run without arguments, main converts each of seven project files into a source file under
 * src/platform/constants. It then sends a key sequence through java.awt.Robot and forks a second
 * JVM on this same class with the argument validate, whose output ValidationListener relays.
 * Generation reads the application's variables into VariableEntry objects, adds two derived ones,
 * and uses the variable map in toJavaExpression to turn ${compiler:...} placeholders into
 * concatenated Java expressions. Launchers become LauncherEntry objects, with a synthesized
 * uninstaller first, and findElement locates the uninstaller's menu name along a fixed tag path.
 */
package app.product;

import app.exec.ExecuteManager;
import app.exec.JavaExecution;
import app.jvm.Logger;
import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConstantsGenerator {

    /**
     * With the argument validate only the shortcut check runs; any other first argument, or none,
     * takes the generation path.
     */
    public static void main(String[] args) {
        Logger.configureOutput(true);

        if (args.length > 0 && "validate".equals(args[0])) {
            validateShortcuts();

        } else {
            // Paths are relative to the working directory, which generateConstantsFile requires to
            // be the SuiteInstaller project folder, so these project files sit in a sibling
            // folder. Each call catches and logs its own errors, so a missing or malformed project
            // file still leaves the remaining calls to run.
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/VPSuite/suite.install4j"), "JALTATORConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/VPUMLCE/vpumlce.install4j"), "VPUMLCEConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/VPViewer/vpviewer.install4j"), "VPUMLVEConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/Agilian/suite.install4j"), "AGConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/BPVA/suite.install4j"), "BPVAConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/ElaborView/elaborview.install4j"), "EVConstants");
            ConstantsGenerator.generateConstantsFile(new File("../SuiteDeploy/BPVAForWFM/suite.install4j"), "BPVAWFConstants");

            try {
                // Refresh Eclipse
                Logger.logInfo("\n\n\n\n");
                Logger.logInfo("refresh eclipse...");
                // Creating a Robot fails in a headless environment; that exception, like any other
                // in this block, is only logged as a warning below, so the validation fork still
                // happens.
                Robot robot = new Robot();
                // Alt Shift Q, P
                // Backspace
                // F5
                robot.keyPress(KeyEvent.VK_ALT);
                robot.keyPress(KeyEvent.VK_SHIFT);
                robot.keyPress(KeyEvent.VK_Q);
                robot.keyRelease(KeyEvent.VK_Q);
                robot.keyRelease(KeyEvent.VK_SHIFT);
                robot.keyRelease(KeyEvent.VK_ALT);

                // P is pressed only after Alt, Shift and Q are all released, so it arrives as a
                // separate keystroke.
                robot.keyPress(KeyEvent.VK_P);
                robot.keyRelease(KeyEvent.VK_P);

                robot.keyPress(KeyEvent.VK_BACK_SPACE);
                robot.keyRelease(KeyEvent.VK_BACK_SPACE);

                robot.keyPress(KeyEvent.VK_F5);
                robot.keyRelease(KeyEvent.VK_F5);

                // Waits 300 ms after the last key before the fork below is started.
                Thread.sleep(300);
            } catch (Exception ex) {
                Logger.logWarningException(ex);
            }

            // fork execution for validation of ShortcutIds
            JavaExecution java = ExecuteManager.getInstance().createJavaExecutionDefault();
            java.reset();
            java.setMainClass(ConstantsGenerator.class);
            // The child JVM runs this same class with validate, so it takes the validation branch
            // and neither regenerates files nor forks again.
            java.setArguments(new String[]{"validate"});
            // The child's output and error lines are reported through this listener's callbacks.
            java.setObserver(new ValidationListener());
            java.execute(true);
        }
    }

    // validate shortcuts
    private static void validateShortcuts() {
        Logger.logInfo("\n\n\n\n");
        Logger.logInfo("=== Validation Start ===");
        // Reads the static entries array of ProductRegistry; each holder's editions are checked
        // one by one and problems are only logged as warnings.
        ShortcutHolder[] shortcutGroup = ProductRegistry.entries;
        for (ShortcutHolder shortcutIds : shortcutGroup) {
            InstallEdition[] shortcuts = shortcutIds.getShortcuts();
            for (InstallEdition shortcutId : shortcuts) {
                // Flags the two mismatches: an edition that requires a shortcut but has no id, and
                // one that has an id without requiring it. Editions where both agree pass
                // silently.
                if (shortcutId.isShortcutRequired() && !shortcutId.hasShortcutId()) {
                    Logger.logWarning("xxx Missing shortcut id: " + shortcutIds.getClass().getSimpleName() + ", " + shortcutId.getId() + ", " + shortcutId.getName() + ", " + shortcutId.getShortcutId());
                } else if (!shortcutId.isShortcutRequired() && shortcutId.hasShortcutId()) {
                    Logger.logWarning("xxx Wrongly have shortcut id: " + shortcutIds.getClass().getSimpleName() + ", " + shortcutId.getId() + ", " + shortcutId.getName() + ", " + shortcutId.getShortcutId());
                }
            }
        }
        Logger.logInfo("--- Validation Done ---");
    }

    //
// USAGE:
//   run this class at Eclipse project
// OR... run this class and give working dir
//
    public static void generateConstantsFile(File install4jFile, String constCls) {
        // Any exception from here on, including an XML load failure or a missing element, is
        // caught at the end and logged, so the caller sees neither an exception nor a result.
        try {
            File workingDir = new File(".").getCanonicalFile();
            // getCanonicalFile resolves the dot to a real directory name; if that name is not
            // SuiteInstaller the method returns before any file is opened, leaving existing output
            // untouched.
            if (!"SuiteInstaller".equals(workingDir.getName())) {
                Logger.logError("WRONG WORKING DIR, it should be SuiteInstaller project folder. " + workingDir.getAbsolutePath() + ", " + workingDir.getName());
                return;
            }

            // For constCls AGConstants this is the working directory plus
            // src/platform/constants/AGConstants.java; that directory must already exist for the
            // stream below to open.
            File outputFile = new File(workingDir.getAbsolutePath() + File.separator + "src" + File.separator + "platform" + File.separator + "constants" + File.separator + constCls + ".java");

            // Opening the stream truncates any earlier version of the generated file.
            OutputStream out = new FileOutputStream(outputFile);
            try {
                PrintStream ps = new PrintStream(out);
                try {
                    ps.print("// This class is generated by LauncherConstantsGenerator. Please DON'T modify this file.");
                    ps.println();
                    ps.print("package platform.constants;");
                    ps.println();
                    ps.println();
                    ps.println("import vpumlinfo.*;");
                    ps.println();
                    // The generated class implements LauncherConstantsIntf; the
                    // getApplicationName, getAllLaunchers and getAllVariables methods written
                    // further down complete it.
                    ps.print("public class " + constCls + " implements LauncherConstantsIntf {");
                    ps.println();
                    XmlDocumentLoader loader = new XmlDocumentLoader();
                    // Only the first application element under the root is used for variables and
                    // the application name, while launchers are read from the root itself.
                    XmlElement rootElement = loader.loadDocument(install4jFile).getRootElement();
                    XmlElement applicationElement = rootElement.getChild(XmlTagNames.APPLICATION_TAG, 0);
                    // variableByName serves lookups for ${compiler:NAME} placeholders, while
                    // variableList keeps source order for emitting fields. A repeated key leaves
                    // both entries in the list but only the later one in the map.
                    Map variableByName = new HashMap();
                    Collection variableList = new ArrayList();
                    XmlElement variablesElement = applicationElement.getChild(XmlTagNames.VARIABLES_TAG, 0);
                    Iterator iter = variablesElement.childIterator(XmlTagNames.VARIABLE_TAG);
                    while (iter.hasNext()) {
                        XmlElement variableElement = (XmlElement) iter.next();
                        // Both attributes come back as null when absent; value is used at once, so
                        // each variable element needs a value attribute.
                        String key = variableElement.getAttribute(XmlAttributeNames.KEY_NAME, (String) null);
                        String value = variableElement.getAttribute(XmlAttributeNames.KEY_VALUE, (String) null);
                        // Build-number variables get no field and no map entry, so a placeholder
                        // naming such a variable's key is later reported as unknown and kept as
                        // literal text.
                        if (value.equals("_BUILD_NUMBER")) {
                            continue;
                        }
                        boolean hasCompilerVariable = false;
                        String finalValue;
                        // Each listed version placeholder becomes the same expression
                        // PlatformConstants.JALTATOR_VERSION and is marked as version-derived, so
                        // names built from it report hasCompilerVariable.
                        if (value.equals("_PRODUCT_VERSION")
                                || value.equals("_JALTATOR_VERSION")
                                || value.equals("_VPVIEWER_VERSION")
                                || value.equals("_AG_VERSION")
                                || value.equals("_BPVA_VERSION")
                            || value.equals("_BPVAWFM_VERSION")
                                || value.equals("_ELABORVIEW_VERSION")) {
                            String versionText = "11.0";
                            finalValue = "PlatformConstants.JALTATOR_VERSION";
                            hasCompilerVariable = true;
                        } else {
                            // Other underscore-prefixed values are still emitted as plain string
                            // literals; the warning only points them out.
                            if (value.startsWith("_")) {
                                Logger.logWarning("Variable Value may not be 'converted'? " + key + " = " + value);
                            }
                            finalValue = "\"" + value + "\"";
                        }
                        VariableEntry variable = new VariableEntry(key, finalValue, hasCompilerVariable);
                        variableList.add(variable);
                        variableByName.put(variable.name, variable);
                    }

                    // version
                    {
                        String versionText = "11.0";
                        // The derived sys.version entry is emitted as field sys_version, since
                        // VariableEntry turns dots into underscores, and it is always
                        // version-derived.
                        VariableEntry variable = new VariableEntry("sys.version", "PlatformConstants.JALTATOR_VERSION", true);
                        variableList.add(variable);
                        variableByName.put(variable.name, variable);
                    }
                    // full name
                    {
                        // PRODUCT_NAME must be among the parsed variables. Its stored value is
                        // already a Java expression, so a value Foo yields "Foo" + " " +
                        // PlatformConstants.JALTATOR_VERSION, evaluated by the generated code when
                        // its class loads.
                        String fullName = ((VariableEntry) variableByName.get("PRODUCT_NAME")).value + " + \" \" + " + "PlatformConstants.JALTATOR_VERSION";
                        VariableEntry variable = new VariableEntry("sys.fullName", fullName, true);
                        variableList.add(variable);
                        variableByName.put(variable.name, variable);
                    }

                    String indent = "\t";
                    {
                        ps.print(indent);
                        // AllVariables is declared blank final and assigned in the static block
                        // written after the fields, because static initializers run in source
                        // order and the array must see the fields already built.
                        ps.print("public static final VariableIntf[] AllVariables;");
                        ps.println();
                        Iterator iterator = variableList.iterator();
                        while (iterator.hasNext()) {
                            VariableEntry variable = (VariableEntry) iterator.next();
                            ps.print(indent);
                            ps.print("public static final VariableIntf ");
                            // Each line reads like public static final VariableIntf sys_version =
                            // new VariableIntf("sys.version", PlatformConstants.JALTATOR_VERSION);
                            // with the raw key quoted and the value inserted as code.
                            ps.print(variable.javaName + " = new VariableIntf(\"" + variable.name + "\", " + variable.value + ");");
                            ps.println();
                        }

                        ps.print(indent);
                        ps.print("static {");
                        ps.println();
                        ps.print(indent);
                        ps.print(indent);

                        // Array entries follow variableList order, so parsed variables come first
                        // and sys.version and sys.fullName last; every element carries a trailing
                        // comma, which Java array initializers accept.
                        ps.print("AllVariables = new VariableIntf[] {");
                        ps.println();
                        iterator = variableList.iterator();
                        while (iterator.hasNext()) {
                            VariableEntry variable = (VariableEntry) iterator.next();
                            ps.print(indent);
                            ps.print(indent);
                            ps.print(indent);
                            ps.print(indent);
                            ps.print(variable.javaName + ", ");
                            ps.println();
                        }

                        ps.print(indent);
                        ps.print(indent);
                        ps.print("};");
                        ps.println();
                        ps.print(indent);
                        ps.print("}");
                        ps.println();
                        ps.println();
                    }

                    String nameAttribute = applicationElement.getAttribute(XmlAttributeNames.KEY_NAME, (String) null);
                    // A missing name attribute yields a null expression, which is then written as
                    // return null; in the generated method.
                    ExpressionResult nameExpressionResult = toJavaExpression(nameAttribute, variableByName);
                    String name = nameExpressionResult.expression;
                    {
                        String indent2 = "\t";
                        ps.print(indent2);
                        ps.print("@Override");
                        ps.println();
                        ps.print(indent2);
                        ps.print("public final String getApplicationName() {");
                        ps.println();
                        ps.print(indent2);
                        ps.print(indent2);
                        ps.print("return " + name + ";");
                        ps.println();
                        ps.print(indent2);
                        ps.print("}");
                        ps.println();
                        ps.println();
                    }

                    // Launchers are collected first so their fields and the AllLaunchers array can
                    // be written in the same order.
                    Collection launcherList = new ArrayList();
                    // uninstaller
                    {
                        boolean hasCompilerVariable;
                        String uninstallerMenuName;
                        boolean excludeFromMenu = false;
                        // Walks from the root through the installer GUI's application with id
                        // installer, its installation screen, that screen's program-group creation
                        // action and the serialized bean down to a string element. Each step takes
                        // the first child with the tag, or the first whose attribute matches.
                        XmlElement uninstallerNameElement = findElement(rootElement, new ElementQuery[]{new ElementQuery(XmlTagNames.INSTALLER_GUI_TAG), new ElementQuery(XmlTagNames.APPLICATIONS_TAG), new ElementQuery(XmlTagNames.APPLICATION_TAG, XmlAttributeNames.KEY_ID, "installer"), new ElementQuery(XmlTagNames.SCREENS_TAG), new ElementQuery(XmlTagNames.SCREEN_TAG, XmlAttributeNames.KEY_BEAN_CLASS, "com.install4j.runtime.beans.screens.InstallationScreen"), new ElementQuery(XmlTagNames.ACTIONS_TAG), new ElementQuery(XmlTagNames.ACTION_TAG, XmlAttributeNames.KEY_BEAN_CLASS, "com.install4j.runtime.beans.actions.desktop.CreateProgramGroupAction"), new ElementQuery(XmlTagNames.SERIALIZED_BEAN_TAG), new ElementQuery(XmlTagNames.JAVA_TAG), new ElementQuery(XmlTagNames.OBJECT_TAG), new ElementQuery(XmlTagNames.VOID_TAG), new ElementQuery(XmlTagNames.STRING_TAG)});
                        if (uninstallerNameElement != null) {
                            // The first text child of that string element supplies the menu name
                            // before placeholder conversion.
                            uninstallerMenuName = uninstallerNameElement.getText(0).getData2();
                        } else {
                            // Fallback when the path is not found: the application's raw name
                            // attribute plus Uninstaller, which the next call converts like any
                            // other text.
                            uninstallerMenuName = applicationElement.getAttribute(XmlAttributeNames.KEY_NAME, (String) null) + " Uninstaller";
                        }
                        ExpressionResult nameResult = toJavaExpression(uninstallerMenuName, variableByName);
                        uninstallerMenuName = nameResult.expression;
                        hasCompilerVariable = nameResult.hasCompilerVariable;
                        String executableDir = ".";
                        // uninstall contains no placeholder, so it becomes the literal "uninstall"
                        // with no version use.
                        ExpressionResult executableNameResult = toJavaExpression("uninstall", variableByName);
                        String executableName = executableNameResult.expression;
                        boolean executableNameHasVariable = executableNameResult.hasCompilerVariable;
                        // The uninstaller is added before any parsed launcher, so it is always the
                        // first entry of the generated AllLaunchers array. Its directory . gives
                        // the path "./" + "uninstall", and its null icon is written as an empty
                        // string.
                        LauncherEntry launcher = new LauncherEntry("uninstaller", "uninstaller", excludeFromMenu, uninstallerMenuName, hasCompilerVariable, executableDir, executableName, executableNameHasVariable, null);
                        launcherList.add(launcher);
                    }

                    // launchers
                    XmlElement launchersElement = rootElement.getChild(XmlTagNames.LAUNCHERS_TAG, 0);
                    // The root must contain a launchers element, and each launcher child needs an
                    // executable child, read below.
                    iter = launchersElement.childIterator(XmlTagNames.LAUNCHER_TAG);
                    while (iter.hasNext()) {
                        XmlElement launcherElement = (XmlElement) iter.next();
                        XmlElement executableElement = launcherElement.getChild(XmlTagNames.EXECUTABLE_TAG, 0);
                        // Derives the generated field name: spaces become underscores and hyphens
                        // and parentheses are dropped, so a launcher named My Tool (x64) yields
                        // My_Tool_x64. Other characters pass through unchanged, and names that
                        // coincide after this give duplicate fields.
                        String javaName = launcherElement.getAttribute(XmlAttributeNames.KEY_NAME, (String) null).replace(" ", "_").replace("-", "").replace("(", "").replace(")", "");
                        String id = launcherElement.getAttribute(XmlAttributeNames.KEY_ID, (String) null);

                        boolean excludeFromMenu = launcherElement.getBooleanAttribute(XmlAttributeNames.KEY_EXCLUDE_FROM_MENU, true);
                        String menuNameAttr = launcherElement.getAttribute(XmlAttributeNames.KEY_MENU_NAME, (String) null);
                        ExpressionResult menuNameResult = toJavaExpression(menuNameAttr, variableByName);
                        menuNameAttr = menuNameResult.expression;
                        boolean menuNameHasVariable = menuNameResult.hasCompilerVariable;

                        // The executable directory is used raw, without placeholder conversion,
                        // and is later joined into a string literal.
                        String executableDir = executableElement.getAttribute(XmlAttributeNames.KEY_EXECUTABLE_DIR, (String) null);
                        ExpressionResult executableNameResult = toJavaExpression(executableElement.getAttribute(XmlAttributeNames.KEY_NAME, (String) null), variableByName);
                        String executableName = executableNameResult.expression;
                        boolean executableNameHasVariable = executableNameResult.hasCompilerVariable;
                        String iconFile = executableElement.getAttribute(XmlAttributeNames.KEY_ICON_FILE, (String) null);

                        LauncherEntry launcher = new LauncherEntry(javaName, id, excludeFromMenu, menuNameAttr, menuNameHasVariable, executableDir, executableName, executableNameHasVariable, iconFile);
                        launcherList.add(launcher);
                    }

                    {
                        String indent2 = "\t";
                        ps.print(indent2);
                        ps.print("public static final LauncherIntf[] AllLaunchers;");
                        ps.println();
                        Iterator iterator = launcherList.iterator();
                        while (iterator.hasNext()) {
                            LauncherEntry launcher = (LauncherEntry) iterator.next();
                            ps.print(indent2);
                            ps.print("public static final LauncherIntf ");
                            // Writes one field per launcher; for directory bin and executable name
                            // "tool" the path argument becomes "bin/" + "tool". An excluded
                            // launcher gets null, false in place of its menu name and flag,
                            // whatever its menuName attribute holds.
                            ps.print(launcher.name + " = new LauncherIntf("
                                    // LauncherId
                                    + "\"" + launcher.id + "\"" + ", "
                                    // MenuNamePath
                                    + (launcher.excludeFromMenu ? "null, false" : launcher.menuName + ", " + launcher.menuNameHasVariable) + ", "
                                    // Name
                                    + launcher.executableName + ", "
                                    // ExecutablePath
                                    + "\"" + launcher.executableDir + "/" + "\"" + " + " + launcher.executableName + ", "
                                    // ExecutablePathHasVariable
                                    + launcher.executableNameHasVariable + ", "
                                    // IconFile
                                    + "\"" + (launcher.iconFile == null ? "" : launcher.iconFile) + "\"" + ");");
                            ps.println();
                        }

                        ps.print(indent2);
                        ps.print("static {");
                        ps.println();
                        ps.print(indent2);
                        ps.print(indent2);

                        // AllLaunchers is filled in the static block after the launcher fields,
                        // for the same source-order reason as AllVariables.
                        ps.print("AllLaunchers = new LauncherIntf[] {");
                        ps.println();
                        iterator = launcherList.iterator();
                        while (iterator.hasNext()) {
                            LauncherEntry launcher = (LauncherEntry) iterator.next();
                            ps.print(indent2);
                            ps.print(indent2);
                            ps.print(indent2);
                            ps.print(indent2);
                            ps.print(launcher.name + ", ");
                            ps.println();
                        }

                        ps.print(indent2);
                        ps.print(indent2);
                        ps.print("};");
                        ps.println();
                        ps.print(indent2);
                        ps.print("}");
                        ps.println();
                        ps.println();
                    }
                    {
                        String indent2 = "\t";
                        ps.print(indent2);
                        ps.print("@Override");
                        ps.println();
                        ps.print(indent2);
                        ps.print("public LauncherIntf[] getAllLaunchers() {");
                        ps.println();
                        ps.print(indent2);
                        ps.print(indent2);
                        ps.print("return AllLaunchers;");
                        ps.println();
                        ps.print(indent2);
                        ps.print("}");
                        ps.println();
                        ps.println();
                    }

                    {
                        String indent2 = "\t";
                        ps.print(indent2);
                        ps.print("@Override");
                        ps.println();
                        ps.print(indent2);
                        ps.print("public VariableIntf[] getAllVariables() {");
                        ps.println();
                        ps.print(indent2);
                        ps.print(indent2);
                        ps.print("return AllVariables;");
                        ps.println();
                        ps.print(indent2);
                        ps.print("}");
                        ps.println();
                        ps.println();
                    }

                    ps.print("}");
                } finally {
                    // Closing the PrintStream also closes the file stream beneath it; the outer
                    // finally still closes that stream if the PrintStream was never created.
                    ps.close();
                }
            } finally {
                out.close();
            }
            // Reached only when generation finished without an exception.
            Logger.logMessage("Generate Done. " + outputFile.getCanonicalPath());
        } catch (Exception e) {
            Logger.logErrorException(e);
        }
    }

    /**
     * Converts attribute text into a Java expression: text outside ${compiler:NAME} tokens becomes
     * quoted literals and each token becomes the referenced variable's stored expression, joined
     * with +. For ${compiler:PRODUCT_NAME} Uninstaller, with PRODUCT_NAME stored as "Foo", the
     * result is "Foo" + " Uninstaller".
     */
    private static ExpressionResult toJavaExpression(String value, Map variableByName) {
        String compilerToken = "${compiler:";

        // Null stays a null expression, so callers emit null; an empty string becomes the empty
        // literal.
        if (value == null || value.length() == 0) {
            return new ExpressionResult(value == null ? null : "\"" + value + "\"", false);
        }

        // Text without any token is returned as one quoted literal with no variable use.
        if (value.indexOf(compilerToken) == -1) {
            return new ExpressionResult("\"" + value + "\"", false);
        }

        StringBuffer sb = new StringBuffer();
        boolean hasCompilerVariable = false;
        int pos = 0;
        int p1 = value.indexOf(compilerToken, pos);
        // pos marks the first character not yet emitted and p1 the next token start; each +
        // separator is added only when something already precedes it.
        while (p1 > -1) {
            if (p1 > pos) {
                if (sb.length() > 0) {
                    sb.append(" + ");
                }
                sb.append("\"" + value.substring(pos, p1) + "\"");
            }

            // The first closing brace after the token start ends the name, so a name cannot
            // contain a brace.
            int p2 = value.indexOf("}", p1);
            if (p2 > -1) {
                String variableName = value.substring(p1 + compilerToken.length(), p2);
                VariableEntry variable = (VariableEntry) variableByName.get(variableName);
                if (variable != null) {
                    // The result reports version use if any referenced variable carries it, such
                    // as one holding PlatformConstants.JALTATOR_VERSION.
                    hasCompilerVariable |= variable.usesVersion;

                    if (sb.length() > 0) {
                        sb.append(" + ");
                    }
                    sb.append(variable.value);
                } else {
                    // An unknown name is warned about and its whole token, braces included, is
                    // kept as literal text.
                    Logger.logWarning("Failed to find the variable: " + variableName);
                    if (sb.length() > 0) {
                        sb.append(" + ");
                    }
                    sb.append("\"" + value.substring(p1, p2 + 1) + "\"");
                }

                // Scanning resumes just after the closing brace.
                pos = p2 + 1;
                p1 = value.indexOf(compilerToken, pos);
            } else {
                p1 = -1;
            }
        }
        // Any text after the last token becomes a final literal.
        if (pos < value.length()) {
            if (sb.length() > 0) {
                sb.append(" + ");
            }
            sb.append("\"" + value.substring(pos) + "\"");
        }
        return new ExpressionResult(sb.toString(), hasCompilerVariable);
    }

    /**
     * Follows the queries one level at a time from rootElement, each match becoming the parent for
     * the next query, and returns the last match, or null at the first level without one.
     */
    private static XmlElement findElement(XmlElement rootElement, ElementQuery[] queries) {
        XmlElement parent = rootElement;
        for (int i = 0; i < queries.length; i++) {
            ElementQuery query = queries[i];
            XmlElement element = null;
            // With an attribute condition, the first child with the tag whose attribute equals the
            // wanted value wins; a child lacking the attribute gives null and does not match.
            if (query.attributeName != null) {
                Iterator iter = parent.childIterator(query.tagName);
                while (iter.hasNext()) {
                    XmlElement child = (XmlElement) iter.next();
                    String attrValue = child.getAttribute(query.attributeName, (String) null);
                    if (query.attributeValue.equals(attrValue)) {
                        element = child;
                        break;
                    }
                }
            } else {
                // Without a condition, the first child with the tag is taken.
                element = parent.getChild(query.tagName, 0);
            }

            // On a miss, logs the parent and the query and, for attribute queries, each
            // candidate's attribute value, showing what was available at that level.
            if (element == null) {
                Logger.logInfo(">>> failed to retrieve xml element: " + parent + ", " + query.tagName + ", " + query.attributeName + ", " + query.attributeValue);
                if (query.attributeName != null) {
                    Iterator iter = parent.childIterator(query.tagName);
                    while (iter.hasNext()) {
                        XmlElement e = (XmlElement) iter.next();
                        String attrValue = e.getAttribute(query.attributeName, (String) null);
                        Logger.logInfo(">> " + query.attributeName + " = " + attrValue);
                    }
                }
                return null;
            }

            parent = element;
        }
        return parent;
    }

}
