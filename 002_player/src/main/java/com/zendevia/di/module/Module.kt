package com.zendevia.di.module

import androidx.lifecycle.ViewModel
import com.zendevia.di.common.DiKey
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope

/**
 * Creates an instance in the scope it is resolved in; a single one is created once per scope.
 */
class Definition(val single: Boolean, val create: DiScope.(ParametersHolder) -> Any)

class Module {
    val definitions = mutableMapOf<DiKey, Definition>()

    fun <T : Any> singleProvide(type: Class<T>, qualifier: String, provider: DiScope.() -> T) {
        // The provider gets no parameters; a later binding under the same key replaces this one.
        definitions[createKey(qualifier, type)] = Definition(single = true) { provider() }
    }

    /**
     * A new view model on each resolution; the view model store keeps the one in use.
     */
    inline fun <reified T : ViewModel> viewModel(noinline provider: DiScope.(ParametersHolder) -> T) {
        // Bound with an empty qualifier, so one view model binding per class per module.
        definitions[createKey("", T::class.java)] = Definition(single = false, provider)
    }
}
