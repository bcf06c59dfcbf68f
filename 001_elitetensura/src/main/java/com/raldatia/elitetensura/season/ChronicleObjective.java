package com.raldatia.elitetensura.season;

/**
 * One goal of a chronicle tier: the stat must reach {@code target}.
 */
public record ChronicleObjective(ChronicleStat stat, double target) {}
