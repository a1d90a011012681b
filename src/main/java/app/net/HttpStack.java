/*
 * A one-method contract that runs a Volley request and either returns its network response or
 * throws VolleyError.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface HttpStack
{
    NetworkResponse performRequest(final Request request)
            throws VolleyError;
}
