package Dorvero.WebTabSet;

class KeyValuePath {

	/** Split key value into key and value.
	 * @param keyValue key value
	 * @return array [0] = key, [1] = value */
	private static String[] splitKeyValue(String keyValue) {
		// "[k]v" gives {"k","v"}. Input shorter than three characters, not starting with '[', or
		// without ']' gives {"",""}.
		String[] ret = new String[] { "", "" };
		if (keyValue.length() <= 2) {
			return ret;
		}
		char ch = keyValue.charAt(0);
		if (ch != '[') {
			return ret;
		}
		int idx = keyValue.indexOf(']', 1);
		if (idx == -1) {
			return ret;
		}
		ret[0] = keyValue.substring(1, idx);
		ret[1] = keyValue.substring(idx + 1);
		return ret;
	}
	
	/** Get path part.
	 * @param pathName path full name
	 * @param partIndex 0 = key, 1 = value
	 * @return path part */
	static String getPart(String pathName, int partIndex) {
		String ret = pathName;
		if ((ret == null) || (ret == "") || (ret == "/")) {
			return ret;
		}
		String kvstr = "KeyValue:[";
		int n = ret.indexOf(kvstr);
		if (n == 0) {
			// Keeps the '[' so that splitKeyValue sees "[k]v".
			String s = ret.substring(kvstr.length() - 1);
			String[] arr = KeyValuePath.splitKeyValue(s);
			ret = arr[partIndex];
			return ret;
		}
		if (n == -1) {
			return ret;
		}
		// "/a/KeyValue:[k]v" splits into "/a" and "[k]v", giving "/a/k" for part 0 and "/a/v" for
		// part 1.
		String[] arr = ret.split("/KeyValue:");
		ret = arr[0];
		int len = arr.length;
		for (int i = 1; i < len; ++i) {
			String v = arr[i];
			String[] arr2 = KeyValuePath.splitKeyValue(v);
			ret = ret + "/" + arr2[partIndex];
		}
		return ret;
	}

	/** Build path name from path, key and value.
	 * @param pathName path name
	 * @param keyName tree item key name or null
	 * @param valueName tree item value name or null
	 * @return path name */
	static String build(String pathName, String keyName, String valueName) {
		// Null or "/" acts as the root: build("/", "k", "v") gives "/KeyValue:[k]v", from which
		// getPart yields "/k" or "/v".
		String ret = pathName;
		if ((ret == null) || ret.equals("/")) {
			ret = "";
		}
		ret += "/";
		if (keyName != null) {
			ret += "KeyValue:[" + keyName + "]";
		}
		if (valueName != null) {
			ret += valueName;
		}
		return ret;
	}
}
