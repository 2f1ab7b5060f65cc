package com.veltalor.jw.pickerview.model;

/**
 * An item that gives the wheel its own label.
 */
public interface IPickerViewData {
    /**
     * Label drawn on the wheel. Other items show String.valueOf(item).
     */
    String getPickerViewText();
}
