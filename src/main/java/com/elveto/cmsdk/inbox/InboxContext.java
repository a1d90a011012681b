package com.elveto.cmsdk.inbox;

import com.elveto.cmsdk.dao.inbox.Message;

import java.util.ArrayList;

/**
 * The inbox as loaded so far: its messages, newest first, and where the loaded pages stand.
 */
public class InboxContext {

    private ArrayList<Message> messages = new ArrayList<>();
    private boolean lastPage;
    private boolean hasNewerPage;
    private boolean isNew;

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages != null ? messages : new ArrayList<Message>();
    }

    public int size() {
        return messages.size();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public Message getItem(int index) {
        return messages.get(index);
    }

    /** No older page is left on the server. */
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean hasNewerPage() {
        return hasNewerPage;
    }

    public void setHasNewerPage(boolean hasNewerPage) {
        this.hasNewerPage = hasNewerPage;
    }

    /** The inbox holds messages not yet viewed. */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
