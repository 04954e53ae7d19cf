/*
 * A LoadSir state callback that shows the loadsir_error layout for an error state.
 */
package com.dalmeren.businesstravel.widget.callback

import com.dalmeren.businesstravel.R
import com.kingja.loadsir.callback.Callback

/**
 * Error View
 */
class ErrorCallback : Callback() {
    override fun onCreateView()  = R.layout.loadsir_error
}
