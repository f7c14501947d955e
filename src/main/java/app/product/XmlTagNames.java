/*
 * Element tag names in the installer project XML, covering the application's variables, the
 * launchers with their executables, and the nested chain that findElement follows down to the
 * uninstaller's menu name string.
 */
package app.product;

interface XmlTagNames {
    public static final String PRODUCT_TAG = "install4j";
    public static final String APPLICATION_TAG = "application";
    public static final String VARIABLES_TAG = "variables";
    public static final String VARIABLE_TAG = "variable";
    public static final String LAUNCHERS_TAG = "launchers";
    public static final String LAUNCHER_TAG = "launcher";
    public static final String EXECUTABLE_TAG = "executable";
    /**
     * This tag and those after it, with application inserted after applications, form in order the
     * path that the uninstaller query walks from the root.
     */
    public static final String INSTALLER_GUI_TAG = "installerGui";
    public static final String APPLICATIONS_TAG = "applications";
    public static final String SCREENS_TAG = "screens";
    public static final String SCREEN_TAG = "screen";
    public static final String ACTIONS_TAG = "actions";
    public static final String ACTION_TAG = "action";
    public static final String SERIALIZED_BEAN_TAG = "serializedBean";
    public static final String JAVA_TAG = "java";
    public static final String OBJECT_TAG = "object";
    public static final String VOID_TAG = "void";
    public static final String STRING_TAG = "string";
}
