/*
 * Holds one process-wide IPhoneServices slot, which setIPhoneServices fills and getIPhoneServices
 * reads back.
 */
package com.welvilia.core.providers

import com.welvilia.core.IPhoneServices

/**
 * The app's registry of services; modules register theirs at start-up.
 */
object WelviliaServicesProvider {
    private var phoneServices: IPhoneServices? = null

    /**
     * The last call wins, so registering again replaces the earlier services.
     */
    fun setIPhoneServices(services: IPhoneServices) {
        phoneServices = services
    }

    /** The registered phone services, or null until a module registered them. */
    fun getIPhoneServices(): IPhoneServices? = phoneServices
}
