/*
 * Feeds a ViewPager one page per Slide, each inflated from the given layout id and filled with the
 * slide's title, image resource and subtitle. instantiateItem adds the page to the container and
 * returns that same view as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes the key as a view.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.Slide;
import com.fenvevo.merchant.reader.ui.SlideWithStyleSpan;
import com.fenvevo.merchant.reader.ui.SlideWithoutStyleSpan;

public class ScreensPagerAdapter extends PagerAdapter {

    private Context mContext;

    private Slide[] mSlideshow;
    private int mLayoutResId;

    public ScreensPagerAdapter(Context context, Slide[] slideshow, int layoutResId) {
        mContext = context;
        mSlideshow = slideshow;
        mLayoutResId = layoutResId;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mSlideshow.length;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached here; addView below attaches it once the page is filled.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(mLayoutResId, container, false);
        Slide slide = mSlideshow[position];

        TextView title = viewGroup.findViewById(R.id.slide_title);
        title.setText(slide.getTitle());

        ImageView image = viewGroup.findViewById(R.id.slide_image);
        image.setImageResource(slide.getImage());

        // Only the two known slide subtypes carry a subtitle; any other Slide subtype throws, so a
        // new subtype needs its own branch here.
        if (slide instanceof SlideWithStyleSpan) {
            TextView subtitle = viewGroup.findViewById(R.id.slide_subtitle);
            subtitle.setText(((SlideWithStyleSpan) slide).getSubtitle());
        } else if (slide instanceof SlideWithoutStyleSpan) {
            TextView subtitle = viewGroup.findViewById(R.id.slide_subtitle);
            subtitle.setText(((SlideWithoutStyleSpan) slide).getSubtitle());
        } else {
            // Thrown before addView, so no half-filled page is attached to the container.
            throw new IllegalStateException("Cannot handle slide of instance " + slide.getClass().getCanonicalName());
        }

        container.addView(viewGroup);

        return viewGroup;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
