package com.elveto.cmsdkCore.dao;

import com.elveto.cmsdkCore.tags.BaseTag;

/**
 * A stored tag row that can be turned back into the tag it was saved from.
 */
public interface WithTagsCounterpart {

    BaseTag getTagCopy();
}
