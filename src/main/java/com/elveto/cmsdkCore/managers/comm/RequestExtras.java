package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.util.JSONParserUtil;

import java.util.Map;

/**
 * Extra data reaches the request builders either as a map or as the JSON text kept in the database.
 */
final class RequestExtras {

    private RequestExtras() {
    }

    /** @return the extra data as a map, or null when there is none. */
    static Map<?, ?> asMap(Object extraData) {
        if (extraData instanceof Map) {
            return ((Map<?, ?>) extraData).isEmpty() ? null : (Map<?, ?>) extraData;
        }
        if (extraData instanceof String) {
            Map<String, String> parsed = JSONParserUtil.parseEventExtra((String) extraData);
            return parsed.isEmpty() ? null : parsed;
        }
        return null;
    }
}
