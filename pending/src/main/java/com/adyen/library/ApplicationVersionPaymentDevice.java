/*
 * Parses a payment device API version string into psp, integrator and three numeric levels, and
 * compares such versions. The String constructor fills the fields from the first match of PATTERN.
 * getApiVersion rebuilds a normalised string from those fields, and isHigher, isLower, equals and
 * hashCode compare the parsed parts. brandModel and terminalId are set only through their setters
 * and take no part in any comparison.
 */
package com.adyen.library;

import com.adyen.util.Text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplicationVersionPaymentDevice {

	/**
	 * Case-insensitive: group 1 holds the psp letters, group 2 the optional integrator letters,
	 * group 4 the digits after "v1_" and group 6 the digits after an optional "p". Because the
	 * text fixes the first level at 1, a string with any other first level never matches.
	 */
	private static final Pattern PATTERN = Pattern.compile("([a-zA-Z]*)-{1}([a-zA-Z]*){0,1}(-){0,1}[vV]1_([0-9]+)([pP]){0,1}([0-9]*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private String brandModel = "";
	private String terminalId = "";
	private String psp = null;
	private String integrator = null;
	private int versionLevel1 = 0;
	private int versionLevel2 = 0;
	private int versionLevel3 = 0;

	public ApplicationVersionPaymentDevice() {}

	/**
	 * Uses find, so the version may sit inside a longer string. For example, "abc-xyz-v1_5p3"
	 * gives psp "abc", integrator "xyz" and levels 1, 5, 3. A null or unmatched string leaves psp
	 * null and every level at 0.
	 */
	public ApplicationVersionPaymentDevice(final String apiVersion) {
		if (apiVersion != null) {
			final Matcher matcher = PATTERN.matcher(apiVersion);
			if (matcher.find()) {
				psp = matcher.group(1);
				integrator = matcher.group(2);
				versionLevel1 = 1;

				try {
					versionLevel2 = Integer.parseInt(matcher.group(4));
				} catch (final Exception e) {}
				try {
					// Group 6 is empty when there is no "p" part, so parseInt throws and the third
					// level stays 0, e.g. "abc-v1_5" gives 1, 5, 0.
					versionLevel3 = Integer.parseInt(matcher.group(6));
				} catch (final Exception e) {}
			}
		}
	}

	/**
	 * Always writes a lowercase v and the p part, so a device that reported "abc-v1_5" comes back
	 * as "abc-v1_5p0".
	 */
	public String getApiVersion() {
		if (!Text.isEmptyOrNull(integrator)) {
			return String.format("%s-%s-v%s_%sp%s", psp, integrator, versionLevel1, versionLevel2, versionLevel3);
		} else {
			return String.format("%s-v%s_%sp%s", psp, versionLevel1, versionLevel2, versionLevel3);
		}
	}

	public String getBrandModel() {
		return brandModel;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getPsp() {
		return psp;
	}

	public String getIntegrator() {
		return integrator;
	}

	public int getVersionLevel1() {
		return versionLevel1;
	}

	public int getVersionLevel2() {
		return versionLevel2;
	}

	public int getVersionLevel3() {
		return versionLevel3;
	}

	public void setBrandModel(final String brandModel) {
		this.brandModel = brandModel;
	}

	public void setTerminalId(final String terminalId) {
		this.terminalId = terminalId;
	}

	public void setPsp(final String psp) {
		this.psp = psp;
	}

	public void setIntegrator(final String integrator) {
		this.integrator = integrator;
	}

	public void setVersionLevel1(final int versionLevel1) {
		this.versionLevel1 = versionLevel1;
	}

	public void setVersionLevel2(final int versionLevel2) {
		this.versionLevel2 = versionLevel2;
	}

	public void setVersionLevel3(final int versionLevel3) {
		this.versionLevel3 = versionLevel3;
	}

	/**
	 * Returns false whenever psp or integrator differ, so versions from different families are
	 * neither higher nor lower. Levels are compared in order, e.g. 1.5.3 is higher than 1.4.9.
	 * This object's psp and integrator must be non-null.
	 */
	public boolean isHigher(final ApplicationVersionPaymentDevice other) {
		return (psp.equalsIgnoreCase(other.getPsp())) && (integrator.equalsIgnoreCase(other.getIntegrator())) && ((versionLevel1 > other.getVersionLevel1()) || ((versionLevel1 == other.getVersionLevel1()) && (versionLevel2 > other.getVersionLevel2())) || ((versionLevel1 == other.getVersionLevel1()) && (versionLevel2 == other.getVersionLevel2()) && (versionLevel3 > other.getVersionLevel3())));
	}

	public boolean isLower(final ApplicationVersionPaymentDevice other) {
		return (psp.equalsIgnoreCase(other.getPsp())) && (integrator.equalsIgnoreCase(other.getIntegrator())) && ((versionLevel1 < other.getVersionLevel1()) || ((versionLevel1 == other.getVersionLevel1()) && (versionLevel2 < other.getVersionLevel2())) || ((versionLevel1 == other.getVersionLevel1()) && (versionLevel2 == other.getVersionLevel2()) && (versionLevel3 < other.getVersionLevel3())));
	}

	/**
	 * The third level is not checked, so "abc-v1_5" is valid but "abc-v1_0p7" is not.
	 */
	public boolean isVersionValid() {
		return ((psp != null) && (brandModel != null) && (versionLevel1 != 0) && (versionLevel2 != 0));
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof ApplicationVersionPaymentDevice)) {
			return false;
		}

		final ApplicationVersionPaymentDevice device = (ApplicationVersionPaymentDevice) obj;
		return ((equalsIgnoreCaseOrNull(psp, device.getPsp())) && (equalsIgnoreCaseOrNull(integrator, device.getIntegrator())) && (versionLevel1 == device.getVersionLevel1()) && (versionLevel2 == device.versionLevel2) && (versionLevel3 == device.versionLevel3));
	}

	@Override
	public int hashCode() {
		// Uses only the levels, so objects that are equal with differently cased psp still hash
		// alike. For example, 1, 5, 3 gives 31*(31*1+5)+3 = 1119.
		return 31 * (31 * versionLevel1 + versionLevel2) + versionLevel3;
	}

	private static boolean equalsIgnoreCaseOrNull(final String a, final String b) {
		return (a == null) ? (b == null) : a.equalsIgnoreCase(b);
	}

	@Override
	public String toString() {
		return String.format("ApplicationVersionPaymentDevice[brandModel:%s,psp:%s,integrator:%s,versionLevel1:%s,versionLevel2:%s,versionLevel3:%s]", brandModel, psp, integrator, versionLevel1, versionLevel2, versionLevel3);
	}
}
