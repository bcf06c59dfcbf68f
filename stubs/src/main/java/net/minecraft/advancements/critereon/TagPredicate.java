// Stand-in for Minecraft's TagPredicate: requires a holder to be (or not be) in a tag.
package net.minecraft.advancements.critereon;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public record TagPredicate<T>(TagKey<T> tag, boolean expected) {
    public static <T> TagPredicate<T> is(TagKey<T> tag) { return new TagPredicate<>(tag, true); }

    public static <T> TagPredicate<T> isNot(TagKey<T> tag) { return new TagPredicate<>(tag, false); }

    public boolean matches(Holder<T> holder) { return holder.is(tag) == expected; }
}
