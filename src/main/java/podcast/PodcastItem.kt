package podcast

/**
 * What the activity hands PodcastManager.bind2 when it starts the podcast player: told once the
 * service is bound.
 */
typealias PodcastItem = listeners.ServiceBindListener
