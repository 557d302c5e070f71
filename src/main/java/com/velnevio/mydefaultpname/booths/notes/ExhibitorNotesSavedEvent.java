package com.velnevio.mydefaultpname.booths.notes;

/**
 * Posted after exhibitor notes were saved.
 */
public class ExhibitorNotesSavedEvent {
}
