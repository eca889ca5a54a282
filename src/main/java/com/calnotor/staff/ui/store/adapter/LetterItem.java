/*
 * Supplies the string whose first character picks the item's section.
 */
package com.calnotor.staff.ui.store.adapter;

public interface LetterItem {

    String getLetter();
}
