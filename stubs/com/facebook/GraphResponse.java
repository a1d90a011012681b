/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook;

public class GraphResponse {
}
