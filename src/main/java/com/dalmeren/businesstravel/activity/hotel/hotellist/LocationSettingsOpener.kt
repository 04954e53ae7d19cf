/*
 * Opens the system location settings screen and falls back to the general settings screen if the
 * first launch throws. If both launches fail, nothing happens.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.content.Intent
import android.provider.Settings

class LocationSettingsOpener(
    private val activity: HotelListActivity
): () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            this.activity.startActivity(intent)
        } catch (ex: Exception) {
            // Reuses the same intent, so the new-task flag still applies; only the action changes.
            intent.action = Settings.ACTION_SETTINGS
            try {
                this.activity.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }

    }
}
