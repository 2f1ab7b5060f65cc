/*
 * How HeaderBinder shows a header slot: hidden, icon or text.
 */
package com.veltalor.jw.widget.header;

public enum HeaderStyle {
    NONE,
    ICON,
    TEXT
}
