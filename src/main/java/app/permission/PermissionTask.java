/*
 * A Runnable that, when run, passes the stored granted flag to PermissionHandlerKt.c with a null
 * first argument; only the flag is kept from the constructor.
 */
package app.permission;

import com.moengage.pushbase.internal.permission.PermissionHandlerKt;

import pushpermission.PermissionRequest;

final public class PermissionTask implements Runnable
{
    public final boolean granted;

    public PermissionTask(final PermissionRequest request, final boolean granted)
    {
        this.granted = granted;
    }

    @Override
    public final void run()
    {
        PermissionHandlerKt.c(null, granted);
    }

}
