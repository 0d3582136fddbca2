package net.solmerix.android.thekingdom.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Ricompense;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class RicompenseAdapter extends BaseAdapter {
    boolean todayAnimated = false;
    int imageWidth = 0;
    private Activity mActivity;

    public RicompenseAdapter(Activity c, int imageWidth) {
        mActivity = c;
        this.imageWidth = imageWidth;

    }

    @Override
    public Object getItem(int arg0) {
        return OpzioniGlobali.listaricompense.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getCount() {
        return OpzioniGlobali.listaricompense.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View layout = convertView;

        if (convertView == null) {
            layout = mActivity.getLayoutInflater().inflate(R.layout.grid_view_ricompense_giornaliere, parent, false);
        }

        try {
            final ImageView imageview = (ImageView) layout.findViewById(R.id.imageView_grid_view);

            final Ricompense rm = (Ricompense) getItem(position);

            KingdomUtils.logDebug("THEKINGDOM-CreaMazzoAdapter", "IMG " + rm.urlImg);
            if (rm.urlImg.length() > 4 && rm.urlImg.indexOf(".png") > 0) {
                Picasso.with(mActivity).load(rm.urlImg).resize(imageWidth, 0).into(imageview);

            } else {
                Picasso.with(mActivity).cancelRequest(imageview);
                imageview.setImageDrawable(null);
            }

            final ImageView imageviewCheck = (ImageView) layout.findViewById(R.id.imageView_grid_view_check);

            final TextView textViewXvolta = (TextView) layout.findViewById(R.id.textViewXvolta);

            KingdomUtils.logDebug("THEKINGDOM-CreaMazzoAdapter", "QUI CON OROGEMME " + rm.oroOgemme);
            final TextView textViewValore = (TextView) layout.findViewById(R.id.textViewValore);
            textViewValore.setText(rm.oroOgemme + "");

            if (rm.selezionato && !rm.oggi) {

                int colorToUse = ContextCompat.getColor(mActivity, R.color.highlight_color_filter);
                PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(colorToUse, PorterDuff.Mode.SRC_ATOP);
                imageview.setColorFilter(mColorFilter);
                imageviewCheck.setVisibility(View.VISIBLE);
            } else {
                imageview.setColorFilter(null);
                imageviewCheck.setVisibility(View.GONE);
            }

            if (rm.oggi) {

                if (!todayAnimated) {
                    imageviewCheck.setVisibility(View.GONE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageview, "rotation", 0f, 360f);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imageviewCheck.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setDuration(1500);
                    animator.start();
                } else {
                    imageviewCheck.setVisibility(View.VISIBLE);
                }
                todayAnimated = true;
            }

            textViewXvolta.setText((position + 1) + "° " + mActivity.getString(R.string.day));
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-CreaMazzoAdapter", e);
        }
        return layout;
    }

}
