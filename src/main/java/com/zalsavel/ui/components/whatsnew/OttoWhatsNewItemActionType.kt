/*
 * The actions a What's New call-to-action can carry: none, a URL string or an Android Intent.
 */
package com.zalsavel.ui.components.whatsnew

import android.content.Intent

internal sealed class OttoWhatsNewItemActionType {
    object None : OttoWhatsNewItemActionType()
    class OpenUrl(val ctaUrl: String): OttoWhatsNewItemActionType()
    class OpenIntent(val intent: Intent): OttoWhatsNewItemActionType()
}
