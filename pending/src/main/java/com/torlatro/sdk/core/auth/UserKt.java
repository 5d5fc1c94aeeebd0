/*
 * Converts the platform's UserInfo entity into the SDK's User.Info by copying its fields into a
 * UserInfoImpl.
 */
package com.torlatro.sdk.core.auth;

import com.torlatro.android.entities.UserInfo;

public abstract class UserKt {

    public static final User.Info toInfo(UserInfo userInfo) {
        String userUUID = userInfo.getUserUUID();
        String publicName = userInfo.getPublicName();
        String imageUrlTemplate = userInfo.getImageUrlTemplate();
        // A null image URL template yields a null profile image rather than a wrapper around null.
        ProfileImageUrlImpl profileImageUrl = imageUrlTemplate != null ? new ProfileImageUrlImpl(imageUrlTemplate) : null;
        return new UserInfoImpl(userUUID, publicName, profileImageUrl, userInfo.getOrganizationUUID(), userInfo.getTimeZoneId(), userInfo.getCountryId(), userInfo.getCurrency());
    }
}
