package com.soltanex.adapter;

/**
 * Type of NotesActivity's unused m_adapter field; the notes list itself is NotesExpandableAdapter.
 */
public class NotesActivityAdapter {
}
