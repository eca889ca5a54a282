package com.calnotor.staff.ui.friends;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;

/**
 * Adapter that keeps items grouped by first letter. sectionIndex maps each letter to the list
 * position of its section header, counting the headers before it; headers occupy list rows only in
 * choice mode.
 */
public abstract class LetterIndexAdapter<T extends Lettered> extends
        BaseAdapter {

    protected boolean choiceMode = false;
    protected SparseIntArray sectionIndex = new SparseIntArray();
    // sort by lexi order
    protected LinkedList<T> items = new LinkedList<T>();

    /**
     * @param index
     * @return is <code>index</code> is a index of section.
     */
    private boolean isSectionPosition(int index) {
        // Header rows exist only in choice mode, so outside it no position is a header.
        if (choiceMode && sectionIndex.indexOfValue(index) != -1) {
            // in choice mode, the section index is its position.
            return true;
        } else {
            return false;
        }
    }

    /**
     * return a valid letter
     */
    private static char normalizeLetter(char c) {
        c = Character.toUpperCase(c);
        // Anything outside A-Z after upper-casing, such as digits or non-Latin letters, is grouped
        // under '#'.
        if (c > 'Z' || c < 'A') {
            c = '#';
        }
        return c;
    }

    /**
     * get the position of a section indicated by <code>c</code>
     * @param c a valid letter, if invalid, '#' will be used.
     * @return the position of list view with the section indicator specified by parameter.
     */
    public final int getPositionForLetter(char c) {
    	c = normalizeLetter(c);
        int index = sectionIndex.get(c, -1);
        // Outside choice mode there are no header rows, so the count of sections before c is taken
        // away; e.g. the third section stored at 12 maps to 10. A missing letter yields -1.
        if (!choiceMode && index >= 0) {
            // pad the index with the index of section
            index -= sectionIndex.indexOfKey(c);
        }
        return index;
    }

    /**
     * get the view of item.
     */
    protected abstract View getItemView(T item, View convertView, ViewGroup parent);

    /**
     * Add a item to the list
     *
     * @param item
     *            the item to be added
     */
    public final void addItem(T item) {
        // Throws on an empty letter string; only the first character picks the section.
        char key = normalizeLetter(item.getLetter().charAt(0));
        boolean needInstertSection = false;
        int keyIndex = sectionIndex.get(key, -1);
        if (keyIndex == -1) {
            needInstertSection = true;
            // Placeholder so indexOfKey gives the new section's rank among the sorted keys.
            sectionIndex.put(key, -1);
        }
        keyIndex = sectionIndex.indexOfKey(key);
        // range of for finding a position to insert the item in.
        // lower bound
        int start;
        // upper bound
        int end;
        if (keyIndex < sectionIndex.size() - 1) {
            // The next section's header position, less the headers before it, bounds this
            // section's items; an existing section also subtracts its own header.
            end = sectionIndex.valueAt(keyIndex + 1) - keyIndex
                    - (needInstertSection ? 0 : 1);
        } else {
            end = items.size();
        }
        if (needInstertSection) {
            start = end;
            // a new section holds no items yet, so no search is needed
            end = start;
        } else {
            start = sectionIndex.get(key) - keyIndex;
        }

        // The stored header position is the item offset plus the number of earlier headers.
        sectionIndex.put(key, start + keyIndex);

        int i;
        // list position to make insertion
        int position;
        // Linear insertion keeps items within the section in letter order, before the first equal
        // or greater item.
        for (i = start; i < end; i++) {
            if (items.get(i).getLetter().compareTo(item.getLetter()) >= 0) {
                break;
            }
        }
        position = i;
        items.add(position, item);
        // update the section index
        for (i = keyIndex + 1; i < sectionIndex.size(); i++) {
            // 1 for section header, 1 for new item.
            position = sectionIndex.valueAt(i) + 1 + (needInstertSection ? 1 : 0);
            key = (char) sectionIndex.keyAt(i);
            sectionIndex.put(key, position);
        }
    }

    /**
     * @param pos
     *            position of the listView.
     * @return item at looked up position.
     */
    public T getItemAt(int pos) {
        T item = null;
        if (isSectionPosition(pos)) {
            // when it's a sectional position
            return item;
        }
        // when items are at selectable position
        if (choiceMode && !isSectionPosition(pos)) {
            // search the inserted position of section which is smaller than
            // current position, number of sections is the difference
            int base = 0;
            // Counts headers at or before pos, which is then subtracted to get the item index.
            for (int i = 0, size = sectionIndex.size(); i < size; i++) {
                if (sectionIndex.valueAt(i) > pos) {
                    break;
                } else {
                    ++base;
                }
            }
            pos -= base;
        }
        item = items.get(pos);
        return item;
    }

    public void clear() {
        items.clear();
        sectionIndex.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Choice mode adds one row per section header.
        return choiceMode ? items.size() + sectionIndex.size() : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ListAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        return isSectionPosition(position) ? 1 : 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // is section header
            sectionIndex.indexOfValue(position);
            // Header rows return null, so a ListView with choice mode on will fail on them.
            return null;
        } else {
            return getItemView(getItemAt(position), convertView, parent);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
