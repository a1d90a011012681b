/*
 * Describes the MediaTag.ReadAll call for several media items. Each holder becomes a small map
 * with its id and, when present, its kind.
 */
package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.tags.MediaItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the MediaTag/ReadAll request: the tags of several media items, optionally only some names.
 */
public class MediaTagReadAllRequestBuilder extends RequestBuilder {

    public static final String WS = "MediaTag";

    private final List<MediaItemHolder> mediaItems;
    private final List<String> tagNames;

    public MediaTagReadAllRequestBuilder(List<MediaItemHolder> mediaItems, List<String> tagNames) {
        this.mediaItems = mediaItems;
        this.tagNames = tagNames;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "ReadAll";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        // media_items is always sent; a null list sends an empty one.
        List<Map<Object, Object>> items = new ArrayList<>();
        if (mediaItems != null) {
            for (MediaItemHolder item : mediaItems) {
                Map<Object, Object> entry = new HashMap<>();
                entry.put("media_id", item.getMediaId());
                // The kind is sent as its toString() text and left out when it is null.
                if (item.getMediaKind() != null) entry.put("media_kind", item.getMediaKind().toString());
                items.add(entry);
            }
        }
        map.put("media_items", items);
        // A null or empty list of names omits tag_names, so all tags of the items are requested.
        if (tagNames != null && !tagNames.isEmpty()) map.put("tag_names", tagNames);
        return map;
    }
}
