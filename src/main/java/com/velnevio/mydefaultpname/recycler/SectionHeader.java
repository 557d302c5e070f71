/*
 * Immutable pair of a side-index label and the list position it jumps to; toString gives the
 * label, so it can be shown directly as text.
 */
package com.velnevio.mydefaultpname.recycler;

/**
 * One entry of a side index: the label shown and the list position it jumps to.
 */
public class SectionHeader {

    private final String label;
    private final int position;

    public SectionHeader(String label, int position) {
        this.label = label;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return label;
    }
}
