// Stand-in for the permission helper's callback (com.hjq.permissions.OnPermissionCallback).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: a runtime permission was denied for good (no rationale to show any more). */
    void onDenied(List<String> permissions, boolean never);
}
