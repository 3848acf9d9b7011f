/*
 * Stand-in for PageIndicatorView's animation types (com.rd.animation.type.AnimationType); the
 * library (com.rd) is not served by Maven Central. The app uses THIN_WORM: the mark slides to the
 * new dot as a thin stretching bar.
 */
package com.rd.animation.type;

public enum AnimationType {
    THIN_WORM
}
