/*
 * Groups seven collaborators used by screen code into one holder whose fields are final and set
 * once; it has no behaviour beyond storing them.
 */
package app.screens;

import account.profile.CheckoutViewModelFactory;
import account.profile.MarketResolver;
import app.account.AccountRepository;
import featureflags.FeatureFlagStore;
import session.LocaleSource;
import app.session2.SessionClock;
import auth.AuthRepository;

/**
 * 界面依赖项的容器。
 */
public final class ScreenDependencies {
    public final FeatureFlagStore stateHolder;
    public final AuthRepository repository;
    public final CheckoutViewModelFactory preferences;
    public final MarketResolver analytics;
    public final LocaleSource localeSource;
    public final AccountRepository accountRepository;
    public final SessionClock eventLogger;

    /**
     * Each argument goes to the field at the same position without checks, so null values are kept
     * as given. Field names differ from their types; for example, stateHolder holds the
     * FeatureFlagStore and eventLogger holds the SessionClock.
     */
    public ScreenDependencies(
            FeatureFlagStore stateHolder,
            AuthRepository repository,
            CheckoutViewModelFactory preferences,
            MarketResolver analytics,
            LocaleSource localeSource,
            AccountRepository accountRepository,
            SessionClock eventLogger
    ) {
        this.stateHolder = stateHolder;
        this.repository = repository;
        this.preferences = preferences;
        this.analytics = analytics;
        this.localeSource = localeSource;
        this.accountRepository = accountRepository;
        this.eventLogger = eventLogger;
    }
}
