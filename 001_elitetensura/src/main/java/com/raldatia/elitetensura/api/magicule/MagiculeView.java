package com.raldatia.elitetensura.api.magicule;

import com.raldatia.elitetensura.api.PublicApi;

/**
 * View of a chunk's magicule storage, with both queries and mutators.
 */
@PublicApi
public interface MagiculeView {
    float currentMagicule();

    float maxMagicule();

    /** True when the chunk's magicule storage is missing. */
    boolean storageMissing();

    /**
     * Amounts are passed as double, while every query reports float.
     */
    void consume(double amount);

    void regenerate(double amount);

    /**
     * Takes the bonus above the base maximum, not the absolute maximum.
     */
    void setMaxAboveBase(double bonusAboveBase);

    float regenRate();

    float targetBonus();

    float currentBonus();

    float seededFloor();

    void setRegenRate(float lerpedRate);

    void setTargetBonus(float targetBonus);

    void setCurrentBonus(float bonus);

    void setSeededFloor(float floor);
}
