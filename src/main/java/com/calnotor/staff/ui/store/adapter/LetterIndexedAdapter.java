/*
 * Keeps items sorted into letter sections and shows them either as a flat list or with a header
 * slot before each section. Items sit in one list ordered by section, then by letter string, while
 * sectionPositions holds each header's position with headers counted. addAll keeps both in step,
 * and lookups convert between the two numberings. Subclasses build rows in getItemView.
 */
package com.calnotor.staff.ui.store.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.LinkedList;

public abstract class LetterIndexedAdapter<T extends LetterItem> extends
        BaseAdapter {

    /**
     * Anything outside A to Z after upper-casing, such as a digit, folds into the '#' section,
     * whose key sorts before 'A'.
     */
    private static char normalizeLetter(char letter) {
        char upper = Character.toUpperCase(letter);
        if (upper > 'Z' || upper < 'A') {
            return '#';
        }
        return upper;
    }

    protected abstract View getItemView(LetterItem item, View convertView,
            ViewGroup parent);

    /**
     * When false, counts and positions are item indices with headers ignored.
     */
    protected boolean sectionsEnabled = false;
    /* letter -> list position of its section header */
    protected SparseIntArray sectionPositions = new SparseIntArray();
    protected LinkedList<T> items = new LinkedList<T>();

    private boolean isSectionPosition(int position) {
        return sectionsEnabled && sectionPositions.indexOfValue(position) != -1;
    }

    public final int getPositionForLetter(char letter) {
        letter = normalizeLetter(letter);
        int position = sectionPositions.get(letter, -1);
        if (sectionsEnabled) {
            return position;
        }

        // Subtracting the earlier sections turns a header position into the section's first item
        // index; with headers A at 0, B at 2 and C at 4, 'C' gives 4 - 2 = 2.
        return position - sectionPositions.indexOfKey(letter);
    }

    public final T getItemAt(int position) {
        if (isSectionPosition(position)) {
            return null;
        }

        // Counts headers at or before the position and subtracts them; with headers at 0, 2 and 4,
        // position 3 passes two and maps to item 1.
        if (sectionsEnabled) {
            if (!isSectionPosition(position)) {
                int idx;
                int N = sectionPositions.size();
                for (idx = 0; idx < N; idx++) {
                    if (sectionPositions.valueAt(idx) > position) {
                        break;
                    }
                }
                position -= idx;
            }
        }

        T item = items.get(position);
        return item;
    }

    public final void clear() {
        items.clear();
        sectionPositions.clear();
        notifyDataSetChanged();
    }

    public final void addAll(Collection<? extends T> newItems) {
        for (T item : newItems) {
            // getLetter must return a non-empty string, since charAt(0) throws on an empty one.
            char letter = normalizeLetter(item.getLetter().charAt(0));
            int position = sectionPositions.get(letter, -1);

            // how far the following sections move: one item, plus a header for a new section
            int offset = 1;
            // A placeholder entry lets indexOfKey give the new letter's rank among the sorted
            // keys.
            if (position == -1) {
                offset = 0;
                sectionPositions.put(letter, -1);
            }

            int index = sectionPositions.indexOfKey(letter);
            int end;
            if (index < sectionPositions.size() - 1) {
                // Subtracting the headers before the next section gives the item index where it
                // starts, which bounds this section's search.
                end = sectionPositions.valueAt(index + 1) - index - offset;
            } else {
                end = items.size();
            }

            // A new section starts where the next one begins, and its header adds a slot, so later
            // sections shift by 2. Example: with A at 0 and C at 2 over Apple and Cat, adding Bee
            // puts B at 2, inserts at item 1 and moves C to 4.
            if (position == -1) {
                position = end;
                end = -2;
                offset = 2;
            } else {
                position = position - index;
            }

            sectionPositions.put(letter, position + index);
            // Stops at the first item whose letter string is not smaller, so an equal string goes
            // ahead of existing ones.
            while (position < end) {
                T i = items.get(position);
                if (i.getLetter().compareTo(item.getLetter()) < 0) {
                    position++;
                } else {
                    break;
                }
            }

            items.add(position, item);

            int N = sectionPositions.size();
            for (int i = index + 1; i < N; i++) {
                int pos = sectionPositions.valueAt(i);
                int key = sectionPositions.keyAt(i);
                sectionPositions.put(key, pos + offset);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (sectionsEnabled) {
            return items.size() + sectionPositions.size();
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionPosition(position) ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1) {
            sectionPositions.indexOfValue(position);
            // section headers get no view
            return null;
        } else {
            T item = getItemAt(position);
            View itemView = getItemView(item, convertView, parent);
            return itemView;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2; // Headers (1) and data (0)
    }
}
