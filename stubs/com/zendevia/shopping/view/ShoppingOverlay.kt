// Stand-in: the shopping feature's overlay is not rebuilt here. It shows the products of a feed
// element as a plain list and tells whether it is open.
package com.zendevia.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.zendevia.common.product.Product

class ShoppingOverlay(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onOpenChanged: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        isVisible = false
    }

    fun open(products: List<Product>) {
        removeAllViews()
        products.forEach { product -> addView(TextView(context).apply { text = product.name }) }
        addView(TextView(context).apply {
            text = "Close"
            setOnClickListener { close() }
        })
        isVisible = true
        onOpenChanged?.invoke(true)
    }

    fun close() {
        isVisible = false
        onOpenChanged?.invoke(false)
    }
}
