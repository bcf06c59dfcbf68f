// Stand-in for DataFixerUpper's Products: the grouped record fields awaiting their constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> t1;

        public P1(RecordCodecBuilder<O, F1> t1) {
            this.t1 = t1;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                Function<F1, O> function) {
            // The instance argument is ignored, and the field builders are joined directly through
            // RecordCodecBuilder.combine, whereas DataFixerUpper's Products hand the fields and
            // the function to the instance's applicative methods.
            return RecordCodecBuilder.combine(Arrays.asList(t1), a -> function.apply((F1) a[0]));
        }
    }

    public static final class P2<O, F1, F2> {
        private final RecordCodecBuilder<O, F1> t1;
        private final RecordCodecBuilder<O, F2> t2;

        public P2(RecordCodecBuilder<O, F1> t1, RecordCodecBuilder<O, F2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                BiFunction<F1, F2, O> function) {
            return RecordCodecBuilder.combine(Arrays.asList(t1, t2), a -> function.apply((F1) a[0], (F2) a[1]));
        }
    }

    public static final class P3<O, F1, F2, F3> {
        private final RecordCodecBuilder<O, F1> t1;
        private final RecordCodecBuilder<O, F2> t2;
        private final RecordCodecBuilder<O, F3> t3;

        public P3(RecordCodecBuilder<O, F1> t1, RecordCodecBuilder<O, F2> t2, RecordCodecBuilder<O, F3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                Function3<F1, F2, F3, O> function) {
            return RecordCodecBuilder.combine(Arrays.asList(t1, t2, t3), a -> function.apply((F1) a[0], (F2) a[1],
                    (F3) a[2]));
        }
    }
}
