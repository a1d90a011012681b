/*
 * A list of EventResponseItem whose Object-typed lookups and removals go through typed overloads.
 * contains, indexOf, lastIndexOf and remove check the argument's type before reaching ArrayList.
 * size and removal by index pass through named helpers to the superclass.
 */
package com.sytaro.models;

import java.util.ArrayList;

public final class EventResponse extends ArrayList<EventResponseItem> {
    public boolean contains(EventResponseItem eventResponseItem) {
        return super.contains(eventResponseItem);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(EventResponseItem eventResponseItem) {
        return super.indexOf(eventResponseItem);
    }

    public int lastIndexOf(EventResponseItem eventResponseItem) {
        return super.lastIndexOf(eventResponseItem);
    }

    public final EventResponseItem removeAtIndex(int index) {
        return removeAt(index);
    }

    /**
     * Resolves to ArrayList.remove(int), which removes by position and shifts later elements left;
     * an index out of range throws IndexOutOfBoundsException.
     */
    public EventResponseItem removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final boolean contains(Object element) {
        // A null argument fails the instanceof test, as does any other type, so this returns false
        // even if the list holds a null element.
        if (element instanceof EventResponseItem) {
            return contains((EventResponseItem) element);
        }
        return false;
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof EventResponseItem) {
            return indexOf((EventResponseItem) element);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof EventResponseItem) {
            return lastIndexOf((EventResponseItem) element);
        }
        return -1;
    }

    public boolean remove(EventResponseItem eventResponseItem) {
        return super.remove(eventResponseItem);
    }

    @Override
    public final boolean remove(Object element) {
        if (element instanceof EventResponseItem) {
            return remove((EventResponseItem) element);
        }
        return false;
    }
}
