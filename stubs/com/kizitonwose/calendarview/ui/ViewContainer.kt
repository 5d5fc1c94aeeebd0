// Stands in for CalendarView 1.x's ui.ViewContainer: holds a day or header view that a binder fills in.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
