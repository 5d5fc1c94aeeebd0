package eu.dalmedex.pretixpos.ui

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Maps image URLs for Glide and attaches the device API key as an Authorization header.
 */
class ImageUrlMapper(private val activity: MainActivity) : (String) -> GlideUrl {
    override operator fun invoke(model: String): GlideUrl {
        // This is a plain string prefix match against the configured API URL. Any other URL fails
        // with SecurityException.
        if (!model.startsWith(activity.conf.apiUrl)) {
            // We send the Authorization header to this URL, so we want to be pretty sure we are not
            // sending it to some place where we don't want it to end up
            throw SecurityException("Invalid image URL: $model")
        }
        return GlideUrl(
            model,
            LazyHeaders.Builder()
                .addHeader("Authorization", "Device " + activity.conf.apiKey.toString())
                .build()
        )
    }
}
