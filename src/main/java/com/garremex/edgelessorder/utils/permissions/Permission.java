/*
 * Immutable answer for one permission, built by RxPermissions either straight from an existing
 * grant or from the system's reply.
 */
package com.garremex.edgelessorder.utils.permissions;

/**
 * One permission and whether it was granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * False when the permission was granted before asking.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
