// Stand-in for DataFixerUpper's Products: the grouped record fields awaiting their constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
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

    public static final class P4<O, F1, F2, F3, F4> {
        private final RecordCodecBuilder<O, F1> t1;
        private final RecordCodecBuilder<O, F2> t2;
        private final RecordCodecBuilder<O, F3> t3;
        private final RecordCodecBuilder<O, F4> t4;

        public P4(RecordCodecBuilder<O, F1> t1, RecordCodecBuilder<O, F2> t2, RecordCodecBuilder<O, F3> t3,
                RecordCodecBuilder<O, F4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                Function4<F1, F2, F3, F4, O> function) {
            return RecordCodecBuilder.combine(Arrays.asList(t1, t2, t3, t4), a -> function.apply((F1) a[0], (F2) a[1],
                    (F3) a[2], (F4) a[3]));
        }
    }

    public static final class P5<O, F1, F2, F3, F4, F5> {
        private final RecordCodecBuilder<O, F1> t1;
        private final RecordCodecBuilder<O, F2> t2;
        private final RecordCodecBuilder<O, F3> t3;
        private final RecordCodecBuilder<O, F4> t4;
        private final RecordCodecBuilder<O, F5> t5;

        public P5(RecordCodecBuilder<O, F1> t1, RecordCodecBuilder<O, F2> t2, RecordCodecBuilder<O, F3> t3,
                RecordCodecBuilder<O, F4> t4, RecordCodecBuilder<O, F5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                Function5<F1, F2, F3, F4, F5, O> function) {
            return RecordCodecBuilder.combine(Arrays.asList(t1, t2, t3, t4, t5), a -> function.apply((F1) a[0],
                    (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4]));
        }
    }

    public static final class P6<O, F1, F2, F3, F4, F5, F6> {
        private final RecordCodecBuilder<O, F1> t1;
        private final RecordCodecBuilder<O, F2> t2;
        private final RecordCodecBuilder<O, F3> t3;
        private final RecordCodecBuilder<O, F4> t4;
        private final RecordCodecBuilder<O, F5> t5;
        private final RecordCodecBuilder<O, F6> t6;

        public P6(RecordCodecBuilder<O, F1> t1, RecordCodecBuilder<O, F2> t2, RecordCodecBuilder<O, F3> t3,
                RecordCodecBuilder<O, F4> t4, RecordCodecBuilder<O, F5> t5, RecordCodecBuilder<O, F6> t6) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
        }

        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                Function6<F1, F2, F3, F4, F5, F6, O> function) {
            return RecordCodecBuilder.combine(Arrays.asList(t1, t2, t3, t4, t5, t6), a -> function.apply((F1) a[0],
                    (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5]));
        }
    }
}
