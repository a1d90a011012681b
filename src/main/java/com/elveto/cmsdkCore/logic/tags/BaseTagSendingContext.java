package com.elveto.cmsdkCore.logic.tags;

/**
 * Why a tag is being sent, and who is told of the result.
 */
public class BaseTagSendingContext {

    public enum Mode {
        /** A queued tag is sent from the database. */
        FlushingTags
    }

    private final Mode mode;
    private final BaseTagProcessedCallback callback;

    public BaseTagSendingContext(Mode mode, BaseTagProcessedCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }

    public Mode getMode() {
        return mode;
    }

    public BaseTagProcessedCallback getCallback() {
        return callback;
    }
}
