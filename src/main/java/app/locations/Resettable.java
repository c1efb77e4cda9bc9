package app.locations;

/**
 * Activity-component hook with no arguments and no result.
 */
public interface Resettable {
    void reset();
}
