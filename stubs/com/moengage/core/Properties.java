/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): an event's
   attributes. */
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public Properties addAttribute(String name, Object value) {
        mAttributes.put(name, value);
        return this;
    }

    public Map<String, Object> getAttributes() {
        return mAttributes;
    }
}
