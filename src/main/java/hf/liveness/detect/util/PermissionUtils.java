/*
 * Reports true only when every permission in the list is already granted; an empty list also
 * returns true.
 */
package hf.liveness.detect.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionUtils {
    public static boolean checkPermissions(Context context, ArrayList<String> permissions) {
        // Works on a copy, so removing granted entries leaves the caller's list unchanged.
        ArrayList<String> newPermissions = new ArrayList<>(permissions);
        Iterator<String> it = newPermissions.iterator();
        while(it.hasNext()) {
            String perm = it.next();
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                it.remove();
            }
        }
        return newPermissions.size() == 0;
    }
}
