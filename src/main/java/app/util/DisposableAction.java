/*
 * Undoes one registration, chosen by kind: each case casts target and argument to the types it
 * expects, so a kind paired with the wrong payload fails with a ClassCastException. Most cases
 * remove a listener, observer or animation from a collection or lifecycle the target owns; a few
 * check state first and may do nothing. Any kind outside 0 to 22 takes the default branch, which
 * walks a list of stack entries.
 */
package app.util;

import android.content.Context;
import android.view.View;

import activity.ActivityLifecycleObserver;
import app.navigation.analytics.NavigationAnalyticsListener;
import androidx.lifecycle.C_2;
import app.runtime.state.ActivityLauncher;
import app.runtime.state.EffectDisposer;
import app.runtime.state.WritableState;
import app.home.LifecycleDispatcher;
import insets.InsetsHolder;
import app.events.EventChannel;
import interaction.PressCancellation;
import interaction.PressStart;
import navigation.CompletableHandle;
import navigation.StackEntry;
import navigators.EntryObserver;
import navigators.NavigatorStateOwner;
import observation.ObserverRegistry;
import app.dispatch.LifecycleObserverDispatch;
import registry.ListenerRegistry;
import resources.ConfigurationCallbacks;
import resources.ResourceCallbacks;
import account.deletion.CurrentDestinationListener;
import account.deletion.ScreenLifecycleObserver;
import viewsupport.MenuHostObserver;
import viewsupport.ViewInsetsSupport;
import viewsupport.ViewSupport;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class DisposableAction implements EffectDisposer
{

    /**
     * Payload paired with target; its type depends on kind.
     */
    public final Object argument;
    /**
     * Selects the branch in dispose; values 0 to 22 have their own cases, and any other value
     * takes the default branch.
     */
    public final int kind;
    public final Object target;

    public DisposableAction(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void dispose()
    {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((OverlayHost)target).animations.remove((AnimatedState)argument);
                break;
            case 1:
                TransitionBuilder transitionBuilder2  = (TransitionBuilder) target;
                transitionBuilder2.childTransitions.remove((TransitionBuilder) argument);
                break;
            case 2:
                final TransitionBuilder transitionBuilder  = (TransitionBuilder) target;
                final DeferredAnimation deferredAnimation  = (DeferredAnimation) argument;
                transitionBuilder.getClass();
                // The animation to remove is read from the deferred data's current value; if that
                // value is still null, nothing is removed.
                final DeferredAnimationData animationData = (DeferredAnimationData) deferredAnimation.data.getValue();
                if (animationData != null) {
                    final TransitionResult transitionResult = animationData.animation;
                    transitionBuilder.animations.remove(transitionResult);
                    break;
                }
                break;
            case 3:
                TransitionBuilder transitionBuilder3  = (TransitionBuilder) target;
                transitionBuilder3.animations.remove((TransitionResult) argument);
                break;
            case 4:
                final C_2 lifecycleOwner = (C_2) target;
                final NavigationAnalyticsListener navigationAnalyticsListener = (NavigationAnalyticsListener) argument;
                // The lifecycle cases pass the argument to the owner's lifecycle; this one also
                // removes the listener from the nav controller, so both registrations are undone
                // together.
                lifecycleOwner.getLifecycle().b(navigationAnalyticsListener);
                navigationAnalyticsListener.navController.removeDestinationListener(navigationAnalyticsListener);
                break;
            case 5:
                final InsetsHolder insetsHolder = (InsetsHolder) target;
                final View view2 = (View) argument;
                // Reference count: with a count of 2, the first dispose leaves 1 and detaches
                // nothing, and the second reaches 0 and detaches the insets listener, the insets
                // callback and the attach listener.
                final int remaining = insetsHolder.accessCount - 1;
                insetsHolder.accessCount = remaining;
                if (remaining == 0) {
                    final WeakHashMap animatorMap = ViewSupport.animatorMap;
                    ViewInsetsSupport.setInsetsListener(view2, null);
                    ViewSupport.setInsetsCallback(view2, null);
                    view2.removeOnAttachStateChangeListener(insetsHolder.attachListener);
                    break;
                }
                break;
            case 6:
                ((C_2)target).getLifecycle().b((LifecycleDispatcher)argument);
                // Returns instead of breaking; nothing follows the switch, so the effect is the
                // same.
                return;
            case 7:
                final ListenerRegistry listenerRegistry = (ListenerRegistry) target;
                listenerRegistry.listeners.remove(argument);
                break;
            case 8:
                final C_2 lifecycleOwner2  = (C_2) target;
                lifecycleOwner2.getLifecycle().b((LifecycleObserverDispatch)argument);
                break;
            case 9:
                final ConfigurationCallbacks configurationCallbacks = (ConfigurationCallbacks) argument;
                final Context context = (Context)target;
                // Unregisters from the application context rather than from the given context
                // itself.
                final Context applicationContext = context.getApplicationContext();
                applicationContext.unregisterComponentCallbacks(configurationCallbacks);
                break;
            case 10:
                final ResourceCallbacks resourceCallbacks = (ResourceCallbacks) argument;
                final Context context2 = (Context)target;
                final Context applicationContext2 = context2.getApplicationContext();
                applicationContext2.unregisterComponentCallbacks(resourceCallbacks);
                break;
            case 11:
                final WritableState mutableState = (WritableState) target;
                // Only a press still in progress is cancelled: a PressCancellation wrapping its
                // start is sent when a channel is given, then the state is cleared, so a second
                // dispose finds null and does nothing.
                final PressStart pressStart = (PressStart) mutableState.getValue();
                if (pressStart != null) {
                    final PressCancellation cause = new PressCancellation(pressStart);
                    final EventChannel eventChannel = (EventChannel) argument;
                    if (eventChannel != null) {
                        eventChannel.trySend(cause);
                    }
                    mutableState.setValue(null);
                    break;
                }
                break;
            case 12:
                final ObserverRegistry observerRegistry = (ObserverRegistry) target;
                final Function1 observer = (Function1) argument;
                observerRegistry.observers.remove(observer);
                break;
            case 13:
                ((C_2)target).getLifecycle().b((LifecycleDispatcher)argument);
                return;
            case 14:
                final C_2 lifecycleOwner3  = (C_2) target;
                lifecycleOwner3.getLifecycle().b((ScreenLifecycleObserver)argument);
                break;
            case 15:
                final CompletableHandle completableHandle = (CompletableHandle) target;
                final CurrentDestinationListener currentDestinationListener = (CurrentDestinationListener) argument;
                completableHandle.removeDestinationListener(currentDestinationListener);
                break;
            case 16:
                ((C_2)target).getLifecycle().b((LifecycleDispatcher)argument);
                return;
            case 17:
                final C_2 lifecycleOwner4  = (C_2) target;
                lifecycleOwner4.getLifecycle().b((LifecycleObserverDispatch)argument);
                break;
            case 18:
                final C_2 lifecycleOwner5  = (C_2) target;
                lifecycleOwner5.getLifecycle().b((LifecycleObserverDispatch)argument);
                break;
            case 19:
                final C_2 lifecycleOwner6  = (C_2) target;
                lifecycleOwner6.getLifecycle().b((ActivityLifecycleObserver)argument);
                break;
            case 20:
                final C_2 lifecycleOwner7  = (C_2) target;
                lifecycleOwner7.getLifecycle().b((MenuHostObserver)argument);
                break;
            case 21:
                ((C_2)target).getLifecycle().b((ScreenLifecycleObserver)argument);
                return;
            case 22:
                final StackEntry stackEntry = (StackEntry) target;
                final EntryObserver entryObserver = (EntryObserver) argument;
                // Removes the observer directly from the entry lifecycle's observer map.
                stackEntry.lifecycle.observerMap.remove(entryObserver);
                break;
            default:
                // The target supplies a list of stack entries, and each one is marked
                // transition-complete on the argument's navigator state.
                List entries = (List)((ActivityLauncher)target).getValue();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    ((NavigatorStateOwner)argument).state().markTransitionComplete((StackEntry)iterator.next());
                }
                break;
        }
    }
}
