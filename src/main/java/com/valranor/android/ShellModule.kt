package com.valranor.android

import analytics.event.EventCallback
import app.localisation.TranslationLookup
import app.main.MainViewModel
import app.main.MainViewState
import app.market2.AppPushState
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import app.navigation3.DeepLinkRouter
import app.navigation3.NavigationDispatcher
import app.state.StateHolder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import observer.ActivityObserver
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.AppRepository

/**
 * The shell's classes: the navigator and link handlers (KoinModules kind 7), the services
 * MainActivity injects, and MainViewModel (DefinitionFactory kind 12: a factory with a fresh
 * state holder; its lazy slots resolve on first use).
 */
val shellModule = module {
    single<Navigator> { NavigationDispatcher() }
    single<DeepLinkHandler> { DeepLinkRouter(get()) }
    single { CardActionHolder(androidApplication()) }
    single { AutocompleteSessionToken.newInstance() }
    single { AppRepository(get(), get(), get(), get(), get(), get()) }
    single { ActivityObserver(get()) }
    viewModel {
        MainViewModel(
            get(), lazy { get<EventCallback>() }, get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            lazy { get<TranslationLookup>() }, lazyOf(null), lazyOf(null), get(), get(),
            lazyOf(null), lazyOf(null), lazyOf(null), get(),
            StateHolder(MainViewState(null, "", "", true, AppPushState.UNDETERMINED, null, false, false, "", null, false)),
        )
    }
}
