/*
 * A contract for handing a request's response back to its caller, optionally with a follow-up
 * Runnable, or for handing back a VolleyError instead.
 */
package app.net;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface ResponseDelivery
{

    void postResponse(final Request request, final com.android.volley.Response response, final Runnable runnable);

    void deliverResponse(final Request request, final com.android.volley.Response response);

    void postError(final Request request, final VolleyError error);

}
