package com.valranor.android

import connectivity.AppLifecycleObserver
import org.koin.dsl.module
import tracking.ActivityTracker

/**
 * The Koin module App starts. The decompiled definition factories (app/di4/KoinModules.kt and the
 * DefinitionFactory/DefinitionLambda classes it uses) join it as their classes come into the build.
 */
val networkModule = module {
    includes(shellModule)
    includes(app.nativecontent.homeModule)
    single { ActivityTracker() }
    single { AppLifecycleObserver(get()) }
}
