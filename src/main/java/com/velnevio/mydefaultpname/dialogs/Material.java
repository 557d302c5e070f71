/*
 * Two values only, so ordinals run 0 and 1.
 */
package com.velnevio.mydefaultpname.dialogs;

/**
 * What a presenter list offers for each speaker. The order matters: PresenterListAdapter picks
 * its button by ordinal (0 slides, 1 handouts).
 */
public enum Material {
    Slides,
    Handouts
}
