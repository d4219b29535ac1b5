/*
 * Holds one integer resource identifier constant named edit_filters.
 */
package app.editor;

public final class EditResIds {
    public final static int edit_filters = 2130903045;
}
