package ai.sytaro.registrationpaywall

import com.sytaro.framework.core.Sytaro

internal suspend fun buttonLayoutClick(
    sytaro: Sytaro?,
    articleId: String,
    provider: String,
    cardId: String
) {
    // Does nothing when the SDK instance is null.
    sytaro?.onRegistrationPaywall(articleId, provider, cardId)
}
