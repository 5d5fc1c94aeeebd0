/*
 * Models the fixed set of icons a header bar can show, each pairing a drawable with a spoken
 * description. Two sealed branches separate trailing actions from leading navigation icons. Each
 * concrete class fixes its drawable and a fallback string resource, and it takes only optional
 * caller text. During composition, contentDescription() returns the caller's text or resolves the
 * fallback through the current Context. equals and hashCode compare the three stored values rather
 * than the concrete class, so two instances with the same resources and text are treated as the
 * same icon.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.fenvevo.designlib.circuitui.R

/**
 * Sealed class representing an icon for a header bar.
 *
 * @param iconResId The resource ID of the icon.
 * @param contentDescription The content description for the icon.
 * @param defaultContentDescriptionResId The resource ID of the default content description for the
 * icon.
 */
public sealed class SumUpHeaderBarIcon(
    @DrawableRes
    internal val iconResId: Int,
    private val contentDescription: String?,
    @StringRes
    private val defaultContentDescriptionResId: Int,
) {

    /**
     * Returns the caller's text when it has at least one character, and otherwise the fallback
     * string. It is composable because it reads LocalContext.current, so it can only be called
     * from composable code. Whitespace-only text such as " " is not empty, so it is returned
     * unchanged.
     */
    @Composable
    internal fun contentDescription() =
        if (contentDescription.isNullOrEmpty()) {
            // The fallback is looked up again through the Context on every call rather than being
            // stored in the instance, so the instance itself only ever holds the resource id.
            LocalContext.current.getString(defaultContentDescriptionResId)
        } else {
            // The smart cast to non-null String works because the property is a private val with
            // no custom getter, so the whole expression has type String.
            contentDescription
        }

    /**
     * Represents an action icon for a header bar.
     */
    public sealed class Action(
        @DrawableRes iconResId: Int,
        contentDescription: String?,
        @StringRes defaultContentDescriptionResId: Int,
    ) : SumUpHeaderBarIcon(
        iconResId = iconResId,
        contentDescription = contentDescription,
        defaultContentDescriptionResId = defaultContentDescriptionResId,
    ) {

        /**
         * Passing null or "" both fall back to the add title. Every concrete icon follows this
         * shape: the drawable and fallback resource are fixed here, and callers can only override
         * the text.
         */
        public class Add(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_add_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_addButton_title,
        )

        public class Archive(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_archive_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_archiveButton_title,
        )

        public class Calendar(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_calendar_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_calendarButton_title,
        )

        public class Chat(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_chat_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_chatButton_title,
        )

        public class Delete(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_delete_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_deleteButton_title,
        )

        public class Discount(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_discount_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_discountButton_title,
        )

        /**
         * The fallback is the generic edit title rather than one specific to categories.
         */
        public class EditCategories(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_edit_categories_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_editButton_title,
        )

        public class Filter(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_filter_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_filterButton_title,
        )

        /**
         * FlashlightOff and FlashlightOn are separate classes with separate drawables and titles,
         * so they never compare equal to each other.
         */
        public class FlashlightOff(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_flashlight_off_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_flashlightOffButton_title,
        )

        public class FlashlightOn(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_flashlight_on_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_flashlightOnButton_title,
        )

        public class Help(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_help_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_helpButton_title,
        )

        public class Hide(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_hide_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_hideButton_title,
        )

        public class History(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_history_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_historyButton_title,
        )

        public class Inbox(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_inbox_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_inboxButton_title,
        )

        /**
         * This uses the same drawable and fallback title as the deprecated Navigation.Minimize, so
         * under equals an Action.Minimize and a Navigation.Minimize with the same text compare
         * equal.
         */
        public class Minimize(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_minimize_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_minimizeButton_title,
        )

        public class More(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_more_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_moreButton_title,
        )

        public class Print(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_print_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_printButton_title,
        )

        public class Refresh(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_refresh_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_refreshButton_title,
        )

        public class Report(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_report_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_reportButton_title,
        )

        /**
         * This is the only Action whose drawable is not named after the action itself; it uses the
         * diamond resource.
         */
        public class Rewards(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_nav_icon_diamond_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_rewardsButton_title,
        )

        /**
         * ScanBarcode and ScanQrCode share the scan title, so without caller text both are
         * announced the same way. They still differ in drawable, so they are not equal.
         */
        public class ScanBarcode(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_scan_barcode_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_scanButton_title,
        )

        public class ScanQrCode(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_scan_qr_code_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_scanButton_title,
        )

        public class Search(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_search_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_searchButton_title,
        )

        public class Settings(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_settings_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_settingsButton_title,
        )

        public class Share(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_share_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_shareButton_title,
        )

        /**
         * Show and Hide each carry their own drawable and title. Toggling between them means
         * swapping instances, not changing state inside one.
         */
        public class Show(contentDescription: String? = null) : Action(
            iconResId = R.drawable.sumup_ic_navigation_show_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_showButton_title,
        )
    }

    /**
     * Sealed class representing navigation icons for a header bar.
     */
    public sealed class Navigation(
        @DrawableRes iconResId: Int,
        contentDescription: String?,
        @StringRes defaultContentDescriptionResId: Int,
    ) : SumUpHeaderBarIcon(
        iconResId = iconResId,
        contentDescription = contentDescription,
        defaultContentDescriptionResId = defaultContentDescriptionResId,
    ) {

        /**
         * With no caller text, the back title from resources is announced.
         */
        public class Back(contentDescription: String? = null) : Navigation(
            iconResId = R.drawable.sumup_ic_navigation_back_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_backButton_title,
        )

        /**
         * Close and Cancel share the close drawable and differ only in their fallback resource.
         * That difference alone keeps them unequal, even when both are given the same caller text.
         */
        public class Close(contentDescription: String? = null) : Navigation(
            iconResId = R.drawable.sumup_ic_navigation_close_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_closeButton_title,
        )

        /**
         * Dialogs use it to leave without saving: the close drawable under the Cancel title.
         */
        public class Cancel(contentDescription: String? = null) : Navigation(
            iconResId = R.drawable.sumup_ic_navigation_close_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_cancelButton_title,
        )

        /**
         * No level is given, so the default warning level applies: existing callers still compile,
         * with a warning. The IDE replacement switches to Close, which changes both the drawable
         * and the fallback title.
         */
        @Deprecated(
            message = "After analyzing the use of Minimize in the Support domain, it was decided " +
                "to move this icon from the navigation to the action. If you use Minimize as " +
                "navigation, please consider use Back or Close instead.",
            replaceWith = ReplaceWith("Close(contentDescription)"),
        )
        /**
         * Its resources match Action.Minimize exactly, so both render and announce identically.
         */
        public class Minimize(contentDescription: String? = null) : Navigation(
            iconResId = R.drawable.sumup_ic_navigation_minimize_24,
            contentDescription = contentDescription,
            defaultContentDescriptionResId = R.string.circuit_navigationHeader_minimizeButton_title,
        )
    }

    /**
     * Accepts any SumUpHeaderBarIcon, not only the same subclass, and compares the stored values.
     */
    override fun equals(other: Any?): Boolean {
        // An identity match skips the field comparisons.
        if (this === other) return true
        // The is check also smart-casts other, so its private fields can be read below. Private
        // members are visible to other instances within the same class.
        if (other !is SumUpHeaderBarIcon) return false

        // Integer comparisons run before the string comparison. For example, Close() against
        // Cancel() is already rejected at the second check.
        if (iconResId != other.iconResId) return false
        if (defaultContentDescriptionResId != other.defaultContentDescriptionResId) return false
        // The raw stored text is compared, not the resolved one. Add(null) and Add("") are
        // therefore unequal, even though both display the same fallback title.
        if (contentDescription != other.contentDescription) return false

        // Reaching here means all three values match. The subclass is not checked, so an Action
        // and a Navigation icon with identical resources and text are equal.
        return true
    }

    /**
     * Uses exactly the three values that equals compares, so equal icons always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        // The drawable id seeds the running result. Int arithmetic below wraps on overflow, which
        // only changes the hash value.
        var result = iconResId
        // Each step multiplies by 31 before adding the next value. For drawable i and fallback d,
        // the result so far is 31 * i + d.
        result = 31 * result + defaultContentDescriptionResId
        // Null text contributes 0, so an icon with no text hashes to 31 * (31 * i + d). An empty
        // string also hashes to 0, matching null here even though equals still separates them.
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        // The result is the combined value of the three fields.
        return result
    }
}
