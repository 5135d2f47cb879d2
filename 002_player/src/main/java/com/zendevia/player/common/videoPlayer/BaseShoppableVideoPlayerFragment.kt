/*
 * Extends the base page with products. After the base set-up it fills the product cards and shows
 * them only when there are products. It also routes the overlay's open and closed changes to
 * onShoppingOpen and onShoppingClosed, which subclasses override.
 */
package com.zendevia.player.common.videoPlayer

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zendevia.common.product.Product
import com.zendevia.shopping.view.ShoppingOverlay
import com.zendevia.shopping.view.productcards.ProductCardsView

/**
 * A page whose video has products: they show on the product cards, which open the shopping
 * overlay.
 */
abstract class BaseShoppableVideoPlayerFragment : BasePlayerFragment() {
    abstract val shoppingOverlay: ShoppingOverlay
    abstract val feedElementId: String
    abstract val products: List<Product>
    abstract val productCardsView: ProductCardsView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base's early return cannot stop this override from running, so the parent-scope
        // check is repeated here.
        if (!hasParentScope) return
        // The card callback opens the overlay with the whole products list.
        productCardsView.setProducts(products) { shoppingOverlay.open(products) }
        productCardsView.isVisible = isProductCardsVisible()
        shoppingOverlay.onOpenChanged = { isOpen ->
            if (isOpen) onShoppingOpen() else onShoppingClosed()
        }
    }

    open fun onShoppingOpen() {}

    open fun onShoppingClosed() {}

    /**
     * True until the overlay is closed. The IMA test relies on this to keep the ad from resuming
     * while shopping is open.
     */
    fun isShoppingOpen(): Boolean = shoppingOverlay.isVisible

    fun isProductCardsVisible(): Boolean = products.isNotEmpty()
}
