package com.sytaro.framework.core

import com.sytaro.helpers.PluginPreferences

/**Checks the stored login challenge through the repository**/
internal suspend fun Sytaro.loginChallengeResponse() =
    wrapper.repo.checkLoginChallenge(
        PluginPreferences.getLoginChallenge(
            SytaroConfiguration::class.java.simpleName
        )
    )
