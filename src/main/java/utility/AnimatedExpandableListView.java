package utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An ExpandableListView whose groups open and close with an animation. Its adapter supplies the
 * children through getRealChildView and getRealChildrenCount. While a group is animating, the
 * adapter shows that group's children stacked in one row whose height grows from nothing to their
 * full height (or shrinks back), and the real rows return when the animation ends.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    private AnimatedAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedAdapter) {
            this.adapter = (AnimatedAdapter) adapter;
            this.adapter.list = this;
        }
    }

    /** Expands the group, growing its children into view. True when the group was expanded. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null && !isGroupExpanded(groupPosition) && isGroupShown(groupPosition)) {
            adapter.animations.put(groupPosition, new AnimatedRow(getContext(), true));
        }
        return expandGroup(groupPosition);
    }

    /**
     * Shrinks the group's children out of view and collapses the group when that ends. Returns
     * true, so a group click listener that returns it consumes the click.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (adapter == null || !isGroupShown(groupPosition)) {
            collapseGroup(groupPosition);
            return true;
        }
        adapter.animations.put(groupPosition, new AnimatedRow(getContext(), false));
        adapter.notifyDataSetChanged();
        return true;
    }

    // The animation is only worth running when the group's header row is on screen.
    private boolean isGroupShown(int groupPosition) {
        int flat = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        return flat >= getFirstVisiblePosition() && flat <= getLastVisiblePosition();
    }

    /** One row holding all children of an animating group; it shows `shown` of their height. */
    private static class AnimatedRow extends LinearLayout {
        final boolean expanding;
        float shown;
        boolean started;

        AnimatedRow(Context context, boolean expanding) {
            super(context);
            this.expanding = expanding;
            this.shown = expanding ? 0f : 1f;
            setOrientation(VERTICAL);
            setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * shown));
        }
    }

    public static abstract class AnimatedAdapter extends BaseExpandableListAdapter {

        private AnimatedExpandableListView list;
        private final SparseArray<AnimatedRow> animations = new SparseArray<AnimatedRow>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            AnimatedRow row = animations.get(groupPosition);
            if (row == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            if (!row.started) {
                row.started = true;
                int count = getRealChildrenCount(groupPosition);
                for (int i = 0; i < count; i++) {
                    row.addView(getRealChildView(groupPosition, i, i == count - 1, null, row));
                }
                animate(groupPosition, row);
            }
            return row;
        }

        private void animate(final int groupPosition, final AnimatedRow row) {
            ValueAnimator animator = ValueAnimator.ofFloat(row.shown, row.expanding ? 1f : 0f);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    row.shown = (Float) animation.getAnimatedValue();
                    row.requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animations.remove(groupPosition);
                    if (!row.expanding) {
                        list.collapseGroup(groupPosition);
                    }
                    notifyDataSetChanged();
                }
            });
            animator.start();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return animations.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        // The animating row is never handed back as a convertView for a real child.
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return animations.get(groupPosition) != null ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }
    }
}
