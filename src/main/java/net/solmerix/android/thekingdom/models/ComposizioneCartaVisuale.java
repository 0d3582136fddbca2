/*
 * Bundles the ImageView, BadgeView and LinearLayout that make up one card's visual parts.
 */
package net.solmerix.android.thekingdom.models;

import android.widget.ImageView;
import android.widget.LinearLayout;

import net.solmerix.android.thekingdom.utils.BadgeView;

public class ComposizioneCartaVisuale {

    public ImageView carta;

    public BadgeView bagdeView;

    public LinearLayout layoutCapo;

}
