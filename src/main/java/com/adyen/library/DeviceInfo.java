/*
 * Holds what the library knows about one payment terminal: identity, versions, connection type,
 * registration, pairing, battery and configuration state. Instances are passed between Android
 * components through Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. Identity for equals and hashCode is only deviceId plus connectionType, so two
 * records for the same terminal over different links count as different devices.
 */
package com.adyen.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains the information of the Payment Device.
 */
public class DeviceInfo implements Parcelable {

	private String deviceId;
	private String friendlyName;
	private String apiVersion;
	private String osVersion;
	private String type;
	private String preferredCompressionMethod;

	/**
	 * One of TYPE_WIFI, TYPE_BT or TYPE_USB. A new instance starts at 0, which
	 * connectionTypeToString reports as "invalid".
	 */
	private short connectionType;
	private boolean registered;
	private boolean paired;
	private boolean connected;
	private int batteryPercentage;
	private boolean updateAvailable;
	private int configurationVersion;
	private String store;


	/**
	 * Format string with two slots: the device id as host and the method name as the last path
	 * segment, on port 8443.
	 */
	private static final String WIFI_REMOTE_URL = "https://%s:8443/posregister/services/PosRegister/%s";

	public static final short TYPE_WIFI = 1;
	public static final short TYPE_BT = 2;
	public static final short TYPE_USB = 3;

	public DeviceInfo() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. type,
	 * preferredCompressionMethod and connected are not parcelled, so after a round trip they are
	 * null, null and false.
	 */
	public DeviceInfo(final Parcel in) {
		this.deviceId = in.readString();
		this.friendlyName = in.readString();
		this.apiVersion = in.readString();
		this.osVersion = in.readString();
		this.connectionType = (short) in.readInt();
		// Booleans are stored inverted, 0 meaning true, so reading with == 0 restores the value
		// written by writeToParcel.
		this.registered = in.readInt() == 0;
		this.paired = in.readInt() == 0;
		this.batteryPercentage = in.readInt();
		// updateAvailable travels as the text "true" or "false", and parseBoolean turns any other
		// text into false.
		this.updateAvailable = Boolean.parseBoolean(in.readString());
		this.configurationVersion = in.readInt();
		this.store = in.readString();
	}

	/**
	 * Uses the same two fields as equals. For example, a null deviceId with TYPE_WIFI gives
	 * 31*(31*1+0)+1 = 962.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (deviceId == null ? 0 : deviceId.hashCode());
		result = prime * result + connectionType;

		return result;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		// Exact class comparison, so an instance of a subclass never equals a plain DeviceInfo.
		if (getClass() != other.getClass()) {
			return false;
		}
		DeviceInfo another = (DeviceInfo) other;
		if (deviceId == null) {
			if (another.getDeviceId() != null) {
				return false;
			}
		} else if (!deviceId.equals(another.deviceId)) {
			return false;
		}
		if (connectionType != another.connectionType) {
			return false;
		}

		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any new field must be added here and in the Parcel constructor at the same position, or
	 * every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeString(deviceId);
		out.writeString(friendlyName);
		out.writeString(apiVersion);
		out.writeString(osVersion);
		out.writeInt(connectionType);
		// Inverted encoding: true is written as 0, matching the == 0 test on read.
		out.writeInt(registered ? 0 : 1);
		out.writeInt(paired ? 0 : 1);
		out.writeInt(batteryPercentage);
		out.writeString(String.valueOf(updateAvailable));

		out.writeInt(configurationVersion);
		out.writeString(store);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(final String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(final String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(final String osVersion) {
		this.osVersion = osVersion;
	}

	public short getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(final short connectionType) {
		this.connectionType = connectionType;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(final boolean registered) {
		this.registered = registered;
	}

	public boolean isPaired() {
		return paired;
	}

	public void setPaired(final boolean paired) {
		this.paired = paired;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(final boolean connected) {
		this.connected = connected;
	}

	/**
	 * True when a link to the terminal exists but the terminal is not registered.
	 */
	public boolean isMisconfigured() {
		return connected && !registered;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public int getBatteryPercentage() {
		return batteryPercentage;
	}

	public void setBatteryPercentage(final int batteryPercentage) {
		this.batteryPercentage = batteryPercentage;
	}

	public boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public void setUpdateAvailable(final boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
	}

	public int getConfigurationVersion() {
		return configurationVersion;
	}

	public void setConfigurationVersion(final int configurationVersion) {
		this.configurationVersion = configurationVersion;
	}

	/**
	 * For example, the method name "x" is appended after "PosRegister/", with deviceId placed in
	 * the host position.
	 */
	public String getWifiUrl(final String method) {
		return String.format(WIFI_REMOTE_URL, deviceId, method);
	}

	public String getPreferredCompressionMethod() {
		return preferredCompressionMethod;
	}

	public void setPreferredCompressionMethod(final String preferredCompressionMethod) {
		this.preferredCompressionMethod = preferredCompressionMethod;
	}

	public String getStore() {
		return store;
	}

	public void setStore(final String store) {
		this.store = store;
	}

	/**
	 * Any value other than the three TYPE constants, including the default 0, maps to "invalid".
	 */
	public static String connectionTypeToString(short currentConnectionType) {
		switch (currentConnectionType) {
			case DeviceInfo.TYPE_BT:
				return "bluetooth";
			case DeviceInfo.TYPE_WIFI:
				return "wifi";
			case DeviceInfo.TYPE_USB:
				return "usb";
			default:
				return "invalid";
		}
	}

	@Override
	public String toString() {
		return "DeviceInfo{" +
				"deviceId='" + deviceId + '\'' +
				", friendlyName='" + friendlyName + '\'' +
				", apiVersion='" + apiVersion + '\'' +
				", osVersion='" + osVersion + '\'' +
				", type='" + type + '\'' +
				", connectionType=" + connectionType +
				", preferredCompressionMethod='" + preferredCompressionMethod + '\'' +
				", registered=" + registered +
				", paired=" + paired +
				", connected=" + connected +
				", batteryPercentage=" + batteryPercentage +
				", updateAvailable=" + updateAvailable +
				", configurationVersion=" + configurationVersion +
				", store='" + store + '\'' +
				'}';
	}

	/**
	 * Android calls createFromParcel to rebuild a DeviceInfo through the Parcel constructor, and
	 * newArray to size arrays of them.
	 */
	public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
		@Override
		public DeviceInfo createFromParcel(final Parcel in) {
			return new DeviceInfo(in);
		}

		@Override
		public DeviceInfo[] newArray(final int size) {
			return new DeviceInfo[size];
		}
	};

}
