package net.solmerix.android.thekingdom.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ObbiettiviViewHolder {
    TextView titleView;
    TextView descView;
    ImageView imageView;
    Button rewardButton;
}
