/*
 * Checks that both CDA never-at-GenAC flags follow the mode last set: MODE3 turns each on and
 * switching to MODE1 turns each off again.
 */
package com.sylatix.terminalsdk.objects

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactBehaviorRulesTest {
    @Test
    fun cdaNeverFlagsFollowTheCurrentMode() {
        val behavior = ContactBehavior()
        behavior.updateCdaModeOfOperation(ContactBehavior.CdaMode.MODE3)
        assertTrue(behavior.cdaModeOfOperationNeverAtGenAC1Arqc())
        assertTrue(behavior.cdaModeOfOperationNeverAtGenAC2Tc())

        behavior.updateCdaModeOfOperation(ContactBehavior.CdaMode.MODE1)
        assertFalse(behavior.cdaModeOfOperationNeverAtGenAC1Arqc())
        assertFalse(behavior.cdaModeOfOperationNeverAtGenAC2Tc())
    }
}
