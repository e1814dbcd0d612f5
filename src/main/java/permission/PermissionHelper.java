/*
 * Asks the platform whether the running app holds a named permission.
 */
package permission;

import android.content.Context;
import android.os.Process;

public class PermissionHelper {

    /**
     * The platform's check for this process: PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int check(Context context, String permission) {
        // The current process id and uid are passed, so the answer is about this app's own grants
        // and not those of a caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
