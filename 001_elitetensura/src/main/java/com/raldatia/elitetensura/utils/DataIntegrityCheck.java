/*
 * Cross-checks the mod's built-in title, record, synergy, crate, chronicle and legacy cosmetic
 * definitions, plus the live title, record, synergy and crate registries, once the server has
 * started. onServerStarted calls collectIssues, which runs six private checks in a fixed order,
 * each appending readable findings to one shared list; the logger then prints either an OK line or
 * a count followed by each finding. Some checks read the Builtin lists and others read the
 * registries, so entries registered elsewhere are only seen by the evolution, synergy and crate
 * checks. The cycle check depends on the evolution check having already reported self-evolution.
 */
package com.raldatia.elitetensura.utils;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.crate.builtin.BuiltinCrates;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateReward;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;
import com.raldatia.elitetensura.record.builtin.BuiltinRecords;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.season.ChronicleTrack;
import com.raldatia.elitetensura.season.builtin.BuiltinChronicles;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.builtin.BuiltinLegacyCosmetics;
import com.raldatia.elitetensura.title.builtin.BuiltinTitles;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.requirement.impl.RecordUnlockedRequirement;
import com.raldatia.elitetensura.title.requirement.impl.TitleHeldRequirement;
import com.raldatia.elitetensura.title.synergy.builtin.BuiltinSynergies;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Startup check of the built-in content and the registries: duplicate ids,
 * broken evolution targets and cycles, unknown requirement targets,
 * unreachable synergies and malformed crates. Findings are logged as
 * warnings, never fatal.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class DataIntegrityCheck {

    private DataIntegrityCheck() {}

    /**
     * Subscribed through the class-level EventBusSubscriber annotation; reports the result of
     * collectIssues through the addon logger and does nothing else.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        List<String> issues = collectIssues();
        if (issues.isEmpty()) {
            EliteTensuraAddon.LOGGER.info("[DataCheck] content OK — no integrity issues found");
            return;
        }
        // One header line with the count, then one warn line per finding, in the order the checks
        // produced them.
        EliteTensuraAddon.LOGGER.warn("[DataCheck] {} content issue(s) found:", issues.size());
        for (String issue : issues) EliteTensuraAddon.LOGGER.warn("[DataCheck]   {}", issue);
    }

    /**
     * Runs every check and returns the findings; an unexpected exception ends
     * the run and is reported as a finding of its own.
     */
    public static List<String> collectIssues() {
        List<String> issues = new ArrayList<>();
        // Order matters: checkEvolutionCycles skips self-evolving titles because checkEvolvesInto,
        // run just before it, has already reported them.
        try {
            checkRegistryIds(issues);
            checkEvolvesInto(issues);
            checkEvolutionCycles(issues);
            checkRequirementTargets(issues);
            checkSynergyReachability(issues);
            checkCrateRewards(issues);
        } catch (Throwable t) {
            issues.add("check aborted: " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
        return issues;
    }

    /**
     * Flags built-in title requirements that point at titles or records that
     * no built-in entry declares.
     */
    private static void checkRequirementTargets(List<String> out) {
        // Id sets come from the built-in lists, not the registries, so a requirement pointing at a
        // title or record registered only at runtime is still reported as unknown.
        Set<String> titleIds = new HashSet<>();
        for (TitleData t : BuiltinTitles.allTitles()) titleIds.add(t.id());
        Set<String> recordIds = new HashSet<>();
        for (RecordData r : BuiltinRecords.allRecords()) recordIds.add(r.id());
        for (TitleData t : BuiltinTitles.allTitles()) {
            // Requirements are held as plain objects; only the two kinds that reference another id
            // are inspected, and any other requirement type passes unchecked.
            for (Object req : t.requirements()) {
                if (req instanceof TitleHeldRequirement th && !titleIds.contains(th.titleId()))
                    out.add("title '" + t.id() + "' requires unknown title '" + th.titleId() + "'");
                if (req instanceof RecordUnlockedRequirement rr && !recordIds.contains(rr.recordId()))
                    out.add("title '" + t.id() + "' requires unknown record '" + rr.recordId() + "'");
            }
        }
    }

    // ── duplicate ids ────────────────────────────────────────────────────────

    private static void checkRegistryIds(List<String> out) {
        // Each kind is checked only against itself, so a title and a record sharing one id are not
        // reported.
        checkDuplicateIds(out, "title", BuiltinTitles.allTitles(), TitleData::id);
        checkDuplicateIds(out, "record", BuiltinRecords.allRecords(), RecordData::id);
        checkDuplicateIds(out, "synergy", BuiltinSynergies.allSynergies(), SynergyData::id);
        checkDuplicateIds(out, "crate", BuiltinCrates.getBuiltinCrates(), CrateData::id);
        checkDuplicateIds(out, "chronicle", BuiltinChronicles.builtinTracks(), ChronicleTrack::id);
        checkDuplicateIds(out, "legacy cosmetic", BuiltinLegacyCosmetics.builtins(), LegacyCosmetic::id);
    }

    /**
     * idOf extracts the key. Set.add returns false on the second and each later sighting, so an id
     * that appears three times yields two findings.
     */
    private static <T> void checkDuplicateIds(List<String> out, String kind, List<T> all,
                                              Function<T, String> idOf) {
        Set<String> seen = new HashSet<>();
        for (T entry : all) {
            String id = idOf.apply(entry);
            if (!seen.add(id)) out.add("duplicate " + kind + " id '" + id + "'");
        }
    }

    // ── evolutions ───────────────────────────────────────────────────────────

    private static void checkEvolvesInto(List<String> out) {
        // Iterates the live registry. A null or blank target means no evolution. An unknown target
        // or a self target is reported, and the rarity comparisons are skipped because they need a
        // distinct, resolved target.
        for (TitleData t : TitleRegistry.getAll()) {
            String next = t.evolvesInto();
            if (next == null || next.isBlank()) continue;

            if (!TitleRegistry.contains(next)) {
                out.add("title '" + t.id() + "' evolves into unknown title '" + next + "'");
                continue;
            }
            if (next.equals(t.id())) {
                out.add("title '" + t.id() + "' evolves into itself");
                continue;
            }

            // Looked up only after contains(next) has passed.
            TitleData to = TitleRegistry.get(next);

            // Cursed/Hardcore titles never consume an evolution at runtime, so
            // flag both directions: such a title declaring a target, and a
            // normal title pointing into one.
            boolean toSpecial = isSpecial(to);
            boolean fromSpecial = isSpecial(t);
            if (fromSpecial)
                out.add("title '" + t.id() + "' is " + t.rarity()
                        + " but declares evolvesInto — runtime never consumes it");
            if (toSpecial)
                out.add("title '" + t.id() + "' evolves into " + to.rarity()
                        + " title '" + next + "'");

            // Involving a special rarity is ALREADY an error (above); do not pile a
            // second, misleading "downgrade" finding on the same path.
            if (!fromSpecial && !toSpecial && to.rarity().getLevel() < t.rarity().getLevel()) {
                // Example: a title at rarity level 3 evolving into one at level 2 produces this
                // finding; equal levels are accepted, so a sideways evolution is not flagged.
                out.add("title '" + t.id() + "' (" + t.rarity() + ") evolves into lower-rarity '"
                        + next + "' (" + to.rarity() + ")");
            }
        }

        // Records get only the unknown-target and self-target checks; no rarity or cycle check
        // runs for them.
        for (RecordData r : RecordRegistry.getAll()) {
            String next = r.evolvesInto();
            if (next == null || next.isBlank()) continue;
            if (!RecordRegistry.contains(next)) {
                out.add("record '" + r.id() + "' evolves into unknown record '" + next + "'");
                continue;
            }
            if (next.equals(r.id())) {
                out.add("record '" + r.id() + "' evolves into itself");
            }
        }
    }

    /**
     * HARDCORE and CURSED are the only rarities treated as special by the evolution checks.
     */
    private static boolean isSpecial(TitleData t) {
        return t.rarity() == TitleRarity.HARDCORE || t.rarity() == TitleRarity.CURSED;
    }

    /**
     * Walks each title's evolution chain from itself and reports chains that
     * lead back to their start.
     */
    private static void checkEvolutionCycles(List<String> out) {
        for (TitleData start : TitleRegistry.getAll()) {
            if (start.evolvesInto() == null || start.evolvesInto().isBlank()) continue;
            if (start.evolvesInto().equals(start.id())) continue;   // self-evolution already flagged above

            List<String> path = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // Follows evolvesInto from the start id. seen.add fails on the first repeated id, so
            // the walk ends with cur holding that repeat, or with cur null if the chain ends or
            // reaches an id the registry cannot resolve.
            String cur = start.id();
            while (cur != null && seen.add(cur)) {
                path.add(cur);
                TitleData t = TitleRegistry.get(cur);
                cur = (t == null) ? null : t.evolvesInto();
                // A blank target ends the chain, matching the skip rule for the start title.
                if (cur != null && cur.isBlank()) cur = null;
            }

            // A start-to-start loop is the bug; one that hangs off someone ELSE's
            // cycle is reported from that cycle's own start. Dropping them here keeps
            // a three-title loop from printing itself three times over.
            if (start.id().equals(cur)) {
                // Reports only from the lexicographically smallest id on the path. Example: for A
                // -> B -> C -> A, the walk from A gives path [A, B, C] with smallest A, so it is
                // reported; from B the path [B, C, A] has smallest A, which is not B, so that walk
                // is dropped.
                int idx = 0;
                for (int i = 1; i < path.size(); i++)
                    if (path.get(i).compareTo(path.get(idx)) < 0) idx = i;
                if (path.get(idx).equals(start.id()))
                    out.add("evolvesInto cycle: " + String.join(" -> ", path) + " -> " + start.id());
            }
        }
    }

    // ── synergies ────────────────────────────────────────────────────────────

    private static void checkSynergyReachability(List<String> out) {
        // Tag index over every registered title. Synergies match tags, so a tag no
        // title carries is dead weight in exactly the way a synergy that needs more
        // of a tag than exists is dead weight.
        Map<String, Integer> tagCount = new HashMap<>();
        // Counts how many registered titles carry each tag; each occurrence in a title's tags adds
        // one.
        for (TitleData t : TitleRegistry.getAll())
            for (String tag : t.tags()) tagCount.merge(tag, 1, Integer::sum);

        for (SynergyData s : SynergyRegistry.getAll()) {
            Set<String> tags = s.requiredTags();

            // An empty tag set is reported and skips every later check for that synergy, including
            // the tag minimums and minTitles.
            if (tags.isEmpty()) {
                out.add("synergy '" + s.id() + "' requires no tags — matches nothing");
                continue;
            }

            List<String> missing = new ArrayList<>();
            for (String tag : tags) if (!tagCount.containsKey(tag)) missing.add(tag);

            // ALL needs every listed tag to exist on some title; any other match mode is handled
            // as a minimum-match mode in the else branch.
            if (s.matchMode() == SynergyData.MatchMode.ALL) {
                if (!missing.isEmpty())
                    out.add("synergy '" + s.id() + "' (ALL) is unreachable — no title carries "
                            + String.join(", ", missing));
            } else {
                // Example: tags {a, b, c}, minMatches 2, and only a is carried by any title, so
                // satisfiable = 3 - 2 = 1 < 2 and the synergy is unreachable. With minMatches 4
                // and all three tags present, both this finding and the next one fire.
                int satisfiable = tags.size() - missing.size();
                if (satisfiable < s.minMatches())
                    out.add("synergy '" + s.id() + "' (AT_LEAST " + s.minMatches() + ") is unreachable — only "
                            + satisfiable + " of its " + tags.size() + " tags exist on any title");
                if (s.minMatches() > tags.size())
                    out.add("synergy '" + s.id() + "' needs " + s.minMatches()
                            + " distinct tags but only lists " + tags.size());
            }

            // Each per-tag minimum is compared with the title count for that tag, and an absent
            // tag counts as 0. Example: needing 3 titles tagged 'x' when 2 carry it reports "only
            // 2 exist".
            for (Map.Entry<String, Integer> e : s.tagMinimums().entrySet()) {
                int have = tagCount.getOrDefault(e.getKey(), 0);
                if (have < e.getValue())
                    out.add("synergy '" + s.id() + "' needs " + e.getValue()
                            + " titles tagged '" + e.getKey() + "' but only " + have + " exist");
            }

            // When no title carries any tag, the total is taken as zero even if titles are
            // registered, so any positive minTitles is then reported.
            int titleTotal = tagCount.isEmpty() ? 0 : TitleRegistry.size();
            if (s.minTitles() > titleTotal)
                out.add("synergy '" + s.id() + "' needs " + s.minTitles()
                        + " titles but only " + titleTotal + " are registered");
        }

        // The reverse question: a tag that no synergy consumes is either useful
        // headroom or a half-finished combination, and only the author knows which.
        // One summary line goes into the findings; the full list goes to debug.
        Set<String> consumed = new HashSet<>();
        // Only requiredTags count as consumed; a tag that appears solely as a tagMinimums key
        // still shows up as unconsumed.
        for (SynergyData s : SynergyRegistry.getAll()) consumed.addAll(s.requiredTags());
        List<String> unsynergised = new ArrayList<>();
        for (String tag : tagCount.keySet()) if (!consumed.contains(tag)) unsynergised.add(tag);
        if (!unsynergised.isEmpty()) {
            // Sorted so the debug list reads the same on every run; the findings list gets only
            // the count line, for example "4 of 20 title tag(s) feed no synergy".
            Collections.sort(unsynergised);
            out.add(unsynergised.size() + " of " + tagCount.size()
                    + " title tag(s) feed no synergy (headroom, not a fault)");
            EliteTensuraAddon.LOGGER.debug("[DataCheck] unconsumed tags: {}", String.join(", ", unsynergised));
        }
    }

    // ── crates ───────────────────────────────────────────────────────────────

    private static void checkCrateRewards(List<String> out) {
        // Reads the live crate registry. A crate with no rewards is reported and skips both the
        // key-item check and the per-reward checks.
        for (CrateData crate : CrateRegistry.getAll()) {
            if (crate.rewards().isEmpty()) {
                out.add("crate '" + crate.id() + "' has no rewards");
                continue;
            }

            // Key items and reward items are looked up in the game's item registry, which holds
            // every registered item, including modded ones.
            if (!BuiltInRegistries.ITEM.containsKey(crate.keyItemId()))
                out.add("crate '" + crate.id() + "' key item '" + crate.keyItemId() + "' does not exist");

            // Every weight is summed, non-positive ones included, so a negative weight lowers the
            // total. Example: weights 5 and -5 sum to 0, which is reported below along with the -5
            // reward itself.
            int totalWeight = 0;
            for (CrateReward r : crate.rewards()) {
                totalWeight += r.weight();
                if (r.weight() <= 0)
                    out.add("crate '" + crate.id() + "' has a " + r.type()
                            + " reward with weight " + r.weight() + " — never drawn");

                // ITEM, SKILL and SOUL_POINTS each get a type-specific check; any other reward
                // type falls to default and gets only the weight check.
                switch (r.type()) {
                    case ITEM -> {
                        if (r.itemId() == null)
                            out.add("crate '" + crate.id() + "' has an ITEM reward with no item id");
                        else if (!BuiltInRegistries.ITEM.containsKey(r.itemId()))
                            out.add("crate '" + crate.id() + "' rewards unknown item '" + r.itemId() + "'");
                    }
                    // Skills are resolved through AllSkills by the string form of the id, and a
                    // null lookup counts as unknown.
                    case SKILL -> {
                        if (r.skillId() == null)
                            out.add("crate '" + crate.id() + "' has a SKILL reward with no skill id");
                        else if (AllSkills.getSkill(r.skillId().toString()) == null)
                            out.add("crate '" + crate.id() + "' rewards unknown skill '" + r.skillId() + "'");
                    }
                    case SOUL_POINTS -> {
                        if (r.soulPoints() <= 0)
                            out.add("crate '" + crate.id() + "' has a SOUL_POINTS reward of " + r.soulPoints());
                    }
                    default -> {}
                }
            }

            if (totalWeight <= 0)
                out.add("crate '" + crate.id() + "' has zero total reward weight — cannot be opened");
        }
    }

}
