/*
 * Pairs a CryptographyState with an optional account id, null by default.
 */
package security.crypto

import com.moengage.core.internal.model.cryptography.CryptographyState

internal class EncryptionContext(val state: CryptographyState, val accountId: String? = null)
