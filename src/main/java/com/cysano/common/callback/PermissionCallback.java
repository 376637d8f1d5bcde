/*
 * Receives whether a permission was granted, together with the request code the caller passed.
 */
package com.cysano.common.callback;

public interface PermissionCallback {
    void onResult(boolean granted, int requestCode);
}
