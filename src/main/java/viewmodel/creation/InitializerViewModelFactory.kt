/*
 * Creates view models by invoking the first initializer whose clazz equals the requested class,
 * passing along the creation extras.
 */
package viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.j0_2

class InitializerViewModelFactory(
    vararg val initializers: ApplyDiscountContinuation
) : j0_2 {

    override fun create(modelClass: Class<ViewModel>, extras: CreationExtras): ViewModel {
        val kClass = modelClass.kotlin
        val initializer = initializers.find { it.clazz == kClass }?.initializer
        // Throws when no initializer matches or the matched initializer returns null.
        return initializer?.invoke(extras) as ViewModel?
            ?: throw IllegalArgumentException("No initializer set for given class ${kClass.qualifiedName}")
    }
}
