/*
 * Shows one image whose URL travels in the fragment arguments set by newInstance, so the URL is
 * still there when the system recreates the fragment. onCreateView inflates the layout and keeps
 * it in rootView. initView then looks up image_show in that view and passes it with the URL to
 * ImageUtil.displayImage, so initView needs onCreateView to have run first.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.utils.ImageUtil
import com.nortenex.niubi.R

class PreviewImageFragment : BaseFragment() {

    private var rootView: View? = null

    override fun onBackPressed(): Boolean {
        return false
    }

    private var mImageUrl: String = ""

    override fun initView() {
        arguments?.let {
            // A missing or null URL becomes an empty string.
            mImageUrl = it.getString("image_url") ?: ""
        }

        ImageUtil.displayImage(rootView?.findViewById<ImageView>(R.id.image_show), mImageUrl)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            com.dalmeren.businesstravel.R.layout.hotel_item_fragment_hotel_preview_image,
            container, false
        )


        return rootView
    }

    companion object {
        fun newInstance(image_url: String): PreviewImageFragment {
            val fragment = PreviewImageFragment()
            val args = Bundle()
            args.putString("image_url", image_url)
            fragment.arguments = args
            return fragment
        }
    }
}
