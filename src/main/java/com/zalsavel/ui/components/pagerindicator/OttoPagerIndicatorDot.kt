/*
 * Draws one pager-indicator dot as a LinearLayoutCompat holding a single oval child view, and
 * animates that child between the four OttoPagerIndicatorDotStates. Construction reads a default
 * diameter, two colours and a delay from resources, and inflates each of three animator resources
 * twice: forward with AccelerateDecelerateInterpolator and backward with ReverseInterpolator.
 * setState is the entry point: it cancels all six animators, picks animations from the pair of old
 * and requested state, and only then records the new state.
 */
package com.zalsavel.ui.components.pagerindicator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.zalsavel.ui.extentions.cancelAnim
import com.zalsavel.ui.extentions.startAnim
import com.zalsavel.ui.extentions.startImmediateAnim
import com.zalsavel.ui.transitions.ReverseInterpolator
import com.torlatro.sdk.R

class OttoPagerIndicatorDot : LinearLayoutCompat {





    /**
     * Colour ints, not resource ids; init fills them from the borderAction and borderDivider
     * colours, and the setters below can replace them.
     */
    private var selectedDotColor:Int = 0

    private var unSelectedDotColor:Int = 0

    /**
     * Read only by initUI during construction, so a later change through
     * setUnselectedDotDiameterPx is not applied to the existing child view.
     */
    private var unSelectedDotDiameterPx:Int

    /**
     * Public, so assigning it directly records a state without playing any animation; setState
     * compares against it before overwriting it.
     */
    var dotStates:OttoPagerIndicatorDotStates = OttoPagerIndicatorDotStates.NORMAL

    /**
     * Milliseconds, from the animation_duration_100 integer resource; used as startDelay for the
     * edge, un-edge and fade-in animators.
     */
    private val animatorDelay100:Long

    private val animatorFadeIn:Animator

    private val animatorFadeOut:Animator

    private val animatorSelected:Animator

    private val animatorUnSelected:Animator

    private val animatorEdged:Animator

    private val animatorUnEdged:Animator



    /**
     * Runs after the super call of whichever secondary constructor is used, so resources and theme
     * are available; the animators must exist before initUI because its setState call cancels and
     * starts them.
     */
    init {

        unSelectedDotDiameterPx = resources.getDimensionPixelSize(R.dimen.pager_indicator_dot_default_unselected_diameter)

        unSelectedDotColor = ResourcesCompat.getColor(resources, R.color.borderDivider, context.theme)

        selectedDotColor = ResourcesCompat.getColor(resources,R.color.borderAction, context.theme)

        animatorDelay100 = resources.getInteger(R.integer.animation_duration_100).toLong()

        animatorFadeIn =  createAnimator(R.animator.pager_indicator_fade_animator)

        animatorFadeOut =  createReverseAnimator(R.animator.pager_indicator_fade_animator)

        animatorSelected =  createAnimator(R.animator.pager_indicator_select_animator)

        animatorUnSelected =  createReverseAnimator(R.animator.pager_indicator_select_animator)

        animatorEdged = createAnimator(R.animator.pager_indicator_edge_animator)

        animatorUnEdged = createReverseAnimator(R.animator.pager_indicator_edge_animator)



        initUI()
    }

    constructor(context:Context) : super(context)

    constructor(context:Context,attrs: AttributeSet?) : super(context,attrs)

    constructor(context:Context,attrs:AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr)



    /**
     * Repaints the child with a new oval in the current selected colour before the select animator
     * runs, so setSelectedDotColor shows from here on.
     */
    private fun animToSelected(){

        getDotView().background = getIndicatorDotBackground(true)

        startAnim(animatorSelected,getDotView())
    }

    /**
     * Unselected colour, then the select animator played backwards.
     */
    private fun animToUnselected(){

        getDotView().background = getIndicatorDotBackground()

        startAnim(animatorUnSelected,getDotView())
    }



    /**
     * setState calls this first so that each transition starts from cancelled animators.
     */
    private fun cancelAllAnim(){

        cancelAnim(animatorUnSelected)

        cancelAnim(animatorSelected)

        cancelAnim(animatorEdged)

        cancelAnim(animatorUnEdged)

        cancelAnim(animatorFadeIn)

        cancelAnim(animatorFadeOut)
    }

    /**
     * AnimatorInflater returns a new instance per call, so the forward and reverse animators built
     * from one resource are started and cancelled independently.
     */
    private fun createAnimator(animatorResId:Int): Animator{
        
        val animator:Animator = AnimatorInflater.loadAnimator(context,animatorResId)
        
        animator.interpolator = AccelerateDecelerateInterpolator()
        
        return animator
    }

    // Same animation resource played backwards
    private fun createReverseAnimator(animatorResId:Int): Animator{
        
        val animator:Animator = AnimatorInflater.loadAnimator(context,animatorResId)
        
        animator.interpolator = ReverseInterpolator()
        
        return animator
    }

