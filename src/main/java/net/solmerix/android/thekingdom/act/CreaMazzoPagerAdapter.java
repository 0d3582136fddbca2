/*
 * Supplies the deck editor's pages, one CreaMazzoFragment per entry of the tab_creamazzo_array
 * resource, with titles taken from the same array. Each fragment it creates is also added to the
 * activity's fragments list, so the activity can refresh that page's counters when it is selected.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.CreaMazzoFragment;

public class CreaMazzoPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabTitles;
    final Activity_Tab_Crea_Mazzo activity;

    public CreaMazzoPagerAdapter(Activity_Tab_Crea_Mazzo activity, final FragmentManager fm) {
        super(fm);
        this.activity=activity;
        // Titles are loaded once, and the array length sets how many pages exist.
        this.tabTitles = activity.getApplicationContext().getResources().getStringArray(R.array.tab_creamazzo_array);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }



    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        final CreaMazzoFragment nuovafragment = CreaMazzoFragment.newInstance(position);
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // the position, so fragments the manager restores are never added here.
        activity.fragments.add(nuovafragment);
        return nuovafragment;
    }

}
