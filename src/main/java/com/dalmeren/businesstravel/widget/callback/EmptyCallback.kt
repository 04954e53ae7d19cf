/*
 * A LoadSir state callback that shows the loadsir_empty layout when there is no data.
 */
package com.dalmeren.businesstravel.widget.callback

import com.dalmeren.businesstravel.R
import com.kingja.loadsir.callback.Callback

/**
 * Empty Data View
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int  = R.layout.loadsir_empty

}
