package net.solmerix.android.thekingdom.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * TextView badge that either overlays a target view inside a new FrameLayout or, with no target,
 * is shown at once wherever the caller places it.
 */
public class BadgeView extends TextView
{

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private static final int DEFAULT_MARGIN_DP = 5;
	private static final int DEFAULT_LR_PADDING_DP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DP = 8;
	private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
	/**
	 * Alpha 0xCC (204 of 255) makes the default red slightly translucent.
	 */
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
	private static final Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT_BOLD;

	/**
	 * Static, so these are shared by all badges and every init replaces them.
	 */
	private static Animation fadeInAnimation;
	private static Animation fadeOutAnimation;

	private Context context;
	private View target;
	private int targetTabIndex;

	private int badgePosition;
	private int horizontalBadgeMargin;
	private int verticalBadgeMargin;
	private int badgeBackgroundColor;

	private ShapeDrawable badgeBackground;
	private boolean visible;

	public BadgeView(Context context, View target)
	{
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	/**
	 * attrs and target may be null; tabIndex is read only when target is a TabWidget.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex)
	{
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}

	private void init(Context context, View target, int tabIndex)
	{

		this.context = context;
		this.target = target;
		this.targetTabIndex = tabIndex;

		badgePosition = DEFAULT_POSITION;
		horizontalBadgeMargin = dpToPx(DEFAULT_MARGIN_DP);
		verticalBadgeMargin = dpToPx(DEFAULT_MARGIN_DP);
		badgeBackgroundColor = DEFAULT_BADGE_COLOR;

		setTypeface(DEFAULT_TYPEFACE);
		int paddingPixels = dpToPx(DEFAULT_LR_PADDING_DP);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);

		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		fadeInAnimation.setDuration(200);

		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setDuration(200);

		visible = false;

		// With a target, the badge is wrapped and stays GONE until show(); without one it is shown
		// immediately.
		if (this.target != null)
		{
			wrapTarget(this.target);
		}
		else
		{
			show();
		}
	}

	/**
	 * target must already have a ViewGroup parent, or be a TabWidget whose tab view at
	 * targetTabIndex is a ViewGroup.
	 */
	private void wrapTarget(View target)
	{
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent container = target.getParent();
		FrameLayout group = new FrameLayout(context);
		if (target instanceof TabWidget)
		{
			// From here on this.target is the tab view, not the TabWidget, and getTarget returns
			// it.
			this.target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
			((ViewGroup) this.target).addView(group, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			this.setVisibility(View.GONE);
			group.addView(this);
		}
		else
		{
			// The index is read before removal so the wrapper takes the target's slot with the
			// target's layout params.
			int index = ((ViewGroup) container).indexOfChild(target);
			((ViewGroup) container).removeView(target);
			((ViewGroup) container).addView(group, index, lp);
			// This must come after removeView, because a view that still has a parent cannot be
			// added to another.
			group.addView(target);
			this.setVisibility(View.GONE);
			// Added after the target so it draws on top of it.
			group.addView(this);
			((ViewGroup) container).invalidate();
		}
	}

	/**
	 * Make the badge visible in the UI.
	 */
	public void show()
	{
		show(false, null);
	}

	/**
	 * Make the badge non-visible in the UI.
	 */
	public void hide()
	{
		hide(false, null);
	}

	private void show(boolean animate, Animation anim)
	{
		// The badge shape is applied only when the view has no background, so a background set by
		// the caller is kept.
		if (getBackground() == null)
		{
			if (badgeBackground == null)
			{
				badgeBackground = getDefaultBackground();
			}
			// API level 16 = Jelly Bean
			if (android.os.Build.VERSION.SDK_INT <= 16)
				setBackgroundDrawable(badgeBackground);
			else
				setBackground(badgeBackground);
		}
		badgePosition = POSITION_TOP_LEFT;
		applyLayoutParams();
		if (animate)
		{
			// anim is read only when animate is true.
			this.startAnimation(anim);
		}
		this.setVisibility(View.VISIBLE);
		visible = true;
	}

	private void hide(boolean animate, Animation anim)
	{
		this.setVisibility(View.GONE);
		if (animate)
		{
			this.startAnimation(anim);
		}
		visible = false;
	}

	/**
	 * The eight radii are x,y pairs for the four corners, and a null inset leaves the shape
	 * filled. At 8 dp and density 2.0, every radius is 16 px.
	 */
	private ShapeDrawable getDefaultBackground()
	{
		int r = dpToPx(DEFAULT_CORNER_RADIUS_DP);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(badgeBackgroundColor);
		return drawable;
	}

	private void applyLayoutParams()
	{

		// BadgeView is a child of the FrameLayout wrapping the target

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Any other value keeps the default gravity with zero margins.
		switch (badgePosition)
		{
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(horizontalBadgeMargin, verticalBadgeMargin, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, verticalBadgeMargin, horizontalBadgeMargin, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(horizontalBadgeMargin, 0, 0, verticalBadgeMargin);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, horizontalBadgeMargin, verticalBadgeMargin);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		}
		
		this.setLayoutParams(lp);
	}

	public View getTarget()
	{
		return target;
	}

	/**
	 * Is the badge visible in the UI?
	 * 
	 * @return True if visible
	 */
	@Override
	public boolean isShown()
	{
		// Reports only the show/hide flag, not whether parents are visible or the view is
		// attached.
		return visible;
	}

	/**
	 * Returns the positioning of this badge. One of {@link #POSITION_TOP_LEFT}, {@link #POSITION_TOP_RIGHT},
	 * {@link #POSITION_BOTTOM_LEFT}, {@link #POSITION_BOTTOM_RIGHT}.
	 * 
	 * @return Positioning of this badge.
	 */
	public int getBadgePosition()
	{
		return badgePosition;
	}

	/**
	 * Set the positioning of this badge. One of {@link #POSITION_TOP_LEFT}, {@link #POSITION_TOP_RIGHT},
	 * {@link #POSITION_BOTTOM_LEFT}, {@link #POSITION_BOTTOM_RIGHT}.
	 * 
	 * @param position
	 *            Positioning flag (see above).
	 */
	public void setBadgePosition(int position)
	{
		this.badgePosition = position;
	}

	/**
	 * @return Badge's horizontal margin (from target's horizontal edge) in pixels.
	 */
	public int getHorizontalBadgeMargin()
	{
		return horizontalBadgeMargin;
	}

	/**
	 * @return Badge's vertical margin (from target's vertical edge) in pixels.
	 */
	public int getVerticalBadgeMargin()
	{
		return verticalBadgeMargin;
	}

	/**
	 * Set badge's horizontal and vertical margin (from target's edge) in pixels.
	 * 
	 * @param badgeMargin Margin in pixels to be set.
	 */
	public void setBadgeMargin(int badgeMargin)
	{
		this.horizontalBadgeMargin = badgeMargin;
		this.verticalBadgeMargin = badgeMargin;
	}

	/**
	 * Get the color of this badge's background in ARGB integer format (i.e. 0xAARRGGBB)
	 * 
	 * @return Color of this badge's background.
	 */
	public int getBadgeBackgroundColor()
	{
		return badgeBackgroundColor;
	}

	/**
	 * Set the color of this badge.
	 * 
	 * @param badgeColor
	 *            Color value to be set in ARGB integer format (i.e. 0xAARRGGBB)
	 */
	public void setBadgeBackgroundColor(int badgeColor)
	{
		this.badgeBackgroundColor = badgeColor;
		// Only rebuilds the shape; show() installs it only while the view has no background.
		this.badgeBackground = getDefaultBackground();
	}

	/**
	 * The result is truncated: 5 dp at density 1.5 gives 7.5, which is stored as 7 px.
	 */
	private int dpToPx(int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
