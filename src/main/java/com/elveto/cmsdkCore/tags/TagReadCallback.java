package com.elveto.cmsdkCore.tags;

/**
 * Gets the result of a tag read on the main thread: exactly one success or one failure.
 */
public interface TagReadCallback {

    void onTagsReadSuccess(BaseReadHolder holder);

    void onTagsReadFailure();
}
