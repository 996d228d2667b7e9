package Dorvero.WebTabSet;

class AboutInfo {

	private String userData;
	private boolean modeFlag = false;

	String getText(boolean includeNewLine) {
		String text;
		// The JVM's reported data model is appended as the bit count; if the runtime does not set
		// this property, the text shows "null".
		String word64 = System.getProperty("sun.arch.data.model");
		String buildType = !this.modeFlag ? StreamUtil.shiftBack("Fwbmvbujpo") : StreamUtil.shiftBack("Mjdfotfe");
		if (includeNewLine) {
			text = new StringBuilder().append("<!-- Dorvero WebTabSet for JSP (").append(word64)
					.append("-bit) -->\r\n<!-- Version ").append(1).append(".").append(0)
					.append(" - Build ").append(120).append(" (").append(buildType)
					.append(") -->").toString();
		} else {
			text = new StringBuilder().append("Dorvero WebTabSet for JSP (").append(word64)
					.append("-bit)\r\nVersion ").append(1).append(".").append(0).append(" - Build ")
					.append(120).append(" (").append(buildType)
					.append(")\r\nCopyright (c) 2000-2020 Dorvero, Inc.").toString();
		}
		return text;
	}

	String getUserData() {
		return this.userData;
	}

	void setUserData(String value) {
		this.userData = value;
		// The change hook runs after every store.
		this.onUserDataChanged();
	}

	boolean isModeFlag() {
		return this.modeFlag;
	}

	/**
	 * On any null argument, returns false and leaves result untouched. If the user text is under 3
	 * UTF-8 bytes, returns false with result set to 0. Otherwise each byte is widened to 0..255
	 * and its parity picks a multiplier and an XOR constant; int overflow wraps, and an odd
	 * running value gets a further add. The control text then goes through the same pattern with
	 * its own constants.
	 */
	private boolean computeHashA(String userDataText, String controlDataText, IntBox result) {
		if (userDataText != null && controlDataText != null && result != null) {
			result.value = 0;
			byte[] userBytes = StreamUtil.toUtf8(userDataText);
			int length = userBytes.length;
			if (length < 3) {
				return false;
			}
			int sum = 525169288;
			for (int i = 0; i < length; ++i) {
				short current = (short) (userBytes[i] & 255);
				sum = current % 2 != 0 ? sum * (53 + current) ^ 0x3f231967 : sum * (143 - current) ^ 0x2d88d496;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 61;
			}
			byte[] controlBytes = StreamUtil.toUtf8(controlDataText);
			for (byte b : controlBytes) {
				short current = (short) (b & 255);
				sum = current % 2 != 0 ? sum * (153 + current) ^ 0x2e919f72 : sum * (25 + current) ^ 0x27816abb;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 107;
			}
			// Clearing the sign bit keeps the result in 0..2147483647; for example, a final sum of
			// -1 becomes 2147483647.
			result.value = sum & Integer.MAX_VALUE;
			return true;
		}
		return false;
	}

	/**
	 * Same shape as computeHashA, with a different seed, multipliers, XOR constants and add-ons.
	 */
	private boolean computeHashB(String userDataText, String controlDataText, IntBox result) {
		if (userDataText != null && controlDataText != null && result != null) {
			result.value = 0;
			byte[] userBytes = StreamUtil.toUtf8(userDataText);
			int length = userBytes.length;
			if (length < 3) {
				return false;
			}
			int sum = 1247933689;
			for (int i = 0; i < length; ++i) {
				short current = (short) (userBytes[i] & 255);
				sum = current % 2 != 0 ? sum * (107 + current) ^ 0x7b67387f : sum * (163 - current) ^ 0x299e7946;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 65;
			}
			byte[] controlBytes = StreamUtil.toUtf8(controlDataText);
			for (byte b : controlBytes) {
				short current = (short) (b & 255);
				sum = current % 2 != 0 ? sum * (11 + current) ^ 0x29279149 : sum * (183 + current) ^ 0x38fb143a;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 157;
			}
			result.value = sum & Integer.MAX_VALUE;
			return true;
		}
		return false;
	}

	/**
	 * Bytes stay signed here, so 0xC3 enters as -61; since -61 % 2 is -1, it takes the odd branch.
	 * The add-on also applies when the running value is even rather than odd.
	 */
	private boolean computeHashC(String userDataText, String controlDataText, IntBox result) {
		if (userDataText != null && controlDataText != null && result != null) {
			result.value = 0;
			byte[] userBytes = StreamUtil.toUtf8(userDataText);
			int length = userBytes.length;
			if (length < 3) {
				return false;
			}
			int sum = -866132801;
			for (int i = 0; i < length; ++i) {
				byte current = userBytes[i];
				sum = current % 2 != 0 ? sum * (47 + current) ^ 0xb674a2f7 : sum * (241 - current) ^ 0xc762fbfd;
				if (sum % 2 != 0) {
					continue;
				}
				sum += 63;
			}
			byte[] controlBytes = StreamUtil.toUtf8(controlDataText);
			for (byte b : controlBytes) {
				sum = b % 2 != 0 ? sum * (177 + b) ^ 0xfcdb2e7b : sum * (33 + b) ^ 0xb5c5f985;
				if (sum % 2 != 0) {
					continue;
				}
				sum += 41;
			}
			result.value = sum & Integer.MAX_VALUE;
			return true;
		}
		return false;
	}

	/**
	 * Matches computeHashA through both loops; only the final step differs.
	 */
	private boolean computeHashD(String userDataText, String controlDataText, IntBox result) {
		if (userDataText != null && controlDataText != null && result != null) {
			result.value = 0;
			byte[] userBytes = StreamUtil.toUtf8(userDataText);
			int length = userBytes.length;
			if (length < 3) {
				return false;
			}
			int sum = 525169288;
			for (int i = 0; i < length; ++i) {
				short current = (short) (userBytes[i] & 255);
				sum = current % 2 != 0 ? sum * (53 + current) ^ 0x3f231967 : sum * (143 - current) ^ 0x2d88d496;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 61;
			}
			byte[] controlBytes = StreamUtil.toUtf8(controlDataText);
			for (byte b : controlBytes) {
				short current = (short) (b & 255);
				sum = current % 2 != 0 ? sum * (153 + current) ^ 0x2e919f72 : sum * (25 + current) ^ 0x27816abb;
				if (sum % 2 == 0) {
					continue;
				}
				sum += 107;
			}
			// Addition binds tighter than &, so the offset is added with wraparound before the
			// sign bit is cleared.
			result.value = sum + 1467197264 & Integer.MAX_VALUE;
			return true;
		}
		return false;
	}

	void onUserDataChanged() {
		if (!this.modeFlag) {
			return;
		}
	}
}
