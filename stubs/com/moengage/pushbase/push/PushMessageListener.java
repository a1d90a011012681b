/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): the app's hook into
   the push messages it would show. No push arrives by itself. */
package com.moengage.pushbase.push;

public class PushMessageListener {
}
