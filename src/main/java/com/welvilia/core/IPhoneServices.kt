/*
 * Declares three lookups, getInternationalMEI1, getInternationalMEI2 and getSN, each taking a
 * Context and a carrier-privilege flag and returning a nullable String.
 */
package com.welvilia.core

import android.content.Context

interface IPhoneServices {
    fun getInternationalMEI1(context: Context, hasCarrierPrivileges: Boolean): String?
    fun getInternationalMEI2(context: Context, hasCarrierPrivileges: Boolean): String?
    fun getSN(context: Context, hasCarrierPrivileges: Boolean): String?
}
