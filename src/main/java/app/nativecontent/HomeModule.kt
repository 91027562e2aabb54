package app.nativecontent

import app.contentful.ContentfulRepository
import app.contentful.mapper.EntryMapper
import app.detail.DetailPageViewModel
import app.detail.state.DetailState
import app.detail.state.Loading
import app.midenex.MemoryPageStore
import app.midenex.MideNexRepository
import app.serial.detail.DetailPageLoader
import app.state.StateHolder
import json.JsonCodec
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Part home's Koin definitions: the content service, its fetch services, the store of fetched
 * cards and pages, and the native home card details view model.
 */
val homeModule = module {
    single { ContentfulRepository(ContentfulRepository.createClient(), EntryMapper()) }
    single { DetailPageLoader(MemoryPageStore(), MideNexRepository(androidApplication(), lazy { get<JsonCodec>() })) }
    single { CMSService(get(), get()) }
    single { DetailPageService(get(), get(), get()) }
    single { OrderNowService(get(), get()) }
    single { DetailPageLookup(get()) }
    single { HomeCardFinder(get()) }
    single { HomeCardFilter() }
    viewModel { DetailPageViewModel(get(), get(), get(), get(), get(), StateHolder<DetailState>(Loading), get()) }
}
