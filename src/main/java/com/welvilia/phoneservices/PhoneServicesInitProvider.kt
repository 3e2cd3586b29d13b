/*
 * Registers a PhoneServices instance with WelviliaServicesProvider when Android creates this
 * provider, so no explicit init call is needed.
 */
package com.welvilia.phoneservices

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.welvilia.core.providers.WelviliaServicesProvider

class PhoneServicesInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        WelviliaServicesProvider.setIPhoneServices(PhoneServices())
        // True tells Android that creation succeeded.
        return true
    }

    /**
     * The provider holds no data: queries and getType return null, and delete and update report
     * zero rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
