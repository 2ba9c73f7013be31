// Stand-in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher): what a rationale
// screen calls to ask again (proceed) or to give up (cancel).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
