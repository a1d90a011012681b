package com.elveto.cmsdkCore.tags;

import android.content.Context;

import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.logic.tags.BaseTagSendingContext;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;

import java.util.Map;

/**
 * A tag set or removed by the app. Tags are queued in the database first; a queued tag is sent
 * with flushFromDatabase and leaves the queue when the server answered (success or a tag error).
 */
public abstract class BaseTag {

    /** What became of a sent tag. */
    public enum BaseTagProcessResponseResult {
        /** The server took the tag. */
        Processed,
        /** The server refused the tag's key or value; it is dropped. */
        RemovedOnTagError,
        /** The server could not be reached or failed; the tag stays queued. */
        KeepInDbOnServerFailure
    }

    /** The row this tag was read from, or null for a tag made by the app. */
    protected Itemable itemable;

    /** Tags of one class share a sender. */
    public abstract String getTagClassKey();

    /** @return the id of the queued row, or a negative value when it was not stored. */
    public abstract long saveToDb(Context context, long userId);

    protected abstract long getUserId();

    /** A tag without a value to set is a removal. */
    protected abstract boolean isDelete();

    /** Puts the tag's fields into its request's descriptor. */
    protected abstract void putFields(Map<Object, Object> descriptor);

    /** The tag's Create, or Delete for a removal, call of its web service (its class key). */
    private RequestBuilder createRequestBuilder() {
        return new RequestBuilder() {
            @Override
            public String getWsName() {
                return getTagClassKey();
            }

            @Override
            public String getMethod() {
                return isDelete() ? "Delete" : "Create";
            }

            @Override
            public Map<Object, Object> createDescriptor() {
                Map<Object, Object> map = super.createDescriptor();
                putFields(map);
                return map;
            }
        };
    }

    public Itemable getItemableIfProvided() {
        return itemable;
    }

    /** Sends this queued tag as its user and reports the result to the sending context's callback. */
    public void flushFromDatabase(final Context context, final BaseTagSendingContext sendingContext) {
        final long userId = getUserId();
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(context,
                RequestHolderFactory.Priority.MEDIUM, userId, createRequestBuilder(),
                new RequestHolderFactory.RequestHolderResponseProcessor() {
                    @Override
                    public void onProcessResponse(Map<?, ?> data) {
                        BaseTagProcessResponseResult result;
                        if (data == null) {
                            result = BaseTagProcessResponseResult.KeepInDbOnServerFailure;
                        } else {
                            String code = String.valueOf(data.get(RequestProcessor.CODE));
                            result = RequestProcessor.SUCCESS_CODE.equals(code)
                                    ? BaseTagProcessResponseResult.Processed
                                    : BaseTagProcessResponseResult.RemovedOnTagError;
                        }
                        if (result != BaseTagProcessResponseResult.KeepInDbOnServerFailure && itemable != null) {
                            new CMSDKDatabaseFetcher(context).deleteItemable(itemable);
                        }
                        if (sendingContext != null && sendingContext.getCallback() != null) {
                            sendingContext.getCallback().onTagProcessed(context, BaseTag.this, userId, result, sendingContext);
                        }
                    }
                }));
    }
}
