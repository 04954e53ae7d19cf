/*
 * Zero-argument callback whose invoke does nothing, for places that need a no-op () -> Unit.
 */
package com.dalmeren.businesstravel.activity.main

import kotlin.jvm.internal.Lambda

internal object HotelFragmentAddressLambda : Lambda<Unit>(0), (() -> Unit) {

    override fun invoke() {
        // Intentionally does nothing.
    }

}
