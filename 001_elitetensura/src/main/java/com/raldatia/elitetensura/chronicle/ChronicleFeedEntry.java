package com.raldatia.elitetensura.chronicle;

/**
 * One line of the chronicle feed.
 *
 * @param id        increasing id handed out by the feed storage
 * @param timestamp epoch millis at which it was posted
 */
public record ChronicleFeedEntry(long id, ChronicleFeedType type, long timestamp, String text) {}
