/*
 * Maps each route argument type to the NavType that turns it into a string and back, so the map
 * can be handed to the navigation library's typed routes.
 */
package app.navigation.args

import app.category.CategorySection
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlin.reflect.typeOf

object NavTypeRegistry {
    /**
     * Each SerializableNavType number picks that class's decoding branch and must agree with the
     * key's type; 5 has no branch of its own and reaches the else case for TaxRegion. Keys compare
     * nullability too, so the Category? entry here does not match a plain Category.
     */
    val typeRegistry =
        mapOf(
            typeOf<TaxRegion>() to SerializableNavType(5, true),
            typeOf<Category?>() to SerializableNavType(3, true),
            typeOf<CardObj>() to SerializableNavType(0, true),
            typeOf<CategorySection>() to SerializableNavType(1, true),
            typeOf<List<CategorySection?>?>() to SerializableNavType(2, true),
            typeOf<CreateAccountPayload.Default>() to CreateAccountPayloadNavType(true),
            typeOf<SignInBodyPayload.SignIn>() to SignInPayloadNavType(true),
            typeOf<NavigatorDestination>() to SerializableNavType(4, true)
        )
}
