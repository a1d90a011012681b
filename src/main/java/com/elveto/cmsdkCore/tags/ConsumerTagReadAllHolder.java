/*
 * Holds the result of reading all consumer tags as a map from tag name to value, returned exactly
 * as passed in.
 */
package com.elveto.cmsdkCore.tags;

import java.util.HashMap;

/**
 * The consumer's tags: name to value.
 */
public class ConsumerTagReadAllHolder extends BaseReadHolder {

    private final HashMap<String, String> tags;

    public ConsumerTagReadAllHolder(HashMap<String, String> tags) {
        this.tags = tags;
    }

    public HashMap<String, String> getTags() {
        return tags;
    }
}
