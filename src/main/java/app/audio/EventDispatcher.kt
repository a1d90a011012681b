/*
 * Keeps one lazily created, process-wide dispatcher that holds listeners for string events.
 * release sends "release" to each listener, then drops the list and the shared instance, so the
 * next provider call builds a new, empty dispatcher.
 */
package app.audio

import java.util.ArrayList

// This class is used to dispatch events to the listeners
class EventDispatcher
private constructor() {
    private var listeners: MutableList<EventListener>? = ArrayList()
    companion object {
        private var instance: EventDispatcher? = null
        val provider: EventDispatcher? get() {
            if(instance == null) {
                instance = EventDispatcher()
            }
            return instance
        }
    }

    fun release()
    {
        if(listeners != null )
        {
            if(listeners!!.isNotEmpty())
            {
                for (listener in listeners!!) {
                    if(listener != null) {  listener.onEvent("release") }
                }
                listeners!!.clear()
            }
        }
        // Once the list is null, add and remove on this old instance do nothing.
        listeners = null
        instance = null
    }

    fun addListener(event: EventListener) { listeners?.add(event) }

    fun removeListener(listener: EventListener?) { if (listener != null) { listeners?.remove(listener) } }

    interface EventListener { fun onEvent(event: String) }
}
