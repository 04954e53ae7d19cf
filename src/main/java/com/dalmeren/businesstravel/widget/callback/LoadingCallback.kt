/*
 * A LoadSir state callback that shows the loadsir_loading layout while a page is loading.
 */
package com.dalmeren.businesstravel.widget.callback

import com.dalmeren.businesstravel.R
import com.kingja.loadsir.callback.Callback

/**
 * Loading View
 */

class LoadingCallback : Callback() {
    override fun onCreateView() = R.layout.loadsir_loading
}
