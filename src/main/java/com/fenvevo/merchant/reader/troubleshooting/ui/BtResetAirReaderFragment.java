/*
 * Shows a three-page swipeable guide for resetting the reader's Bluetooth, with a row of dots
 * marking the current page and Previous and Next buttons under it. onCreateView attaches a view
 * contract to the troubleshooting presenter, then finds the views, builds the slides and sets up
 * the pager, in that order because showPager needs both the views and the slide array. Page swipes
 * are reported to the presenter together with the page count, and the dots and buttons are updated
 * in the contract's showNextBtReaderResetInstructionPage. Button clicks move the pager one page,
 * and the right button on the last page reports completion to the presenter.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.ParallaxPageTransformer;
import com.fenvevo.merchant.reader.ui.ParallaxViewPager;
import com.fenvevo.merchant.reader.ui.Slide;
import com.fenvevo.merchant.reader.ui.SlideWithStyleSpan;
import com.fenvevo.merchant.reader.ui.SlideWithoutStyleSpan;
import com.fenvevo.merchant.reader.ui.adapters.ScreensPagerAdapter;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.TextUtil;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.List;
import java.util.Objects;

public class BtResetAirReaderFragment extends BtTroubleshootingFragment {

    /**
     * Passed twice as format arguments into the reset message and then searched for again to bold
     * every occurrence, so text and highlight stay in step only while both uses share this one
     * constant.
     */
    private static final String SUBSTRING_TO_HIGHLIGHT = "[ Release \u2026 ]";

    /**
     * Assigned in showPager; updateButtons and handleRightButtonClick read its count, so they must
     * not run before the pager has been shown.
     */
    private ScreensPagerAdapter mPagerAdapter;

    private Slide[] mSlideshow;

    private ParallaxViewPager mParallaxPager;

    private LinearLayout mViewPagerCountDots;

    /**
     * Builds one indicator dot. The selected dot gets the primary color and the larger size and
     * margin dimensions, every other dot gets a subdued color and the smaller ones. The dimension
     * is truncated to whole pixels and used for both width and height, with the same margin on all
     * four sides.
     */
    private ImageView getDotImageView(Boolean isSelected) {
        ImageView imageView = new AppCompatImageView(getContext());
        final Drawable drawable = DrawableUtils.getColoredDrawable(
                getContext(),
                R.drawable.generic_circle,
                isSelected
                        ? androidx.appcompat.R.attr.colorPrimary
                        : com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_background_Subtle_Disabled);
        imageView.setImageDrawable(drawable);
        int dotSize = (int) getResources().getDimension(isSelected
                ? R.dimen.slide_dot_size_selected
                : R.dimen.slide_dot_size);
        int dotMargin = (int) getResources().getDimension(isSelected
                ? R.dimen.slide_dot_margin_selected
                : R.dimen.slide_dot_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * The order of this array is the page order in the pager, and the bold step below casts index
     * 1 to the styled slide type; moving that slide elsewhere makes the cast throw
     * ClassCastException.
     */
    private void initSlides() {
        mSlideshow = new Slide[]{
                new SlideWithoutStyleSpan(
                        R.drawable.sumup_reader_off_and_unplugged,
                        R.string.sumup_reader_off_and_unplugged_title,
                        R.string.sumup_reader_off_and_unplugged_message),
                new SlideWithStyleSpan(
                        R.drawable.sumup_reset_reader,
                        R.string.sumup_reset_reader_title,
                        new SpannableString(getString(
                                R.string.sumup_bt_reset_air_message,
                                SUBSTRING_TO_HIGHLIGHT,
                                SUBSTRING_TO_HIGHLIGHT))
                ),
                new SlideWithoutStyleSpan(
                        R.drawable.sumup_reset_reader_confirmation,
                        R.string.sumup_reset_reader_confirmation_title,
                        R.string.sumup_reset_reader_confirmation_message)};
        // Apply bold style to each substring designated to be bold
        TextUtil.applyBoldStyleToEachSubstring(
                ((SlideWithStyleSpan) mSlideshow[1]).getSubtitle(),
                SUBSTRING_TO_HIGHLIGHT);
    }

    private void initUI(final View rootView) {
        mParallaxPager = rootView.findViewById(R.id.pager);
        mViewPagerCountDots = rootView.findViewById(R.id.container_dots);
    }

    public static BtResetAirReaderFragment newInstance() {
        return new BtResetAirReaderFragment();
    }

    /**
     * Wires the adapter to the pager, draws the dots for page 0, and fades the pager and the dot
     * row in together. pageCount is captured once, so the listener always reports the count the
     * adapter had at setup.
     */
    private void showPager() {
        ScreensPagerAdapter pagerAdapter = new ScreensPagerAdapter(
                getContext(),
                mSlideshow,
                R.layout.sumup_slide_three_fifths);
        mPagerAdapter = pagerAdapter;
        final int pageCount = pagerAdapter.getCount();
        mParallaxPager.setAdapter(pagerAdapter);
        // The page listener is added only after this line, so the first page's dots are drawn here
        // directly rather than through the presenter.
        updateDotIndicatorsState(0, pageCount);
        mParallaxPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only forwards the change to the presenter; nothing here touches the dots or
                // buttons, which this fragment updates in showNextBtReaderResetInstructionPage.
                mBtTroubleshootingPresenter.onBtReaderResetInstructionPageChanged(position, pageCount);
            }
        });
        mParallaxPager.setOverlapPercentage(0.5f);
        // The transformer is told the layout direction so the parallax on each page's content view
        // follows right-to-left layouts too.
        final boolean rightToLeft = ViewUtils.isLayoutDirectionRtl();
        ParallaxPageTransformer parallaxPageTransformer = new ParallaxPageTransformer(rightToLeft)
                .addViewToParallax(new ParallaxPageTransformer.ParallaxTransformInformation(
                        com.fenvevo.designlib.circuitui.R.id.content,
                        -0.1f,
                        null));
        mParallaxPager.setPageTransformer(true, parallaxPageTransformer);

        mViewPagerCountDots.setVisibility(View.VISIBLE);
        mParallaxPager.setVisibility(View.VISIBLE);

        // One animation instance is set on both views and started once, so the pager and the dots
        // fade from transparent to opaque together over 1500 ms.
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1500);
        mParallaxPager.setAnimation(animation);
        mViewPagerCountDots.setAnimation(animation);
        animation.start();
    }

    /**
     * Chooses Done on the last page and Next otherwise: with three pages, position 2 gives Done
     * while positions 0 and 1 give Next. The left button is enabled on every page except the
     * first, judged by the pager's current item.
     */
    private void updateButtons(int pagerPosition) {
        final int textButton = pagerPosition == mPagerAdapter.getCount() - 1
                ? R.string.sumup_btn_done
                : R.string.sumup_btn_next;
        setRightButtonText(textButton);
        if (mParallaxPager.getCurrentItem() != 0) {
            setEnabledLeftButton(true);
        } else {
            setEnabledLeftButton(false);
        }
    }

    /**
     * Rebuilds the whole dot row on each call instead of restyling the existing dots: for index 1
     * of 3 it adds unselected, selected, unselected. An index outside 0 to nbDots - 1 leaves every
     * dot unselected.
     */
    private void updateDotIndicatorsState(int index, int nbDots) {
        mViewPagerCountDots.removeAllViews();
        for (int i = 0; i < nbDots; i++) {
            mViewPagerCountDots.addView(getDotImageView(i == index));
        }
    }

    @Override
    public View createInstructionView(final ViewGroup parent) {
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_air_reader_reset, parent, false);
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

    @Override
    public int getRightButtonLayout() {
        return R.layout.sumup_button_setup_primary;
    }

    @Override
    public void handleLeftButtonClick() {
        // Steps back one page with a smooth scroll.
        mParallaxPager.setCurrentItem(mParallaxPager.getCurrentItem() - 1, true);
    }

    @Override
    public void handleRightButtonClick() {
        // On the last page, where current item + 1 equals the page count (for example 2 + 1 == 3),
        // the reset is reported complete to the presenter along with the caller from the listener;
        // on any other page the pager advances by one.
        if (mParallaxPager.getCurrentItem() + 1 == mPagerAdapter.getCount()) {
            mBtTroubleshootingPresenter.onBtReaderResetCompleted(mListener.getTroubleshootingCaller());
        } else {
            mParallaxPager.setCurrentItem(mParallaxPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Starting labels for page 0; updateButtons later switches the right label to Done on the last
     * page.
     */
    @Override
    public void initButtonsText() {
        setLeftButtonText(R.string.sumup_btn_previous);
        setRightButtonText(R.string.sumup_btn_next);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The left button starts disabled because the pager always opens on the first page.
        setEnabledLeftButton(false);
        mListener.setActionBarTitle(R.string.sumup_bt_reset_option_reader);
        // Apart from page changes, each callback replaces this screen with another troubleshooting
        // fragment through the listener; showBtResetOptions does nothing on this screen.
        mViewContract = new BtTroubleshootingContract.View() {

            @Override
            public void showReaderNotConnected(BtTroubleshootingActivity.Caller caller,
                                               BtTroubleshootingActivity.Mode mode) {
                Objects.toString(caller);
                Objects.toString(mode);
                mListener.showNextFragment(ReaderNotConnectedFragment.newInstance(caller, mode));
            }

            @Override
            public void showMobileBluetoothResetInstruction() {
                mListener.showNextFragment(new PinPlusBtToggleFragment());
            }

            @Override
            public void showBtResetOptions(List<Pair<BtResetOptionLegacy, Boolean>> btResetOptions) {
                // do nothing
            }

            @Override
            public void showReaderBluetoothResetInstructions() {
                mListener.showNextFragment(BtResetAirReaderFragment.newInstance());
            }

            @Override
            public void showNextBtReaderResetInstructionPage(int position, int itemCount) {
                updateDotIndicatorsState(position, itemCount);
                updateButtons(position);
            }

            @Override
            public void showBtResetHome(
                    final boolean hasDoneAllBtResetOptions,
                    final boolean wereAllBtResetDone) {
                mListener.showNextFragment(
                        BtResetHomeFragment.newInstance(hasDoneAllBtResetOptions, wereAllBtResetDone)
                );
            }
        };
        // The contract is attached before the views and pager are set up, so initUI, initSlides
        // and showPager run after the presenter can already reach this screen.
        mBtTroubleshootingPresenter.attach(mViewContract);
        initUI(view);
        initSlides();
        showPager();
        return view;
    }
}
