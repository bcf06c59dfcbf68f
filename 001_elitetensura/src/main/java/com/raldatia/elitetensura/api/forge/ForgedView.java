package com.raldatia.elitetensura.api.forge;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.List;

/**
 * Read-only view of a forged item: weapon type and quality rank names (empty when missing),
 * material, level, experience, engraving ids, engraving slot count and forged durability.
 */
@PublicApi
public record ForgedView(String weaponType, String quality, String material, int level, int experience,
                         List<String> engravings, int engravingSlots, int durability) {}
