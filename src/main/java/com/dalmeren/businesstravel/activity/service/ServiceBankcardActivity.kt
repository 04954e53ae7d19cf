/*
 * Shows the bankcard help screen, hiding the shared toolbar and relying on the layout's own back
 * button, which closes the activity. Tapping either the bind or the unbind text opens FAQActivity
 * with the same extra key.
 */
package com.dalmeren.businesstravel.activity.service

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity

class ServiceBankcardActivity: BaseActivity() {
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.bind_tv).setOnClickListener {
            var intent = Intent(mContext, FAQActivity::class.java)
            // The tapped view's resource id is the only thing that tells the two launches apart.
            intent.putExtra("id", it.id)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.unbind_tv).setOnClickListener {
            var intent = Intent(mContext, FAQActivity::class.java)
            intent.putExtra("id", it.id)
            startActivity(intent)
        }
    }

    override fun getContentResId(): Int {
        return R.layout.service_activity_bankcard
    }

}
