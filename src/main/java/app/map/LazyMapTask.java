package app.map;

import app.prerequisite.AnimatableHolder;
import dispatch.MapState;
import mapui.MapStateFactory;
import app.navigation.screens.DispatchLambda;
import scopes.MemberScopeHolder;
import scopes.TypeParameterHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope;

/**
 * Supplier whose result depends on the kind: a new map state handed to a callback, a plain callback run,
 * a scope over a type parameter's upper bounds, the members collected by name, or the captured list.
 */
public final class LazyMapTask implements Function0 {
    public final int kind;

    public final Object payload;

    /**
     * The payload type must match the kind, because invoke casts it without checking.
     */
    public LazyMapTask(Object obj, int opt) {
        this.payload=obj;
        this.kind=opt;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AnimatableHolder animHolder = MapState.holder;
                // create a map state and let the callback configure it
                MapState mapState = MapStateFactory.create();
                ((DispatchLambda) this.payload).invoke(mapState);
                // The map state is returned after the callback has configured it.
                return mapState;
            }
            case 1: {
                ((Function0) this.payload).invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                TypeParameterHolder holder = (TypeParameterHolder) this.payload;
                // The label names the type parameter whose upper bounds make up the scope.
                String typeParamMsg = "Scope for type parameter " + holder.typeParameter.getName();
                List upperBounds = holder.descriptor.getUpperBounds();
                return TypeIntersectionScope.Companion.create(typeParamMsg, upperBounds);
            }
            case 3: {
                MemberScopeHolder holder = (MemberScopeHolder) this.payload;
                holder.getClass();
                // A set keeps a function and a variable that resolve to the same member from being
                // counted twice.
                Collection members = new HashSet();
                for (Name name : (Set<Name>) holder.scope.functionNames.invoke()) {
                    // These lookups use an untracked location, so they are not recorded as
                    // lookups.
                    NoLookupLocation noLookupLocation = NoLookupLocation.FOR_NON_TRACKED_SCOPE;
                    // collect both kinds of members with this name
                    members.addAll(holder.findFunctions(name, noLookupLocation));
                    members.addAll(holder.findVariables(name, noLookupLocation));
                }
                return members;
            }
            default:
                // Any other kind returns the captured list without change.
                return (List) this.payload;
        }
    }
}
