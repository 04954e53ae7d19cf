/*
 * Masks identity and phone numbers for display. The AppConfig desensitize flags decide whether to
 * mask, and blank or short input is returned unmasked.
 */
package com.dalmeren.businesstravel.utils

import com.dalmeren.businesstravel.config.AppConfig

class StringUtil {
    companion object {
        fun showIdNumber(idNumber: String? = "", isReserveBefore: Boolean? = true): String {
            if (idNumber.isNullOrBlank())
                return ""
            // Anything under 8 characters is returned as is, since the mask keeps 7 characters
            // from the two ends.
            if (idNumber.length < 8)
                return idNumber
            // Masks when the flag is "1", or when it is "2" and isReserveBefore is true; any other
            // flag value returns the number in full.
            return if (AppConfig.IDCardDesensitize == "1"
                    || (AppConfig.IDCardDesensitize == "2" && isReserveBefore == true)) {
                // Keeps the first 4 and last 3 characters around 11 stars, so the result is always
                // 18 characters long whatever the input length.
                StringBuilder().append(idNumber.substring(0, 4)).append("***********").append(idNumber.substring(idNumber.length - 3)).toString()
            } else
                idNumber
        }

        fun showPhoneNumber(phone: String?, isReserveBefore: Boolean? = true): String {
            if (phone.isNullOrBlank())
                return ""
            if (phone.length < 11)
                return phone ?: ""
            return if (AppConfig.PhoneDesensitize == "1"
                    || (AppConfig.PhoneDesensitize == "2" && isReserveBefore == true)) {
                // Keeps the first 3 and last 4 characters around four stars, so "12345678901"
                // becomes "123****8901".
                StringBuilder().append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length - 4)).toString()
            } else
                phone ?: ""
        }
    }
}
