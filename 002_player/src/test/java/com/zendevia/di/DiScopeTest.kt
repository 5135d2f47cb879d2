/*
 * Checks DiScope lookup. A child resolves its own binding and falls back to its parent for the
 * rest. A parent's single binding is one instance whichever scope asks for it. Scopes can be found
 * by id. A missing binding throws IllegalStateException naming the type.
 */
package com.zendevia.di

import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class DiScopeTest {
    private val parent = scope { module { singleProvide(StringBuilder::class.java, "") { StringBuilder("from parent") } } }
    private val child = scope {
        // The child's String binding pulls a StringBuilder through get(), which only the parent
        // provides.
        module { singleProvide(String::class.java, "own") { get<StringBuilder>().toString() } }
    }.also { it.parentScope = parent }

    @Test
    fun aScopeResolvesItsOwnBindingsThenItsParentsOnesOncePerScope() {
        assertEquals("from parent", child.get<String>("own"))
        // The same instance whether asked through the child or the parent.
        assertSame(parent.get<StringBuilder>(), child.get<StringBuilder>())
        assertSame(parent, DiScope.findScope(parent.scopeId))
    }

    @Test
    fun aMissingBindingFailsWithItsType() {
        val error = assertThrows(IllegalStateException::class.java) { child.get<String>("other") }
        // The message names the Java class as toString prints it, so callers can tell which type
        // had no binding.
        assertEquals("No value found for type class java.lang.String", error.message)
    }
}
