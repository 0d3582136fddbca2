/*
 * Supplies avatar images for a grid and chooses the set from the faction saved in SharedSettings:
 * 0 selects avatarsNinja, 1 selects avatarsCavalieri and any other value selects avatarsMostri.
 * getCount and getView both read the faction on every call, so the count and the images come from
 * the same array only while the saved choice stays the same between the two calls. Each image is
 * loaded by drawable resource id through Picasso into an ImageView built in code.
 */
package net.solmerix.android.thekingdom.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;

public class AvatarAdapter extends BaseAdapter{

    private Context mContext;

    public AvatarAdapter(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {

        // Example: faction 0 gives 9 (avatarsNinja.length), faction 1 gives 6, and faction 2 or
        // any other value gives 7.
        if (SharedSettings.getFactionChoice(mContext) == 0)
            return avatarsNinja.length;
        else if (SharedSettings.getFactionChoice(mContext) == 1)
            return avatarsCavalieri.length;
        else
            return avatarsMostri.length;
    }

    /**
     * No item object is exposed. The drawable for a position is found by indexing the same static
     * array that getView uses.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New ImageViews are sized to their content, fit-centered and padded 8 pixels on each
        // side. Recycled ones already carry these settings.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(8, 8, 8, 8);
        }
        else {
            imageView = (ImageView) convertView;
        }

        // The position indexes the array chosen by the same faction test as in getCount. For
        // example, faction 1 allows positions 0 to 5 of avatarsCavalieri.
        if (SharedSettings.getFactionChoice(mContext) == 0)
            Picasso.with(mContext).load(avatarsNinja[position]).into(imageView);
        else if (SharedSettings.getFactionChoice(mContext) == 1)
            Picasso.with(mContext).load(avatarsCavalieri[position]).into(imageView);
        else
            Picasso.with(mContext).load(avatarsMostri[position]).into(imageView);


        return imageView;
    }

    // references to our images
    public static Integer[] avatarsNinja = {
            R.drawable.avatar_ninja_01_256px, R.drawable.avatar_ninja_02_256px,
            R.drawable.avatar_ninja_03_256px, R.drawable.avatar_ninja_04_256px,
            R.drawable.avatar_ninja_05_256px, R.drawable.avatar_ninja_06_256px,
            R.drawable.avatar_ninja_07_256px, R.drawable.avatar_ninja_08_256px,
            R.drawable.avatar_ninja_09
    };

    /**
     * Public and static, so they can be read without an adapter instance. The array order is the
     * order shown in the grid.
     */
    public static Integer[] avatarsCavalieri = {
            R.drawable.avatar_cavalieri_01_256px, R.drawable.avatar_cavalieri_02_256px,
            R.drawable.avatar_cavalieri_03_256px, R.drawable.avatar_cavalieri_04_256px,
            R.drawable.avatar_cavalieri_05_256px, R.drawable.avatar_cavalieri_06_256px
    };

    public static Integer[] avatarsMostri = {
            R.drawable.avatar_mostri_01, R.drawable.avatar_mostri_02,
            R.drawable.avatar_mostri_03, R.drawable.avatar_mostri_04,
            R.drawable.avatar_mostri_05, R.drawable.avatar_mostri_06a,
            R.drawable.avatar_mostri_07
    };

}
