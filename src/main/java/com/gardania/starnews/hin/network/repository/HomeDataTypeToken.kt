/*
 * Captures the generic type List<Data> so Gson can deserialize JSON arrays into it.
 */
package com.gardania.starnews.hin.network.repository

import com.google.gson.reflect.TypeToken
import com.gardania.starnews.hin.network.model.Data

class HomeDataTypeToken : TypeToken<List<Data>>()
