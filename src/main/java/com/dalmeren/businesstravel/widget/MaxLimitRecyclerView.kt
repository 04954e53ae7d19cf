/*
 * A RecyclerView whose measured height can be capped by a dimension attribute. The attribute is
 * read once during construction into mMaxHeight. onMeasure lets the normal measure pass run first
 * and then cuts the height down to that cap. When the attribute is missing, the height is left as
 * measured.
 */
package com.dalmeren.businesstravel.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R

class MaxLimitRecyclerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(
    context, attrs, defStyle
) {
    // A negative value means the height is not limited
    private var mMaxHeight = -1
    /**
     * Returns early when there are no attributes, so mMaxHeight stays -1. Any exception is printed
     * and otherwise ignored, and the typed array is recycled in every case.
     */
    private fun inti(attrs: AttributeSet?) {
        if (context == null || attrs == null) {
            return
        }
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MaxLimitRecyclerView
            )
            if (typedArray.hasValue(0)) {
                mMaxHeight = typedArray.getDimensionPixelOffset(
                    0,
                    -1
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * Example: with a cap of 500 px, a measured height of 800 becomes 500, and 300 stays 300. With
     * a cap of -1, suggestedHeight would be -1, but the check below skips it.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val actualHeight = measuredHeight
        val suggestedHeight =
            if (measuredHeight > mMaxHeight) mMaxHeight else actualHeight
        if (mMaxHeight >= 0) setMeasuredDimension(measuredWidth, suggestedHeight)
    }

    /**
     * This block must stay below the mMaxHeight declaration, because Kotlin runs initializers in
     * source order and -1 would otherwise overwrite the value read here.
     */
    init {
        inti(attrs)
    }
}
