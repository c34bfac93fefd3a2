/*
 * Pairs an attribute array with index constants that select its entries when styled attributes are
 * read for the list view.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    /**
     * Each index constant above names a position in this array, so RecyclerView_spanCount = 10
     * selects the eleventh entry and RecyclerView_android_orientation = 0 selects the first.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903595, 2130903860, 2130903917, 2130903928};
}
