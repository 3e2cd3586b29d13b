/*
 * Supplies device identifiers to IPhoneServices callers: the IMEI of slot 0 and slot 1, and the
 * hardware serial number. Each getter accepts a READ_PHONE_STATE grant, the privileged variant, or
 * the caller's carrier-privilege flag, then reads from TelephonyManager or Build. Every lookup
 * runs inside runCatching, so any exception yields null, and no state is kept between calls.
 */
package com.welvilia.phoneservices

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.welvilia.core.IPhoneServices

class PhoneServices : IPhoneServices {

    /**
     * A null context counts as not granted rather than throwing; otherwise this is true only when
     * the permission is currently granted to this app.
     */
    private fun isPermissionGranted(context: Context?, perm: String): Boolean{
        if (context == null) return false

        when {
            ContextCompat.checkSelfPermission(
                context,
                perm
            ) == PackageManager.PERMISSION_GRANTED -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun getInternationalMEI1(context: Context, hasCarrierPrivileges: Boolean): String? {
        // getOrNull turns any thrown exception, such as a SecurityException or a failed cast, into
        // null.
        return runCatching {
            val mTelephonyMgr: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // getImei exists only from API 26, so an older device gets null even with a
            // permission; e.g. API 25 with READ_PHONE_STATE granted returns null.
            if ((isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE) ||
                        isPermissionGranted(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") ||
                        hasCarrierPrivileges)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mTelephonyMgr.getImei(0)
            }else {
                null
            }
        }.getOrNull()
    }

    @SuppressLint("MissingPermission")
    override fun getInternationalMEI2(context: Context, hasCarrierPrivileges: Boolean): String? {
        return runCatching {
            val mTelephonyMgr: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            if ((isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE) ||
                        isPermissionGranted(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") ||
                        hasCarrierPrivileges)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Index 1 reads the second slot; otherwise this matches getInternationalMEI1.
                mTelephonyMgr.getImei(1)
            }else {
                null
            }
        }.getOrNull()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    override fun getSN(context: Context, hasCarrierPrivileges: Boolean): String? {
        return runCatching {
            // Fails (and yields null) when no telephony service is available
            val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Build.getSerial needs API 26 and a phone-state permission, while older releases read
            // the static Build.SERIAL field with no permission check here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE) ||
                    isPermissionGranted(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") ||
                    hasCarrierPrivileges){
                    Build.getSerial()
                }else {
                    null
                }
            } else {
                Build.SERIAL
            }
        }.getOrNull()
    }
}
