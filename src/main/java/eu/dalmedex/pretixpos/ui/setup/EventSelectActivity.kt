package eu.dalmedex.pretixpos.ui.setup

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.stripe.stripeterminal.Terminal

import eu.dalmedex.libpretixsync.setup.EventManager
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.anim.MorphingDialogActivity
import eu.dalmedex.pretixpos.databinding.ActivityEventSelectBinding
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarDayBinding
import eu.dalmedex.pretixpos.databinding.EventSelectCalendarHeaderBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.ui.adapters.EventAdapter
import eu.dalmedex.pretixpos.utils.daysOfWeekFromLocale
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle

import java.util.Locale

import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

class EventSelectActivity : MorphingDialogActivity() {
    private lateinit var eventsLayoutManager: LinearLayoutManager
    private lateinit var eventManager: EventManager
    private lateinit var eventsAdapter: EventAdapter
    lateinit var binding: ActivityEventSelectBinding
    private val conf: AppConfig = posDeps.appConfig
    private val today = LocalDate.now()
    var selectedDate = today
    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable
    private var searchQuery = ""

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEventSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mHandler = Handler()
        val activity = this
        binding.eventListInclude.swipeContainer.setOnRefreshListener {
            mRunnable = Runnable {
                refreshEvents()
                binding.eventListInclude.swipeContainer.isRefreshing = false
            }
            mHandler.post(mRunnable)
        }

        val calendarView = binding.calendarView

        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay

            val textView = EventSelectCalendarDayBinding.bind(view).dayText

