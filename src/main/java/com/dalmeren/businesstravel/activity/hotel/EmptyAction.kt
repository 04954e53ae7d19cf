/*
 * A callback taking no arguments that does nothing when invoked.
 */
package com.dalmeren.businesstravel.activity.hotel

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
