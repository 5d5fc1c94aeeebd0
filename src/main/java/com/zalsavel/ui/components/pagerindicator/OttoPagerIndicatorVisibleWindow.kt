/*
 * Tracks which consecutive indexes of a row of pager dots are visible and which state each entry
 * of totalDots should show, with size - 1 treated as the last index. init computes the window from
 * the constructor values; setCurrentSelectedIndex moves it when the selection reaches or passes
 * one of its ends. After each move, setAllDotsStates rewrites every entry.
 */
package com.zalsavel.ui.components.pagerindicator

import kotlin.math.max
import kotlin.math.min

data class OttoPagerIndicatorVisibleWindow(

    var maxVisibleDots:Int = 0,

    var totalDots:MutableMap<Int,OttoPagerIndicatorDotStates> = mutableMapOf(),

    var lastSelectedDotIndex:Int = 0,

    var lastVisibleDotsIndexes:ArrayList<Int> = arrayListOf(),

    var currentSelectedDotIndex:Int = 0,

    var currentVisibleDotsIndexes:ArrayList<Int> = arrayListOf()
) {

    init {

        initVisibleDotsIndexes()
    }



    /**
     * Example with maxVisibleDots 5, ten dots and selection 6: end is min(7, 9) = 7 and start is
     * 3, giving window 3..7; a selection below 4 keeps window 0..4.
     */
    private fun initVisibleDotsIndexes(){

        var startVisibleIndex = 0

        val lastVisibleIndex = if(currentSelectedDotIndex >= maxVisibleDots - 1){
            val endIndex = min(currentSelectedDotIndex + 1,totalDots.size - 1)

            startVisibleIndex = endIndex - maxVisibleDots + 1

            endIndex

        }else{

            maxVisibleDots - 1
        }

        updateVisibleDotsIndexes(startVisibleIndex,lastVisibleIndex)

        setAllDotsStates()
    }

    // Outer visible dots become edges unless they are the very first or last dot
    private fun setAllDotsStates(){

        totalDots.forEach { (dotIndex, _) ->

            when {


                // The selected dot wins even at a window end: with window 3..7 of ten dots and
                // selection 6, dots 3 and 7 are EDGE, 4 and 5 NORMAL, 6 SELECTED, and the rest
                // HIDDEN.
                dotIndex == currentSelectedDotIndex -> {totalDots[dotIndex] = OttoPagerIndicatorDotStates.SELECTED}

                dotIndex == currentVisibleDotsIndexes.first() && currentVisibleDotsIndexes.first() != 0 -> {

                    totalDots[dotIndex] = OttoPagerIndicatorDotStates.EDGE
                }

                dotIndex == currentVisibleDotsIndexes.last() && currentVisibleDotsIndexes.last() != totalDots.size - 1 -> {

                    totalDots[dotIndex] = OttoPagerIndicatorDotStates.EDGE
                }

                dotIndex in currentVisibleDotsIndexes.first()..currentVisibleDotsIndexes.last() -> {totalDots[dotIndex] = OttoPagerIndicatorDotStates.NORMAL}


                else -> {totalDots[dotIndex] = OttoPagerIndicatorDotStates.HIDDEN}
            }
        }
    }

    /**
     * Inclusive range; the list stays empty when startIndex exceeds endIndex.
     */
    private fun updateVisibleDotsIndexes(startIndex: Int, endIndex: Int) {

        currentVisibleDotsIndexes.clear()

        var tempIndex = startIndex

        while (tempIndex <= endIndex) {

            currentVisibleDotsIndexes.add(tempIndex)

            if (tempIndex != endIndex) {

                tempIndex++

            } else {

                break
            }
        }

        // Stores the same list object, so afterwards both properties read one shared list.
        lastVisibleDotsIndexes = currentVisibleDotsIndexes
    }



    fun getNextScrollToIndex(): Int {

        return max(0, currentVisibleDotsIndexes.first())
    }

    fun setCurrentSelectedIndex(index:Int){

        currentSelectedDotIndex = index

        // && binds tighter than ||, so this scrolls right when the selection lands on the last
        // visible dot that is not the final dot, or when it lies beyond the window; scrollLeft
        // mirrors this at the first visible dot.
        val scrollRight:Boolean = (currentSelectedDotIndex != totalDots.size - 1 && currentSelectedDotIndex == lastVisibleDotsIndexes.last() || currentSelectedDotIndex > lastVisibleDotsIndexes.last())

        val scrollLeft:Boolean = (currentSelectedDotIndex != 0 && currentSelectedDotIndex == lastVisibleDotsIndexes.first() || currentSelectedDotIndex < lastVisibleDotsIndexes.first())



        // Example, window 0..4 of ten: selecting 4 gives lastIndex 5 and window 1..5; selecting 1
        // next gives firstIndex 0 and window 0..4.
        if(scrollRight){
            val lastIndex = min(currentSelectedDotIndex + 1,totalDots.size - 1)
            updateVisibleDotsIndexes(lastIndex - (maxVisibleDots -1),lastIndex)
        }
        else if(scrollLeft){

            val firstIndex = max(currentSelectedDotIndex - 1,0)
            updateVisibleDotsIndexes(firstIndex,firstIndex + maxVisibleDots -1)
        }

        setAllDotsStates()

       lastSelectedDotIndex = currentSelectedDotIndex
    }
}
