// Stand-in for DataFixerUpper's Codec: converts a value to and from a plain saved form.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {

    Object encode(A value);

    A decode(Object saved);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Object encode(B value) {
                return self.encode(from.apply(value));
            }

            @Override
            public B decode(Object saved) {
                return to.apply(self.decode(saved));
            }
        };
    }
}
