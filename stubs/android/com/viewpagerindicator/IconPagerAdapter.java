// Stand-in for com.viewpagerindicator.IconPagerAdapter (ViewPagerIndicator): a pager adapter that
// also names an icon for each page.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
