package com.sytaro.framework.core

import android.util.Base64
import com.sytaro.models.LoginChallengeCreateRequest
import crypto.Encryptor
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref

internal class PrepareLoginChallengeSessionCheckCoroutine(val sytaro: Sytaro, val loginChallengeId: Ref.ObjectRef<String>) {
    /**
     * The redirect returns to the app through the sytaro scheme. The content id is encrypted,
     * then Base64-encoded, and sent as the id parameter.
     */
    suspend fun run() = sytaro.wrapper.repo.createLoginChallenge(
        LoginChallengeCreateRequest(
            loginChallengeId = loginChallengeId.element,
            redirectTo = "sytaro://home?id=" + URLEncoder.encode(Base64.encodeToString(
                Encryptor.encrypt(sytaro.contentConsumptionRequest.clientContentId).toByteArray(
                    StandardCharsets.UTF_8
                ), Base64.NO_WRAP
            ), StandardCharsets.UTF_8.name())
        )
    )
}
