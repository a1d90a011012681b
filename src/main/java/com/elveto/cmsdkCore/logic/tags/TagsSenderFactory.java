package com.elveto.cmsdkCore.logic.tags;

import android.content.Context;

import com.elveto.cmsdkCore.db.Itemable;

/**
 * Makes the sender of one tag table.
 */
public class TagsSenderFactory {

    public BaseTagsSender createTagSender(Context context, Itemable itemable) {
        return new BaseTagsSender(context, itemable);
    }
}
