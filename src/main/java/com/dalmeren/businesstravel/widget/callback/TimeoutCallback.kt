/*
 * A LoadSir state callback that shows the loadsir_timeout layout when a page has timed out.
 */
package com.dalmeren.businesstravel.widget.callback

import com.dalmeren.businesstravel.R
import com.kingja.loadsir.callback.Callback

/**
 * Time Out View
 */
class TimeoutCallback : Callback() {
    override fun onCreateView() = R.layout.loadsir_timeout
}
