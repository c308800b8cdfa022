package com.caldatro.artemislite.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Callbacks for the result of a permission request: granted, denied or blocked permissions.
 */

public abstract class PermissionHandler
{
    private final static String TAG = PermissionHandler.class.getSimpleName();
    private final static boolean LOCAL_LOGV = false;

    /**
     * The only callback subclasses must implement.
     */
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> denied)
    {
        // The toast text is fixed, whatever the list holds.
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

    public boolean onBlocked(Context context, ArrayList<String> denied)
    {
        // Returns false by default.
        return false;
    }

    /**
     * The default implementation is to call onDenied with the blocked permissions. Overwrite to
     * add handling of blocked permissions.
     */
    public void onJustBlocked(Context context, ArrayList<String> denied, ArrayList<String> blocked)
    {
        // The blocked list is passed in place of the denied one.
        onDenied(context, blocked);
    }


}
