/*
 * Stores the app's config in an in-memory Room database through RoomDataSource, keyed by the
 * config's URL, and reads it back. Two saves under the same key leave the second, a null save
 * leaves it in place, and a row whose text is not JSON reads back as no config. Each config is
 * made from JSON with Gson, so the stored data takes the same mapping as a server reply.
 */
package com.gardania.starnews.hin.network.repository

import androidx.room.Room
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.roomDb.tables.DataTable
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class RoomDataSourceTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database, closed
     * in close.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val source = RoomDataSource(db)
    private val configUrl = "http://127.0.0.1/android/appconfig"

    @After
    fun close() = db.close()

    /**
     * Only the home header URL varies between calls, so the test can tell which save the cache
     * kept.
     */
    private fun config(homeUrl: String) = Gson().fromJson(
        """{"status":"200","statusCode":200,"response":{"channels":[
           {"channelName":"hindi","home_header_tab_url":"$homeUrl"}],"config":{"showExitAds":true}}}""",
        AppConfig::class.java
    )

    @Test
    fun channelHomeDataIsCachedAndReadBack() = runBlocking {
        assertNull(source.getConfigData(configUrl))
        source.saveConfigData(configUrl, config("http://127.0.0.1/home/hindi"))
        // Saved under the same key, this config replaces the first one, which is why the read
        // below expects the -v2 address.
        source.saveConfigData(configUrl, config("http://127.0.0.1/home/hindi-v2"))
        // a null config leaves the cached one in place
        source.saveConfigData(configUrl, null)

        val cached = source.getConfigData(configUrl)!!.response!!
        assertEquals("hindi", cached.channels[0].channelName)
        assertEquals("http://127.0.0.1/home/hindi-v2", cached.channels[0].home_header_tab_url)
        assertEquals(true, cached.config.showExitAds)
    }

    @Test
    fun unreadableCacheGivesNoConfig() = runBlocking {
        // The row goes in through the DAO and not saveConfigData, so its text reaches
        // getConfigData without passing through Gson first.
        db.configDao().insertAll(DataTable(configUrl, "<html>not json</html>"))
        assertNull(source.getConfigData(configUrl))
    }
}
