/*
 * A LoadSir state callback that shows the loadsir_custom layout.
 */
package com.dalmeren.businesstravel.widget.callback

import com.dalmeren.businesstravel.R
import com.kingja.loadsir.callback.Callback

class CustomCallback : Callback() {

    override fun onCreateView() = R.layout.loadsir_custom
}
