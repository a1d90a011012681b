/*
 * Checks the form validators from utils with an empty, a malformed and a valid value each: city or
 * state names, country dial codes and mobile numbers of a set length.
 */
package com.gardania.starnews.hin.ui.auth

import com.gardania.starnews.hin.utils.isValidCityOrStateName
import com.gardania.starnews.hin.utils.isValidCountryCodeFormat
import com.gardania.starnews.hin.utils.isValidMobileNumber
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The field rules the profile and billing forms refuse a save by. */
class ProfileFieldRulesTest {
    @Test
    fun emptyOrMalformedFieldsAreRefused() {
        assertFalse(isValidCityOrStateName(""))
        assertFalse(isValidCityOrStateName("R2 D2"))
        assertTrue(isValidCityOrStateName("Jammu & Kashmir"))

        // A dial code is refused without its leading plus sign, so "62" fails while "+62" passes.
        assertFalse("".isValidCountryCodeFormat())
        assertFalse("62".isValidCountryCodeFormat())
        assertTrue("+62".isValidCountryCodeFormat())

        // The mobile check extends a nullable String, so null gives false instead of throwing; the
        // argument is the digit count required.
        assertFalse(null.isValidMobileNumber(10))
        assertFalse("98765".isValidMobileNumber(10))
        assertTrue("9876543210".isValidMobileNumber(10))
    }
}
