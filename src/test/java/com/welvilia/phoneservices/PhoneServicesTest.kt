/*
 * Robolectric tests that start PhoneServicesInitProvider and check that it registers a
 * PhoneServices instance with WelviliaServicesProvider. They also check that IMEI and serial
 * lookups return null without READ_PHONE_STATE or carrier privileges, and return the shadowed
 * values with either one. Every test relies on startProvider running first to seed the shadow
 * TelephonyManager and the Build serial.
 */
package com.welvilia.phoneservices

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

import com.welvilia.core.IPhoneServices
import com.welvilia.core.providers.WelviliaServicesProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PhoneServicesTest {
    /**
     * The Robolectric application serves both as the Context passed to each lookup and as the
     * target of permission grants.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var services: IPhoneServices

    @Before
    fun startProvider() {
        // Setting up the provider runs its onCreate, which must register the services before the
        // next line, or the !! throws.
        Robolectric.setupContentProvider(PhoneServicesInitProvider::class.java)
        services = WelviliaServicesProvider.getIPhoneServices()!!
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Slot 0 backs getInternationalMEI1 and slot 1 backs getInternationalMEI2, as the
        // assertions below expect.
        shadowOf(telephony).setImei(0, "IMEI-SLOT-0")
        shadowOf(telephony).setImei(1, "IMEI-SLOT-1")
        ShadowBuild.setSerial("SERIAL-1")
    }

    @Test
    fun startupRegistersPhoneServices() {
        assertTrue(services is PhoneServices)
    }

    @Test
    fun imeisNeedPermissionOrCarrierPrivileges() {
        // No permission has been granted yet, so only the true flag lets the lookups through.
        assertNull(services.getInternationalMEI1(app, false))
        assertNull(services.getInternationalMEI2(app, false))
        assertEquals("IMEI-SLOT-0", services.getInternationalMEI1(app, true))
        assertEquals("IMEI-SLOT-1", services.getInternationalMEI2(app, true))

        // With READ_PHONE_STATE granted, the false flag returns the same values that carrier
        // privileges gave.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals("IMEI-SLOT-0", services.getInternationalMEI1(app, false))
        assertEquals("IMEI-SLOT-1", services.getInternationalMEI2(app, false))
    }

    @Test
    fun serialNeedsPermissionOrCarrierPrivileges() {
        // The serial follows the same rule as the IMEIs.
        assertNull(services.getSN(app, false))
        assertEquals("SERIAL-1", services.getSN(app, true))

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals("SERIAL-1", services.getSN(app, false))
    }
}
