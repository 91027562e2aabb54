/*
 * A Function0 whose variant picks one of two unrelated jobs, with source, count and target
 * reinterpreted for each job. Variant 0 raises a MutableIntState by one below a ceiling and
 * reports the new value through a Function1. Any other variant builds an array of object-kind
 * serial descriptors, one for each of the first count elements of an enum descriptor, and returns
 * that array instead of Unit.
 */
package app.callbacks;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CounterAction implements Function0 {
    public final int variant;
    public final int count;
    public final Object source;
    public final Object target;

    /**
     * Argument order differs from the field declaration order; each branch of invoke decides how
     * source and target are cast.
     */
    public CounterAction(Object source, int count, int variant, Object target) {
        this.variant = variant;
        this.source = source;
        this.count = count;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Function1 onChanged = (Function1) this.source;
                MutableIntState counter = (MutableIntState) this.target;
                // count is an exclusive ceiling. With count 5 and value 4, the value becomes 5 and
                // onChanged receives 5. At 5, nothing changes and the callback is skipped.
                if (counter.getValue() < this.count) {
                    counter.setValue(counter.getValue() + 1);
                    onChanged.invoke(counter.getValue());
                }
                return Unit.INSTANCE;
            default:
                PluginGeneratedSerialDescriptor enumDescriptor = (EnumDescriptor) this.target;
                int length = this.count;
                String name = (String) this.source;
                // count sets both the array length and the loop bound; a count of 0 gives an empty
                // array.
                SerialDescriptor[] elements = new SerialDescriptor[length];
                for (int index = 0; index < length; index++) {
                    // Each child name is the enum's serial name, a dot, then the element name; for
                    // example, name Color with element Red gives Color.Red.
                    String elementName = name + "." + enumDescriptor.getElementName(index);
                    elements[index] = SerialDescriptorsKt.buildSerialDescriptor(elementName, StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                // Callers of this variant get a SerialDescriptor array, not Unit.
                return elements;
        }
    }
}
