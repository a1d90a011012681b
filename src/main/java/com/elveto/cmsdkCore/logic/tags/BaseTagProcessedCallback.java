package com.elveto.cmsdkCore.logic.tags;

import android.content.Context;

import com.elveto.cmsdkCore.tags.BaseTag;

/**
 * Told when a sent tag has been answered.
 */
public interface BaseTagProcessedCallback {

    void onTagProcessed(Context context, BaseTag baseTag, long userId,
                        BaseTag.BaseTagProcessResponseResult resultMode,
                        BaseTagSendingContext baseTagSendingContext);
}
