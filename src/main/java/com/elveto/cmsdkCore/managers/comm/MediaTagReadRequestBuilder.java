/*
 * Describes the MediaTag.Read call for the media items carrying one tag. The two public
 * constructors choose the mode. The first pages by offset and limit with no dates. The second
 * takes a creation period and sets offset and limit to -1, which the descriptor then leaves out.
 * period_is_client is always sent, as 1 or 0.
 */
package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Date;
import java.util.Map;

/**
 * Builds the MediaTag/Read request: the media items that carry a tag, by page (offset and limit)
 * or by creation period.
 */
public class MediaTagReadRequestBuilder extends RequestBuilder {

    public static final String WS = "MediaTag";

    private final String tagName;
    private final int offset;
    private final int limit;
    private final Date periodStart;
    private final Date periodEnd;
    private final boolean periodIsClient;

    public MediaTagReadRequestBuilder(String tagName, int offset, int limit, boolean periodIsClient) {
        this(tagName, offset, limit, null, null, periodIsClient);
    }

    public MediaTagReadRequestBuilder(String tagName, Date periodStart, Date periodEnd, boolean periodIsClient) {
        // With -1, both checks in createDescriptor fail, so neither offset nor limit is sent.
        this(tagName, -1, -1, periodStart, periodEnd, periodIsClient);
    }

    private MediaTagReadRequestBuilder(String tagName, int offset, int limit, Date periodStart, Date periodEnd,
                                       boolean periodIsClient) {
        this.tagName = tagName;
        this.offset = offset;
        this.limit = limit;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.periodIsClient = periodIsClient;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Read";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        map.put("tag_value", tagName);
        // Offset 0 is sent but limit 0 is not: (tag, 0, 20) sends offset 0 and limit 20, while
        // (tag, 0, 0) sends only offset 0.
        if (offset >= 0) map.put("offset", offset);
        if (limit > 0) map.put("limit", limit);
        PersistentConfiguration configuration = PersistentConfiguration.getInstance();
        // Each bound is independent, so either date can be null to leave that side of the period
        // open.
        if (periodStart != null) map.put("date_created_gt", configuration.buildTimeStampNoDelta(periodStart));
        if (periodEnd != null) map.put("date_created_lt", configuration.buildTimeStampNoDelta(periodEnd));
        map.put("period_is_client", periodIsClient ? 1 : 0);
        return map;
    }
}
