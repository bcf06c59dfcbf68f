// Stand-in for DataFixerUpper's RecordBuilder: gathers the fields a MapCodec encodes, then builds the map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private final List<Supplier<String>> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial().ifPresent(v -> add(key, v));
        value.error().ifPresent(e -> errors.add(e.messageSupplier()));
        return this;
    }

    public DataResult<T> build(T prefix) {
        DataResult<T> result;
        if (prefix == null || Objects.equals(prefix, ops.empty())) {
            result = DataResult.success(ops.createMap(entries.stream()));
        } else {
            result = ops.getMapValues(prefix).map(existing -> ops.createMap(Stream.concat(existing, entries.stream())));
        }
        if (errors.isEmpty()) {
            return result;
        }
        List<Supplier<String>> all = List.copyOf(errors);
        Supplier<String> message = () -> String.join("; ", all.stream().map(Supplier::get).toList());
        return result.resultOrPartial().map(v -> DataResult.error(message, v))
                .orElseGet(() -> DataResult.error(message));
    }
}