            init {
                textView.setOnClickListener {
                    if (day.owner == DayOwner.THIS_MONTH) {
                        if (activity.selectedDate == day.date) {
                            activity.selectedDate = day.date
                            calendarView.notifyDayChanged(day)
                        } else {
                            val oldDate = activity.selectedDate
                            activity.selectedDate = day.date
                            calendarView.notifyDateChanged(day.date)
                            oldDate?.let { calendarView.notifyDateChanged(it) }
                        }
                    }
                    activity.refreshEvents()
                    if (binding.btnCalendar != null) {
                        calendarView.visibility = View.GONE
                        binding.eventListContainer?.visibility = View.VISIBLE
                        binding.btnCalendar?.visibility = View.VISIBLE
                        binding.btnOk.visibility = View.VISIBLE
                    }
                }
            }
        }
        val daysOfWeek = daysOfWeekFromLocale()
        val currentMonth = YearMonth.now()
        calendarView.setup(currentMonth.minusMonths(24), currentMonth.plusMonths(36), daysOfWeek.first())
        calendarView.scrollToDate(today)

        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.textView
                textView.text = day.date.dayOfMonth.toString()

                if (day.owner == DayOwner.THIS_MONTH) {
                    textView.visibility = View.VISIBLE
                    if (day.date == selectedDate) {
                        textView.setTextColor(ContextCompat.getColor(this@EventSelectActivity, R.color.white))
                        textView.setBackgroundResource(R.drawable.calendar_selected_day)
                    } else if (day.date == today) {
                        textView.setTextColor(ContextCompat.getColor(this@EventSelectActivity, R.color.dalmedex_brand_green))
                        textView.background = null
                    } else {
                        textView.setTextColor(ContextCompat.getColor(this@EventSelectActivity, R.color.text_color))
                        textView.background = null
                    }
                } else {
                    textView.visibility = View.INVISIBLE
                }
            }
        }

        class MonthViewContainer(view: View) : ViewContainer(view) {
            val binding = EventSelectCalendarHeaderBinding.bind(view)
            val titlesContainer = binding.titlesContainer
            val textView = binding.headerText
        }

        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                container.textView.text = "${month.yearMonth.month.name.lowercase().capitalize()} ${month.year}"
                if (container.titlesContainer.root.tag == null) {
                    container.titlesContainer.root.tag = month.yearMonth
                    container.titlesContainer.root.children.map { it as TextView }.forEachIndexed { index, textView ->
                        textView.text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
                    }
                }
            }
        }

        if (binding.btnCalendar != null) {
            calendarView.visibility = View.GONE
            binding.btnCalendar?.setOnClickListener {
                calendarView.visibility = View.VISIBLE
                binding.eventListContainer?.visibility = View.GONE
                binding.btnCalendar?.visibility = View.GONE
                binding.btnOk.visibility = View.GONE
            }
        }

        if (binding.searchView != null) {
            if (binding.searchView.queryHint != null) {
                // While searching, the search view takes the title's place
                val title = binding.title
                binding.searchView.setOnSearchClickListener {
                    title.visibility = View.INVISIBLE

                    val titleParams = title.layoutParams as ConstraintLayout.LayoutParams
                    titleParams.endToStart = ConstraintLayout.LayoutParams.UNSET
                    title.layoutParams = titleParams

                    val searchView = binding.searchView
                    val searchParams = searchView.layoutParams as ConstraintLayout.LayoutParams
                    searchParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    searchParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    searchParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    searchParams.setMarginEnd(0)
                    searchView.layoutParams = searchParams
                }
                binding.searchView.setOnCloseListener {
                    title.visibility = View.VISIBLE

                    val searchView = binding.searchView
                    val searchParams = searchView.layoutParams as ConstraintLayout.LayoutParams
                    searchParams.startToEnd = title.id
                    searchParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                    searchParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    searchParams.setMarginEnd(16)
                    searchView.layoutParams = searchParams

                    val titleParams = title.layoutParams as ConstraintLayout.LayoutParams
                    titleParams.endToStart = binding.searchView.id
                    title.layoutParams = titleParams

                    false
                }
            }
            val handler = Handler(Looper.getMainLooper())
            val runnable = Runnable {
                refreshEvents()
            }
            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    if (query != searchQuery) {
                        return onQueryTextChange(query)
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    searchQuery = newText
                    // debounce
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 500)
                    return true
                }
            })
        }

        refreshEvents()
    }

    fun refreshEvents() {
        val api = posDeps.dalmedexApiWrapper.get()
        val searchQuery = this.searchQuery
        eventManager = EventManager(api, conf, false)

        eventsAdapter = EventAdapter(null)
        eventsAdapter.setOnControlEnterListener {
            binding.btnOk.performClick()
        }

        binding.eventListInclude.progressBar.visibility = View.VISIBLE
        binding.eventListInclude.tvError.visibility = View.GONE
        binding.eventListInclude.noEventsMessage.visibility = View.GONE
        eventsAdapter.submitList(emptyList())
        binding.eventListInclude.eventsList.adapter = eventsAdapter

        doAsyncSentry {
            val availableEvents: List<RemoteEvent>
            try {
                val selectedInstant = selectedDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()
                availableEvents = eventManager.getAvailableEvents(
                    LocalDateTime(selectedInstant.toEpochMilli()).toDateTime(DateTimeZone.getDefault()), 2,
                    posDeps.salesChannel,
                    posDeps.salesChannel, searchQuery)
            } catch (e: Exception) {
                binding.eventListInclude.swipeContainer.isRefreshing = false
                runOnUiThread {
                    binding.eventListInclude.tvError.text = e.toString()
                    binding.eventListInclude.tvError.visibility = View.VISIBLE
                    binding.eventListInclude.progressBar.visibility = View.GONE
                    eventsAdapter.submitList(emptyList())
                }
                return@doAsyncSentry
            }
            if (searchQuery != this@EventSelectActivity.searchQuery) {
                return@doAsyncSentry
            }
            runOnUiThread {
                binding.eventListInclude.progressBar.visibility = View.GONE
                binding.eventListInclude.noEventsMessage.visibility = if (availableEvents.isEmpty()) View.VISIBLE else View.GONE
                eventsAdapter.selectedEvent = availableEvents.firstOrNull { it.slug == conf.eventSlug && it.subevent_id == conf.subeventId }

                // First event that has not started or not ended yet
                val topIndex = availableEvents.indexOfFirst { it.date_from.isAfterNow() || it.date_to?.isAfterNow() == true }
                eventsAdapter.submitList(availableEvents) {
                    if (topIndex > -1 && selectedDate == LocalDate.now()) {
                        binding.eventListInclude.eventsList.scrollToPosition(topIndex)
                    }
                }

                binding.eventListInclude.eventsList.adapter = eventsAdapter
            }
        }

        eventsLayoutManager = LinearLayoutManager(this)
        binding.eventListInclude.eventsList.layoutManager = eventsLayoutManager
        binding.btnOk.setOnClickListener {
            val selectedEvent = eventsAdapter.selectedEvent
            if (selectedEvent != null && selectedEvent.live) {
                val posSessionManager = posDeps.posSessionManager
                if (posDeps.eventManager.getCurrentEvent() != null && !posSessionManager.withCurrentReceipt { r -> r.isNew }) {
                    // An event is already active and the receipt is not empty, so we can't switch the event
                    if (selectedEvent.slug != conf.eventSlug) {
                        Snackbar.make(binding.container, R.string.error_receipt_not_empty_event_switch, Snackbar.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                    // Just switch the currently active subevent
                    conf.subeventId = selectedEvent.subevent_id
                } else {
                    // No event is active or the receipt is empty, so we can switch the event
                    conf.eventSlug = selectedEvent.slug
                    conf.subeventId = selectedEvent.subevent_id
                    conf.eventName = selectedEvent.name

                    Sentry.configureScope { scope -> scope.setContexts("eventSlug", conf.eventSlug ?: "") }

                    // Drop cached terminal credentials
                    if (Terminal.isInitialized()) {
                        Terminal.getInstance().clearCachedCredentials()
                    }
                }
                setResult(Activity.RESULT_OK)
                supportFinishAfterTransition()
            }
        }

        setupTransition(ContextCompat.getColor(this, R.color.dalmedex_brand_light))

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_F3, KeyEvent.KEYCODE_SEARCH -> {
                binding.searchView.isIconified = false
                binding.searchView.requestFocus()
                return true
            }
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                if (keyCode == KeyEvent.KEYCODE_ESCAPE && !binding.searchView.isIconified) {
                    binding.searchView.setQuery("", true)
                    binding.searchView.isIconified = true
                    binding.searchView.clearFocus()
                    return true
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
            KeyEvent.KEYCODE_ENTER -> {
                if (event.isCtrlPressed) {
                    binding.btnOk.performClick()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

}
