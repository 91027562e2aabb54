package app.model2;

import app.shop.repository.ShopRepository;
import app.shop.repository.ShopRepository2;

import featureflags.FeatureFlagStore;

/**
 * Holds two shop repositories and a feature-flag store, given once at construction and exposed as
 * final fields. It adds no behavior of its own.
 */
public final class AccountRepository {

    public final ShopRepository2 shopRepository2;

    public final ShopRepository shopRepository;

    public final FeatureFlagStore featureFlagStore;

    public AccountRepository(ShopRepository2 shopRepository2, ShopRepository shopRepository, FeatureFlagStore featureFlagStore) {
        this.shopRepository2 = shopRepository2;
        this.shopRepository = shopRepository;
        this.featureFlagStore = featureFlagStore;
    }
}
