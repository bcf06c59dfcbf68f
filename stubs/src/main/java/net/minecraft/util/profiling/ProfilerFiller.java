// Stand-in for Minecraft's ProfilerFiller: a profiler that records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() { };

    default void startTick() { }
    default void endTick() { }
    default void push(String name) { }
    default void push(java.util.function.Supplier<String> name) { }
    default void pop() { }
}
