// Stand-in for Minecraft's AdvancementProgress: whether an advancement is done.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() { return done; }

    public void setDone(boolean done) { this.done = done; }
}
