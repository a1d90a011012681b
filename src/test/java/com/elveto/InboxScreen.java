package com.elveto;

import com.elveto.cmsdk.inbox.InboxContext;
import com.elveto.cmsdk.managers.inbox.InboxManager;

/**
 * An inbox screen for the tests: keeps the inbox context the SDK last showed it.
 */
public class InboxScreen implements InboxManager.InboxManagerCallback {

    public volatile InboxContext shown;
    public volatile int failures;

    @Override
    public void setLoading(boolean isLoading, InboxManager.FetchDirection direction) {
    }

    @Override
    public void updateInboxContext(InboxContext inboxContext) {
        shown = inboxContext;
    }

    @Override
    public void onUpdateFailed() {
        failures++;
    }
}
