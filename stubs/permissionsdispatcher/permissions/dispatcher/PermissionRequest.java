// Stand-in for the PermissionsDispatcher runtime: a pending request a rationale dialog can go on with or drop.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
