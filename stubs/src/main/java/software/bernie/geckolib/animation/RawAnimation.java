// Stand-in for GeckoLib's RawAnimation: a list of named animation stages (never played here).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public static RawAnimation copyOf(RawAnimation other) {
        RawAnimation copy = new RawAnimation();
        copy.stages.addAll(other.stages);
        return copy;
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(animationName);
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(animationName);
        return this;
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        stages.add(animationName);
        return this;
    }

    public RawAnimation thenPlayXTimes(String animationName, int times) {
        for (int i = 0; i < times; i++) stages.add(animationName);
        return this;
    }

    public RawAnimation thenWait(int ticks) {
        stages.add("wait:" + ticks);
        return this;
    }

    public List<String> getStages() {
        return stages;
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }
}
