package de.selsavel.type;

import java.util.function.Function;

public interface PropertyScalingFunction<I,O> {
   PropertyValue getInputProperty();
   PropertyValue getOutProperty();
   Function<I, O> scale();

}
