/*
 * Unchecked exception whose message names the unregistered permissions, or reports none registered
 * when given null.
 */
package com.meltefen.permission;

/**
 *    desc   : 未注册权限异常
 */
final class ManifestRegisterException extends RuntimeException {

    ManifestRegisterException(String permissions) {
        super(permissions == null ? "No permissions are registered in the manifest file" :
                permissions + ": Permissions are not registered in the manifest file");
    }
}
