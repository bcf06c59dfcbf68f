// Stand-in for Tensura's IExistence: an entity's EP state (magicule, aura, soul points, awakening, summoning).
package io.github.manasmods.tensura.storage.ep;

import io.github.manasmods.tensura.storage.Alignment;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

public interface IExistence {
    double getMagicule();

    void setMagicule(double magicule);

    double getAura();

    void setAura(double aura);

    double getBaseMagicule();

    void setBaseMagicule(double baseMagicule);

    double getBaseAura();

    void setBaseAura(double baseAura);

    default double getEP() {
        return getMagicule() + getAura();
    }

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    int getSoulPoints();

    void setSoulPoints(int soulPoints);

    Alignment getAlignment();

    void setAlignment(Alignment alignment);

    boolean isTrueDemonLord();

    void setTrueDemonLord(boolean value);

    boolean isTrueHero();

    void setTrueHero(boolean value);

    boolean isSkippingEPDrop();

    void setSkippingEPDrop(boolean value);

    int getSleepModeTime();

    void setSleepModeTime(int ticks);

    @Nullable
    UUID getSummonerUUID();

    /** The summoner's UUID (same as getSummonerUUID). */
    @Nullable
    UUID getSummoner();

    void setSummoner(@Nullable UUID summoner);

    int getSummonedSecond();

    void setSummonedSecond(int seconds);

    void markDirty();

    boolean isDirty();
}
