/*
 * Keeps the loyalty repository's values in plain fields and guards every getter and setter with
 * this instance's monitor, so a write on one thread is seen by a later read on another. The
 * getters accept a Continuation but never suspend; they return the stored value directly. Setters
 * take effect before they return, unlike the DataStore-backed LoyaltyPreferences, whose writes are
 * launched in the background. Unset stars and Boolean fields read back as null, the int totals
 * start at 0, and popupFmoState starts false.
 */
package app.entitlements.sync;

import com.valranor.android.features.home.domain.model.LoyaltyStars;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


import loyalty.LoyaltyStarsRepository;

public final class LoyaltyMemoryStore implements LoyaltyStarsRepository {
    public LoyaltyStars stars;
    /**
     * Null until setAllowFirstTimeSoftAskState is first called, so its getter can report that
     * nothing was set.
     */
    public Boolean allowFirstTimeSoftAskState;
    /**
     * Returned boxed as an Integer; reads 0 before any write.
     */
    public int totalStars;
    public int totalRewards;
    /**
     * Primitive, so its getter returns FALSE rather than null before any write.
     */
    public boolean popupFmoState;
    /**
     * Null until setSoftAskState is first called.
     */
    public Boolean softAskState;

    @Override
    public final Object getStars(Continuation continuation) {
        synchronized (this) {
            return stars;
        }
    }

    @Override
    public final Object getSoftAskState(Continuation continuation) {
        synchronized (this) {
            return softAskState;
        }
    }

    @Override
    public final void setSoftAskState(boolean z) {
        synchronized (this) {
            softAskState = Boolean.valueOf(z);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final Object getTotalRewards(Continuation continuation) {
        synchronized (this) {
            return Integer.valueOf(totalRewards);
        }
    }

    @Override
    public final void setAllowFirstTimeSoftAskState(boolean z) {
        synchronized (this) {
            allowFirstTimeSoftAskState = Boolean.valueOf(z);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final Object getPopupFmoState(Continuation continuation) {
        synchronized (this) {
            return Boolean.valueOf(popupFmoState);
        }
    }

    @Override
    public final Object getTotalStars(Continuation continuation) {
        synchronized (this) {
            return Integer.valueOf(totalStars);
        }
    }

    @Override
    public final void setTotalStars(int i) {
        synchronized (this) {
            totalStars = i;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void setStars(LoyaltyStars loyaltyStars) {
        synchronized (this) {
            stars = loyaltyStars;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void setPopupFmoState(boolean z) {
        synchronized (this) {
            popupFmoState = z;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void setTotalRewards(int i) {
        synchronized (this) {
            totalRewards = i;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final Object getAllowFirstTimeSoftAskState(Continuation continuation) {
        synchronized (this) {
            return allowFirstTimeSoftAskState;
        }
    }
}
