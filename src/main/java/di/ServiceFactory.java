/*
 * Supplies one dependency per call, chosen by the id given at construction. invoke switches on id,
 * builds a KClass for the chosen Java class through Reflection.a.b, and passes it to the scope's a
 * method with a qualifier or null. It then casts the result to that class. The factory keeps no
 * state besides id and scope and stores nothing between calls. Ids 0 to 28 each have a case, and
 * every other id, negatives included, reaches the default.
 */
package di;

import codec.JsonCodec;

import config.Configuration;

import content.ContentKey;

import data.DataProvider;

import deeplink.DeepLinkRouter;

import digest.DigestService;

import events.EventCallbacks;
import events.EventDispatcher;
import events.EventProcessor;
import events.ZoomRouteRegistry;

import files.RemoteFileManager;

import hashing.Hash;

import helpers.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import links.LinkHandlerResult;

import loading.DataLoader;

import network.ApiClient;
import network.DeviceKey;

import renderer.StrictRenderer;

import rendering.RendererRegistry;

import runtime.EventRoute;
import runtime.ProguardRules;
import runtime.ResourcesService;
import runtime.RuntimeSettings;

import screens.ScreenController;

import services.ServiceModifier;

import subscription.CacheKeyFactoryInternal;

import tracking.AnalyticsTracker;

import utils.UtilsInternal;

public final class ServiceFactory implements Function0 {
    /**
     * Chooses the switch branch in invoke. It never changes after construction, so one factory
     * always asks for the same type and qualifier.
     */
    public final int id;
    /**
     * Target of every lookup; the factory only reads it and never replaces it.
     */
    public final Zo.a_2 scope;

    /**
     * There is no range check on id. A value outside 0 to 28 is accepted and later handled by the
     * default branch.
     */
    public ServiceFactory(Zo.a_2 scope, int id) {
        this.id = id;
        this.scope = scope;
    }

    /**
     * Function0 entry point. Each call repeats the lookup, so any reuse of instances comes from
     * the scope, not from this class.
     */
    @Override
    public final Object invoke() {
        final Zo.a_2 scope = this.scope;
        switch (this.id) {
            case 0: {
                // Most branches pass null for both the qualifier and the third argument, so only
                // the KClass goes to the scope.
                KClass kClass = Reflection.a.b(JsonCodec.class);
                return (JsonCodec) scope.a(kClass, null, null);
            }
            case 1: {
                // Id 1 asks for ApiClient with the qualifier text click_and_collect, while id 26
                // asks for the same type with main. The two ids differ only in that string, so
                // swapping them swaps which request a caller gets.
                Wo.b_2 qualifier = new Wo.b_2("click_and_collect");
                KClass kClass = Reflection.a.b(ApiClient.class);
                return (ApiClient) scope.a(kClass, qualifier, null);
            }
            case 2: {
                KClass kClass = Reflection.a.b(DataProvider.class);
                return (DataProvider) scope.a(kClass, null, null);
            }
            case 3: {
                KClass kClass = Reflection.a.b(EventCallbacks.class);
                return (EventCallbacks) scope.a(kClass, null, null);
            }
            case 4: {
                KClass kClass = Reflection.a.b(EventProcessor.class);
                return (EventProcessor) scope.a(kClass, null, null);
            }
            case 5: {
                KClass kClass = Reflection.a.b(ProguardRules.class);
                return (ProguardRules) scope.a(kClass, null, null);
            }
            case 6: {
                KClass kClass = Reflection.a.b(Configuration.class);
                return (Configuration) scope.a(kClass, null, null);
            }
            case 7: {
                KClass kClass = Reflection.a.b(ResourcesService.class);
                return (ResourcesService) scope.a(kClass, null, null);
            }
            case 8: {
                KClass kClass = Reflection.a.b(RuntimeSettings.class);
                return (RuntimeSettings) scope.a(kClass, null, null);
            }
            case 9: {
                KClass kClass = Reflection.a.b(EventRoute.class);
                return (EventRoute) scope.a(kClass, null, null);
            }
            case 10: {
                KClass kClass = Reflection.a.b(EventDispatcher.class);
                return (EventDispatcher) scope.a(kClass, null, null);
            }
            case 11: {
                // Ids 11 and 23 build the identical unqualified DeviceKey request, so either id
                // makes the same call to the scope.
                KClass kClass = Reflection.a.b(DeviceKey.class);
                return (DeviceKey) scope.a(kClass, null, null);
            }
            case 12: {
                KClass kClass = Reflection.a.b(Hash.class);
                return (Hash) scope.a(kClass, null, null);
            }
            case 13: {
                KClass kClass = Reflection.a.b(UtilsInternal.class);
                return (UtilsInternal) scope.a(kClass, null, null);
            }
            case 14: {
                KClass kClass = Reflection.a.b(LinkHandlerResult.class);
                return (LinkHandlerResult) scope.a(kClass, null, null);
            }
            case 15: {
                KClass kClass = Reflection.a.b(RemoteFileManager.class);
                return (RemoteFileManager) scope.a(kClass, null, null);
            }
            case 16: {
                KClass kClass = Reflection.a.b(RendererRegistry.class);
                return (RendererRegistry) scope.a(kClass, null, null);
            }
            case 17: {
                KClass kClass = Reflection.a.b(ContentKey.class);
                return (ContentKey) scope.a(kClass, null, null);
            }
            case 18: {
                KClass kClass = Reflection.a.b(CacheKeyFactoryInternal.class);
                return (CacheKeyFactoryInternal) scope.a(kClass, null, null);
            }
            case 19: {
                KClass kClass = Reflection.a.b(DataLoader.class);
                return (DataLoader) scope.a(kClass, null, null);
            }
            case 20: {
                KClass kClass = Reflection.a.b(DeepLinkRouter.class);
                return (DeepLinkRouter) scope.a(kClass, null, null);
            }
            case 21: {
                KClass kClass = Reflection.a.b(ServiceModifier.class);
                return (ServiceModifier) scope.a(kClass, null, null);
            }
            case 22: {
                KClass kClass = Reflection.a.b(DigestService.class);
                return (DigestService) scope.a(kClass, null, null);
            }
            case 23: {
                KClass kClass = Reflection.a.b(DeviceKey.class);
                return (DeviceKey) scope.a(kClass, null, null);
            }
            case 24: {
                KClass kClass = Reflection.a.b(Utils.class);
                return (Utils) scope.a(kClass, null, null);
            }
            case 25: {
                KClass kClass = Reflection.a.b(StrictRenderer.class);
                return (StrictRenderer) scope.a(kClass, null, null);
            }
            case 26: {
                // Qualifier main; id 1 is the click_and_collect variant of this same ApiClient
                // request.
                Wo.b_2 qualifier = new Wo.b_2("main");
                KClass kClass = Reflection.a.b(ApiClient.class);
                return (ApiClient) scope.a(kClass, qualifier, null);
            }
            case 27: {
                KClass kClass = Reflection.a.b(ScreenController.class);
                return (ScreenController) scope.a(kClass, null, null);
            }
            case 28: {
                KClass kClass = Reflection.a.b(AnalyticsTracker.class);
                return (AnalyticsTracker) scope.a(kClass, null, null);
            }
            // Catches every id not listed, such as 29 or -1, and requests ZoomRouteRegistry
            // instead of throwing. A new id therefore needs its own case above this one, or it
            // lands here without any error.
            default: {
                KClass kClass = Reflection.a.b(ZoomRouteRegistry.class);
                return (ZoomRouteRegistry) scope.a(kClass, null, null);
            }
        }
    }
}
