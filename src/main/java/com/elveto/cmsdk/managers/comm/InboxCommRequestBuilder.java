/*
 * Builds requests for the "Inbox" web service; the constructor used fixes the method name and
 * which fields are set, and createDescriptor picks the payload from those fields. An update sends
 * notification IDs plus status maps, and a delete sends only notification IDs. A read sends a
 * paging query with an in-app type, an active-status filter, an expiration check and the
 * configured limit. An Open request built with true sends an empty descriptor, while one built
 * with false falls into the read branch.
 */
package com.elveto.cmsdk.managers.comm;

import android.text.TextUtils;

import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.util.JSONBuilderUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxCommRequestBuilder extends RequestBuilder {

    public final static String NOTIFICAITON_IDS_KEY = "notification_ids";
    public final static String STATUSES_STATUS_KEY = "status";
    public final static String STATUSES_VALUE_KEY = "value";
    public final static String STATUS_NEW_VALUE = "is_new";

    private static final String CHECK_EXPIRATION_KEY = "check_expiration";
    private static final String TYPES_KEY = "types";
    private static final String TYPES_IN_APP_VALUE = "in-app";
    private static final String STATUSES_KEY = "statuses";
    private static final String STATUS_ACTIVE_VALUE = "active";
    private static final String LAST_RECEIVED_TIME_KEY = "last_received_time";
    private static final String ORDER_KEY = "order";
    private static final String LIMIT_KEY = "limit";

    public static final String WEB_SERVICE_OPEN_METHOD = "Open";
    public static final String WEB_SERVICE_READ_METHOD = "Read";
    public static final String WEB_SERVICE_UPDATE_METHOD = "Update";
    public static final String WEB_SERVICE_DELETE_METHOD = "Delete";

    public static final String WS = "Inbox";

    /**
     * The 'Z' is a quoted literal, not a zone pattern, so parse and format both use the
     * formatter's default time zone.
     */
    private final SimpleDateFormat sdfLastReceivedTime =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private String lastReceivedTime;

    private ArrayList<Map<Object, Object>> statuses;
    private ArrayList<Long> notification;
    private InboxManager.FetchDirection fetchDirection;

    /**
     * Set only by the boolean constructor; when it is false and no lists are set, the read query
     * is built.
     */
    private boolean openRequest;

    /**
     * Fixed by whichever constructor ran and returned unchanged by getMethod.
     */
    private final String method;

    public InboxCommRequestBuilder(String lastReceivedTime, InboxManager.FetchDirection fetchDirection) {
        this.lastReceivedTime = lastReceivedTime;
        this.fetchDirection = fetchDirection;

        this.method = WEB_SERVICE_READ_METHOD;
    }

    public InboxCommRequestBuilder(ArrayList<Long> notification) {
        this.notification = notification;

        this.method = WEB_SERVICE_DELETE_METHOD;
    }

    public InboxCommRequestBuilder(ArrayList<Long> notification, ArrayList<Map<Object, Object>> statuses) {
        this.notification = notification;
        this.statuses = statuses;

        this.method = WEB_SERVICE_UPDATE_METHOD;
    }

    public InboxCommRequestBuilder(boolean openRequest) {
        this.openRequest = openRequest;

        this.method = WEB_SERVICE_OPEN_METHOD;
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> descriptor = new HashMap<>();

        // Order matters: statuses is set only by the update constructor, while notification is set
        // by both update and delete, so checking statuses first tells the two apart; the read
        // branch runs only when neither list is set and openRequest is false.
        if (statuses != null) {
            descriptor.put(NOTIFICAITON_IDS_KEY, new JSONArray(notification));
            descriptor.put(STATUSES_KEY, JSONBuilderUtil.createJSONArray(statuses));
        } else if (notification != null) {
            descriptor.put(NOTIFICAITON_IDS_KEY, new JSONArray(notification));
        } else if (!openRequest) {
            if (!TextUtils.isEmpty(lastReceivedTime)) {

                try {
                    Date date = sdfLastReceivedTime.parse(lastReceivedTime);
                    long time = date.getTime();

                    long newTime;
                    if (fetchDirection == InboxManager.FetchDirection.OLDER) {
                        // Shifts the boundary one second away from the last received time in the
                        // fetch direction: a value ending in :30Z becomes :29Z for OLDER and :31Z
                        // for any other direction.
                        newTime = time - 1000;
                    } else {
                        newTime = time + 1000;
                    }

                    descriptor.put(LAST_RECEIVED_TIME_KEY, sdfLastReceivedTime.format(new Date(newTime)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    descriptor.put(LAST_RECEIVED_TIME_KEY, lastReceivedTime);
                }

                // OLDER pages are ordered newest first; any other direction, including null, is
                // ordered oldest first.
                descriptor.put(ORDER_KEY, fetchDirection == InboxManager.FetchDirection.OLDER ?
                        "desc" : "asc");
            } else {
                // With no cursor, the first page is requested newest first.
                descriptor.put(ORDER_KEY, "desc");
            }

            descriptor.put(CHECK_EXPIRATION_KEY, 1);
            descriptor.put(TYPES_KEY,
                    new JSONArray(new ArrayList<>(Arrays.asList(TYPES_IN_APP_VALUE))));
            // This local array shadows the statuses field and holds a single filter with status
            // "active" and value 1.
            JSONArray statuses = new JSONArray();
            HashMap<String, Object> statusParam = new HashMap<>();
            statusParam.put(STATUSES_STATUS_KEY, STATUS_ACTIVE_VALUE);
            statusParam.put(STATUSES_VALUE_KEY, 1);
            statuses.put(new JSONObject(statusParam));
            descriptor.put(STATUSES_KEY, statuses);
            descriptor.put(LIMIT_KEY, Configuration.getInboxRequestLimit());
        }

        return descriptor;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getWsName() {
        return WS;
    }
}
