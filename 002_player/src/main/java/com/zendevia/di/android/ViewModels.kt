package com.zendevia.di.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.common.DiKey
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.scope.ScopeComponent

/**
 * A factory that creates the view model bound under [key] in the component's scope.
 */
fun ScopeComponent.summonFactory(key: DiKey, params: ParametersHolder): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        // A missing binding throws naming the key's type; a value of another class fails the cast.
        // Each call resolves afresh.
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(scope.provideOrNull(key, params) ?: error("No value found for type ${key.type}"))!!
    }

/**
 * The view model store key: one view model per scope.
 */
fun DiKey.getViewModelKey(scopeId: String): String = "$scopeId:${type.name}:$qualifier"
