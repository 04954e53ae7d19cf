/*
 * View contract for showing and hiding a progress dialog.
 */
package com.dalmeren.businesstravel.base

interface BaseView {
    fun showProDialog()

    fun dismissProDialog()
}
