/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): the data centres
   an app can be set to. */
package com.moengage.core;

public enum DataCenter {
    DATA_CENTER_1, DATA_CENTER_2, DATA_CENTER_3, DATA_CENTER_4
}
