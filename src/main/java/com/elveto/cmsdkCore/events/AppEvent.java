/*
 * Models an app activity event. The constructors normalise the event type and fill the extra data.
 * returnObjectMap turns the event into the map sent to the "AppEvent" web service, while saveToDb
 * and the DbAppEvent constructor move it to and from the AppEvents table. A type string found in
 * EventTypes is kept, an empty one becomes app_action, and any other string becomes app_action
 * with that string stored under the "action" extra key. The payload merges action, action text,
 * title and extra data with network details from CMSDKInternalEventUtils.
 */
package com.elveto.cmsdkCore.events;

import android.content.Context;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbAppEvent;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.util.JSONBuilderUtil;
import com.elveto.cmsdkCore.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppEvent extends Event {

	private static final String WEB_SERVICE = "AppEvent";
	private static final long serialVersionUID = 4641741338710717414L;

	/**
	 * Only the protected constructor sets these, and returnObjectMap copies each non-empty one
	 * into the extra payload.
	 */
	protected String eventType, action, actionText, title;

	/**
	 * Holds the row this event was rebuilt from and is null for new events. It is transient, so it
	 * is not serialized with the event.
	 */
	private transient DbAppEvent dbAppEvent;

	public enum EventTypes {
        app_action, background, resume, uninstall,
        purchase, install, file_scan, restore, upload, download,
        service_upgrade, error, service_limit, media_consumption,
        earn_points, redeem_points, consumer_create, device_create, subscription_create,
        playlist_create, coupon_redeem, coupon_create, search}

    public enum CMSDKInternalEventTypes {
        start, stop, upgrade, _startup_seq, set_profile
    }

	public AppEvent() {
	}

	protected AppEvent(String action, String actionText, String title, String eventType) {
		super(PersistentConfiguration.getInstance().getTimeStamp());
		this.action = action;
		this.actionText = actionText;
		this.title = title;
		// Example: "purchase" is kept as is, while "video_opened" gives event_type app_action plus
		// extra {action: video_opened}.
		if (TextUtils.isEmpty(eventType)) {
			this.eventType = AppEvent.EventTypes.app_action.toString();
		} else if (isNameInEventTypes(eventType)) {
			this.eventType = eventType;
		} else {
			// unknown types are sent as app_action with the type as action
			this.eventType = AppEvent.EventTypes.app_action.name();
			// The map is created here on demand because this branch writes into extraData during
			// construction.
			if (extraData == null) {
				extraData = new HashMap<>();
			}
			extraData.put(EventExtra.ACTION, eventType);
		}

        setMarkersData();
	}

	public AppEvent(String eventType) {
		this(eventType, null);
	}
	
	public AppEvent(String eventType, HashMap<String, String> extra) {
		this(null, null, null, eventType);
		setExtraData(extra);

        setMarkersData();
	}

	/**
	 * The delegated constructor first sets app_action and a current timestamp. The lines below
	 * then overwrite timestamp, location, type and extra data with the row's values, so the stored
	 * name is used without checking it against EventTypes.
	 */
	public AppEvent(DbAppEvent dbAppEvent) {
		this(null, null);
		this.dbAppEvent = dbAppEvent;
		timestamp = dbAppEvent.getTimestamp();
		latitude = dbAppEvent.getLatitude();
		longitude = dbAppEvent.getLongitude();
		eventType = dbAppEvent.getName();
		extraData = JSONParserUtil.parseEventExtra(dbAppEvent.getExtraData());
	}

	@Override
	public String getLogDescription() {
		return "AppEvent:" + getEventType() + "; extra:"
				+ (extraData != null ? extraData.toString() : "null");
	}

	/**
	 * Flat mode returns one map in which base keys overwrite event keys of the same name. Nested
	 * mode wraps the event map, which gets its own super.returnObjectMap(false), as the single
	 * element of "event_data_arr" inside the base map.
	 */
	@Override
	public Map<Object, Object> returnObjectMap(boolean flat) {
		// create a base for all event types
		Map<Object, Object> baseEvent = super.returnObjectMap(flat);

        Map<Object, Object> jsonObject = new HashMap<>();

        // This local map shadows the extraData field and collects every extra key for the payload.
        HashMap<Object, Object> extraData = new HashMap<>();

        if (!TextUtils.isEmpty(getAction())) {
            extraData.put(EventExtra.ACTION, getAction());
        }
        if (!TextUtils.isEmpty(getActionText())) {
            extraData.put("action_text", getActionText());
        }
        if (!TextUtils.isEmpty(getTitle())) {
            extraData.put("title", getTitle());
        }
        // This putAll runs after the action fields are added, so a field entry overrides them.
        // Example: action "play" with extraData {action: "x"} sends action "x".
        if (this.extraData != null && !this.extraData.isEmpty()) {
            extraData.putAll(this.extraData);
        }

        jsonObject.put("event_type", getEventType());
        // Network details are added in both branches. With no extras, addInternalExtra(null)
        // returns a map holding only the internal values.
        if (!extraData.isEmpty()) {
            JSONObject json = new JSONObject(extraData);
            json = CMSDKInternalEventUtils.addInternalExtra2Json(json);
            jsonObject.put("extra_event_data", json);
        } else {
            jsonObject.put("extra_event_data", CMSDKInternalEventUtils.addInternalExtra(null));
        }

		if (flat) {
			jsonObject.putAll(baseEvent);
			return jsonObject;
		} else {
			// put EVENT LIST into it (one event, but still a list)
			jsonObject.putAll(super.returnObjectMap(false));
			// event_time is dropped only from the outer wrapper; the event map inside the array
			// keeps its own copy.
			baseEvent.remove("event_time");
			List<Map<Object, Object>> eventDataList = new ArrayList<>();
			eventDataList.add(jsonObject);
			baseEvent.put("event_data_arr", JSONBuilderUtil.createJSONArray(eventDataList));
			// and return it now
			return baseEvent;
		}
	}

	// GETTERS/SETTERS

	public String getAction() {
		return action;
	}

	public String getActionText() {
		return actionText;
	}

	public String getTitle() {
		return title;
	}

	public String getEventType() {
		return eventType;
	}

    /**
     * The scan is exact and case-sensitive, and null gives false. CMSDKInternalEventTypes names
     * such as "start" are not in EventTypes, so through the constructor they become app_action
     * with an action extra.
     */
    protected boolean isNameInEventTypes(String eventType) {
        for (EventTypes type : EventTypes.values()) {
            if (type.name().equals(eventType))
                return true;
        }

        return false;
    }

	@Override
	protected void addValidatedExtraData(String key, String value) {
		// reserved keys are renamed
		if (key.equals(EventExtra.ACTION)) {
			key = EventExtra.ACTION_SUBST;
		}
		if (key.equals(EventExtra.NETWORK)) {
			key = EventExtra.NETWORK_SUBST;
		}
		// and finally, add to extra
		if (extraData != null) {
			extraData.put(key, value);
		}
	}

    @Override
    public Itemable getItemableExample() {
        return new DbAppEvent();
    }

    @Override
    public Itemable getItemableIfProvided() {
        return dbAppEvent;
    }

    @Override
    public void saveToDb(Context context, long clientEventId) {
        CMSDKDatabaseFetcher dbFetcher = new CMSDKDatabaseFetcher(context);
        // Extra data is stored as a JSON string, or as an empty string when there is none.
        dbFetcher.insertAppEvent(eventType, clientEventId, timestamp, getLatitude(), getLongitude(), extraData != null ? new JSONObject(extraData).toString() : "");
    }

    @Override
    public String getTableName() {
        return "AppEvents";
    }

    // GETTERS/SETTERS END

	@Override
	public String getWebService() {
		return WEB_SERVICE;
	}

    /**
     * Extra key names: ACTION and NETWORK are reserved for the SDK, and their _SUBST forms receive
     * caller values that use those names.
     */
    public static final class EventExtra {

        static final String ACTION = "action";
        static final String ACTION_SUBST = "_action";
        public static final String URL = "url";
        public static final String DURATION = "duration";
        public static final String GUI_DURATION = "gui_duration";
        public static final String TIME_DELTA = "time_delta";
        public static final String PREV_APP_VER = "prev_app_ver";
        public static final String PREV_APP_CODE = "prev_app_code";
        public static final String NETWORK = "_network";
        static final String NETWORK_SUBST = "__network";
        public static final String SDK_VER = "sdk_ver";
    }
}
