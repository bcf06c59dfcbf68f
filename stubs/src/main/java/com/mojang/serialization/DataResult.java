// Stand-in for DataFixerUpper's DataResult: a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    /**
     * Holds only the message, while DataFixerUpper's Error also carries the partial value and a
     * lifecycle; lifecycles are not tracked anywhere in this stub.
     */
    public record Error<R>(Supplier<String> messageSupplier) {
        public String message() {
            return messageSupplier.get();
        }
    }

    private final R value;
    private final boolean hasValue;
    private final Supplier<String> error;

    private DataResult(R value, boolean hasValue, Supplier<String> error) {
        this.value = value;
        this.hasValue = hasValue;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, true, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, false, message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new DataResult<>(partialResult, true, message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return isError() ? Optional.of(new Error<>(error)) : Optional.empty();
    }

    public Optional<R> resultOrPartial() {
        return hasValue ? Optional.ofNullable(value) : Optional.empty();
    }

    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (error != null) {
            throw exceptionSupplier.apply(error.get());
        }
        return value;
    }

    public R orElse(R other) {
        return isSuccess() ? value : other;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return new DataResult<>(hasValue ? function.apply(value) : null, hasValue, error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (!hasValue) {
            return new DataResult<>(null, false, error);
        }
        DataResult<T> next = function.apply(value);
        if (error == null) {
            return next;
        }
        Supplier<String> combined = next.error == null ? error : () -> error.get() + "; " + next.error.get();
        return new DataResult<>(next.value, next.hasValue, combined);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return error == null ? this : new DataResult<>(value, hasValue, () -> function.apply(error.get()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (error == null) {
            consumer.accept(value);
        }
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        error().ifPresent(consumer);
        return this;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "'"
                + (hasValue ? ": " + value : "") + "]";
    }
}
