// Stand-in for PermissionsDispatcher's GrantableRequest (permissions.dispatcher): a PermissionRequest
// that can also run the guarded action once the permission is granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
