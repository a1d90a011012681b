/*
 * Groups the preference store, database adapter and key-value store so they can be passed around
 * as one object.
 */
package app.storage

import com.moengage.core.internal.repository.local.KeyValueStore
import database.DbAdapter
import preferences.Preference

class StorageHolder(val preference : Preference, val dbAdapter: DbAdapter,val keyValueStore: KeyValueStore)
