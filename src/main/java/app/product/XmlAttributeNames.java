/*
 * Attribute names read from the installer project XML: variable key and value pairs, launcher and
 * executable settings, element ids, and bean classes used to select matching children.
 */
package app.product;

interface XmlAttributeNames {
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";
    public static final String KEY_ID = "id";
    public static final String KEY_EXCLUDE_FROM_MENU = "excludeFromMenu";
    public static final String KEY_MENU_NAME = "menuName";
    public static final String KEY_EXECUTABLE_DIR = "executableDir";
    public static final String KEY_ICON_FILE = "iconFile";
    public static final String KEY_BEAN_CLASS = "beanClass";
}
