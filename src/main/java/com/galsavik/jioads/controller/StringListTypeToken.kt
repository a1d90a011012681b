package com.galsavik.jioads.controller

import com.google.gson.reflect.TypeToken

/**
 * Keeps ArrayList<String> as a Gson type, since generic arguments are erased at runtime.
 */
class StringListTypeToken internal constructor() : TypeToken<ArrayList<String>>()
