/*
 * Holds the string names of installer actions; the private constructor keeps the class from being
 * instantiated.
 */
package com.vp.platform.installer.action;

class ActionNames {

    public static final String INSTALL = "Install";

    public static final String FLOATING_LICENSE_SERVER = "FloatingLicenseServer";

    public static final String WORKSPACE_SETTING = "WorkspaceSetting";

    private ActionNames() {
    }
    
}
