/*
 * Downloads locale-specific tipping settings images through ImageUtil and reads them back as
 * bitmaps. Each name joins a fixed stem, the type's URL value and the terminal locale from the
 * user config; with no locale there is no name, so nothing downloads and lookups return null.
 * cacheImages returns at once and downloads in a coroutine on the injected dispatcher, so
 * getCachedImage can find nothing until that finishes.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.graphics.Bitmap
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.UserConfigRepository
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class V3TippingSettingsImageRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val imageUtil: ImageUtil,
    private val userConfigRepository: UserConfigRepository,
) : V3TippingSettingsImageRepository, CoroutineScope {

    private val logger = Log.get("V3TippingSettingsImageRepository")

    private val cacheFileMutex = Mutex()
    override val coroutineContext: CoroutineContext = dispatcher

    /**
     * A request type whose hexCode is 1 maps to Extra; every other code maps to Total.
     */
    private fun extraOrTotalType(type: GratuityRequestType) =
        if (type.hexCode == 1) V3TippingSettingsImageType.Extra else V3TippingSettingsImageType.Total

    private fun getImageName(type: V3TippingSettingsImageType): String? {
        // The terminal locale is appended after the type
        // Separator is "_" and the extension (e.g .png) is last
        val terminalLocaleString = userConfigRepository.config.value?.userInfo?.terminalLocaleString
        return if (terminalLocaleString != null) {
            val imageNameParts = listOf(
                // image name stem
                "v3_tipping_settings",
                // type parameter
                type.urlTypeParamValue,
            )
            "${imageNameParts.joinToString("_")}_${terminalLocaleString}@2x.png"
        } else null
    }

    /**
     * The image name is both the download path suffix and the cache key, so getCachedImage finds
     * what cacheImages stored.
     */
    private fun getImageUrl(imageName: String) = "https://cdn.example/payments-sdk/$imageName"

    override fun cacheImages(type: GratuityRequestType) {
        launch {
            getImageName(extraOrTotalType(type))?.let { imageName ->
                val imageUrl = getImageUrl(imageName)
                imageUtil.downloadAndCacheImage(imageUrl, imageName)
            }

            // The percentage image is fetched second, whatever request type was given.
            getImageName(V3TippingSettingsImageType.Percentage)?.let { imageName ->
                val imageUrl = getImageUrl(imageName)
                imageUtil.downloadAndCacheImage(imageUrl, imageName)
            }

        }
    }

    override suspend fun getCachedImage(type: V3TippingSettingsImageType): Bitmap? {
        val imageName = getImageName(type)
        return if (imageName != null) {
            imageUtil.getCachedBitmap(imageName)
        } else {
            null
        }
    }
}