    /**
     * initUI adds the oval as the only child, so index 0 refers to it.
     */
    private fun getDotView(): View {
        return getChildAt(0)
    }

    /**
     * Builds a new oval each call from the colour as it stands now; the default argument gives the
     * unselected look.
     */
    private fun getIndicatorDotBackground(isSelected:Boolean = false): Drawable {

        val background = GradientDrawable()

        val colorRes = if (isSelected) selectedDotColor else unSelectedDotColor

        background.shape = GradientDrawable.OVAL

        background.setColor(colorRes)

        return background
    }

    /**
     * Lays out the dot centred in a horizontal row and sizes it by the unselected diameter; with
     * dotStates still NORMAL, the final setState goes through the NORMAL to NORMAL branch and
     * plays the unselect animation once.
     */
    private fun initUI(){
        orientation = HORIZONTAL

        gravity = Gravity.CENTER

        val dotView = View(context)

        dotView.layoutParams = LayoutParams(unSelectedDotDiameterPx,unSelectedDotDiameterPx)

        dotView.background = getIndicatorDotBackground()

        addView(dotView)

        setState(dotStates)
    }

    /**
     * Like setUnSelectedDotColor, this only stores the colour; the oval is repainted with it at
     * the next animToSelected or animToUnselected.
     */
    fun setSelectedDotColor(@ColorInt color:Int){
        selectedDotColor = color
    }

    /**
     * Replaces this view's own layout params with square ones; the child keeps its own diameter.
     */
    fun setSize(size:Int){
        layoutParams = LayoutParams(size,size)
    }

    // Animates the transition from the current state to the new one
    fun setState(newState:OttoPagerIndicatorDotStates){

        cancelAllAnim()

        when(dotStates){

            OttoPagerIndicatorDotStates.NORMAL -> {
                when(newState){

                    OttoPagerIndicatorDotStates.EDGE -> {

                        // The startDelay stays on the animator after this, so later starts of
                        // animatorEdged carry it too.
                        animatorEdged.startDelay = animatorDelay100

                        startAnim(animatorEdged,getDotView())
                    }
                    OttoPagerIndicatorDotStates.HIDDEN -> {

                        startAnim(animatorFadeOut,getDotView())
                    }
                    OttoPagerIndicatorDotStates.SELECTED -> {
                        animToSelected()
                    }
                    OttoPagerIndicatorDotStates.NORMAL -> {
                        animToUnselected()
                    }

                }
            }

            // Leaving SELECTED always plays the unselect animation first; for EDGE it is cancelled
            // again and the edge animator is started through startImmediateAnim, while any other
            // target ends with the unselect animation alone.
            OttoPagerIndicatorDotStates.SELECTED -> {
                animToUnselected()

                when(newState){
                    OttoPagerIndicatorDotStates.EDGE -> {
                        cancelAnim(animatorUnSelected)

                        startImmediateAnim(animatorEdged,getDotView())
                    }
                    else -> {}
                }
            }

            // From HIDDEN, going to EDGE or NORMAL starts the edge or un-edge animator through
            // startImmediateAnim and delays the fade-in; going to SELECTED starts the fade-in
            // through startImmediateAnim, then selects; HIDDEN to HIDDEN does nothing.
            OttoPagerIndicatorDotStates.HIDDEN -> {
                when(newState){
                    OttoPagerIndicatorDotStates.EDGE -> {

                        animatorEdged.startDelay = animatorDelay100

                        startImmediateAnim(animatorEdged,getDotView())

                        animatorFadeIn.startDelay = animatorDelay100

                        startAnim(animatorFadeIn,getDotView())
                    }

                    OttoPagerIndicatorDotStates.NORMAL -> {
                        startImmediateAnim(animatorUnEdged,getDotView())

                        animatorFadeIn.startDelay = animatorDelay100

                        startAnim(animatorFadeIn,getDotView())
                    }

                    OttoPagerIndicatorDotStates.SELECTED -> {
                        startImmediateAnim(animatorFadeIn,getDotView())

                        animToSelected()
                    }

                    else -> {}

                }
            }

            // From EDGE, HIDDEN fades out without a delay, NORMAL plays the reversed edge animator
            // after the delay, and EDGE to EDGE does nothing.
            OttoPagerIndicatorDotStates.EDGE -> {

                when(newState){

                    OttoPagerIndicatorDotStates.SELECTED -> {
                        animToSelected()
                    }

                    OttoPagerIndicatorDotStates.HIDDEN -> startAnim(animatorFadeOut,getDotView())

                    OttoPagerIndicatorDotStates.NORMAL -> {

                        animatorUnEdged.startDelay = animatorDelay100

                        startAnim(animatorUnEdged,getDotView())
                    }

                    else -> {}
                }
            }
        }
        // Recorded last so that the when above branches on the previous state.
        dotStates = newState
    }

    fun setUnSelectedDotColor(@ColorInt color:Int){
        unSelectedDotColor = color
    }

    fun setUnselectedDotDiameterPx(sizePx:Int){
        unSelectedDotDiameterPx = sizePx
    }
}
