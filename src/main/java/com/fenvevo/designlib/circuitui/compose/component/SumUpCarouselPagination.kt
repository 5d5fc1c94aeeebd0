/*
 * Hosts the view-based carousel pagination widget inside Compose. The factory builds the view and
 * sets up its pages from the count, starting page and click callback. After that, the update block
 * moves the selection whenever currentPage changes.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpCarouselPagination

@Composable
fun SumUpCarouselPagination(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int,
    onPageClicked: (Int) -> Unit,
) {
    // A zero page count leaves nothing on screen, and no view is created.
    if (pageCount == 0) return
    // A new page count recreates the view, since pages are only set up in the factory.
    key(pageCount) {
        AndroidView(
            factory = remember(pageCount, currentPage, onPageClicked) {
                { context ->
                    SumUpCarouselPagination(context).apply {
                        showPages(pageCount, currentPage, onPageClicked)
                    }
                }
            },
            modifier = modifier,
            update = remember(currentPage) {
                { it: SumUpCarouselPagination ->
                    it.selectPage(currentPage, true)
                }
            },
        )
    }
}

@Preview
@Composable
private fun SumUpCarouselPaginationPreview() {
    // The preview shows five pages with currentPage set to 1.
    SumUpCarouselPagination(
        pageCount = 5,
        currentPage = 1,
        onPageClicked = {},
    )
}
