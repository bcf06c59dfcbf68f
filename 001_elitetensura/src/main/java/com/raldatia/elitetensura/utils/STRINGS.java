/*
 * Holds two fixed string keys; the private constructor prevents instances.
 */
package com.raldatia.elitetensura.utils;

public class STRINGS {
    private STRINGS() {}
    public static final String noPlunderingKey = "NoPlundering";
    public static final String noMagiculeCostKey = "NoMagiculeCost";
}
