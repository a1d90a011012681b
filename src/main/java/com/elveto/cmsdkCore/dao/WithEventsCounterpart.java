package com.elveto.cmsdkCore.dao;

import com.elveto.cmsdkCore.events.Event;

/**
 * A stored event row that can be turned back into the event it was saved from.
 */
public interface WithEventsCounterpart {

    Event getEventCopy();
}
