/*
 * Measures a constraint-based layout for eight kinds that differ only in the number handed to
 * ItemsBuilder. Each call starts an empty map and reads stateOne. It then asks the binder to
 * measure the list against the incoming constraints and reads stateTwo. Finally it calls
 * scope.layout with two ints unpacked from the binder's packed long, EmptyMap.INSTANCE, and an
 * ItemsBuilder holding the binder, the list and the map. The map carries whatever
 * measureConstraints records into that ItemsBuilder.
 */
package app.screen;

import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;

import app.runtime.state.MutableState;

import constraints.ConstraintReferenceFactory;
import constraints.ConstraintScopeBinder;

import collections.EmptyMap;

import unit.LayoutDirection;

import java.util.LinkedHashMap;
import java.util.List;

public final class MeasurePolicyImpl implements MeasurePolicy {
    public final MutableState stateOne;
    public final ConstraintScopeBinder binder;
    public final ConstraintReferenceFactory referenceFactory;
    public final MutableState stateTwo;
    /**
     * Selects the branch in measure. Values 0 to 6 reach ItemsBuilder unchanged, and any other
     * value, negative or 7 and up, passes 7.
     */
    public final int kind;

    /**
     * The kind comes last in the constructor although its field is set first; the two MutableState
     * arguments are the first and fourth.
     */
    public MeasurePolicyImpl(MutableState stateOne, ConstraintScopeBinder binder, ConstraintReferenceFactory referenceFactory, MutableState stateTwo, int i) {
        this.kind = i;
        this.stateOne = stateOne;
        this.binder = binder;
        this.referenceFactory = referenceFactory;
        this.stateTwo = stateTwo;
    }

    /**
     * j arrives as the incoming constraints and is overwritten with the binder's packed result, so
     * the original constraints are gone once measureConstraints returns.
     */
    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long j) {
        // Every branch differs only in the last ItemsBuilder argument, so any change to the
        // measuring steps has to be made in all eight.
        switch (this.kind) {
            case 0: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                // The layout direction is taken from the scope on every call, so a direction
                // change reaches measureConstraints on the next measure.
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                // The high 32 bits give layout's first argument and the low 32 bits its second;
                // for example, j = 0x00000140000000C8 yields 320 and 200. Each half is read as a
                // signed int, so a half with its top bit set comes out negative.
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 0));
            }
            case 1: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 1));
            }
            case 2: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 2));
            }
            case 3: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 3));
            }
            case 4: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 4));
            }
            case 5: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 5));
            }
            case 6: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 6));
            }
            default: {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.stateOne.getValue();
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                ConstraintReferenceFactory constraintReferenceFactory = this.referenceFactory;
                j = this.binder.measureConstraints(j, layoutDirection, constraintReferenceFactory, list, linkedHashMap);
                this.stateTwo.getValue();
                // Covers kind 7 and every value outside 0 to 6, and always passes 7 to
                // ItemsBuilder.
                return scope.layout((int) (j >> 32), (int) (j & 0xFFFFFFFFL), EmptyMap.INSTANCE, new ItemsBuilder(this.binder, list, linkedHashMap, 7));
            }
        }
    }
}
