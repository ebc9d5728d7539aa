// Stand-in for the PermissionsDispatcher runtime: annotation, the permissions a method needs before it runs.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /**
     * This stub has only value(); PermissionsDispatcher's NeedsPermission also has maxSdkVersion,
     * which defaults to 0.
     */
    String[] value();
}
