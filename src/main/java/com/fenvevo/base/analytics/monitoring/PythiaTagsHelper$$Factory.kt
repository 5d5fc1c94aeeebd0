/*
 * Toothpick factory that builds a new PythiaTagsHelper on each call, in the given scope, with no
 * scope or singleton annotation.
 */
package com.fenvevo.base.analytics.monitoring

import toothpick.Factory
import toothpick.Scope

class `PythiaTagsHelper$$Factory` : Factory<PythiaTagsHelper> {

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun createInstance(scope: Scope) = PythiaTagsHelper()
}
