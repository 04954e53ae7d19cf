// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title of the common navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page is coming into view by this fraction (0 to 1) while the pager scrolls. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The page is leaving view by this fraction (0 to 1) while the pager scrolls. */
    void onLeave(int index, int totalCount, float leavePercent);
}
