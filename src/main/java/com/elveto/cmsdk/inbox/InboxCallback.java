package com.elveto.cmsdk.inbox;

import com.elveto.cmsdk.dao.inbox.Message;

/**
 * Told by an inbox list when it was refreshed and when a message was tapped.
 */
public interface InboxCallback {

    /** @param success false when the update failed */
    void onAdapterRefreshed(boolean success);

    void onMessageClicked(Message message);
}
