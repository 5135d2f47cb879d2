// Stand-in: the shopping feature's product cards are not rebuilt here. One plain card (a text) a
// product; a click on it is passed on.
package com.zendevia.shopping.view.productcards

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zendevia.common.product.Product

class ProductCardsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setProducts(products: List<Product>, onProductClick: (Product) -> Unit) {
        removeAllViews()
        products.forEach { product ->
            addView(TextView(context).apply {
                text = product.name
                setOnClickListener { onProductClick(product) }
            })
        }
    }
}
