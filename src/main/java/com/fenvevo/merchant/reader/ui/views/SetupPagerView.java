package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager of setup steps (one fragment a step) with the text of the step shown above it.
 */
public class SetupPagerView extends LinearLayout {

    /**
     * The pages of a SetupPagerView and the text of each.
     */
    public abstract static class StepAdapter extends FragmentStatePagerAdapter {

        public StepAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public abstract String getText(int position);
    }

    private final TextView mText;
    private final ViewPager mPager;

    public SetupPagerView(Context context) {
        this(context, null);
    }

    public SetupPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showText(position);
            }
        });
    }

    public void setAdapter(StepAdapter adapter) {
        mPager.setAdapter(adapter);
        showText(mPager.getCurrentItem());
    }

    /**
     * The step that is shown.
     */
    public int getPosition() {
        return mPager.getCurrentItem();
    }

    private void showText(int position) {
        StepAdapter adapter = (StepAdapter) mPager.getAdapter();
        if (adapter != null && position < adapter.getCount()) {
            mText.setText(adapter.getText(position));
        }
    }
}
