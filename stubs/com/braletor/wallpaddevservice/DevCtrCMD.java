// Stand-in for the wall-pad device service, which in the product drives the cooktops over the
// home bus and can't be had here. It keeps each burner's state in memory and answers the one
// call that WallPadDevAPI makes, in the reply formats that CooktopAPI's comments give.
package com.braletor.wallpaddevservice;

import java.util.Arrays;

public class DevCtrCMD {
	public static final byte OPEN = 1;
	public static final byte CLOSED = 0;
	public static final int NO_DEVICE = 7001;
	public static final int BAD_COMMAND = 7002;

	// burner states per cooktop, null for a slot with nothing installed
	private final byte[][] burners;

	/** One burner count per cooktop; a negative count for a slot with nothing installed. */
	public DevCtrCMD(int... burnerCnt) {
		burners = new byte[burnerCnt.length][];
		for (int i = 0; i < burnerCnt.length; i++) {
			if (burnerCnt[i] < 0) continue;
			burners[i] = new byte[burnerCnt[i]];
			Arrays.fill(burners[i], OPEN);
		}
	}

	public String SendNReadCMD(String title, String mainCMD, String subCMD, int param1, int param2, int param3, int param4, int param5) {
		if (!title.equals("COOKTOPCTRL")) return "FAIL;" + BAD_COMMAND;
		if (subCMD.equals("getDeviceCnt")) return burners.length > 0 ? "SUCCESS;" + burners.length : "FAIL;" + NO_DEVICE;
		if (param1 < 0 || param1 >= burners.length) return "FAIL;" + NO_DEVICE;
		byte[] burner = burners[param1];

		if (subCMD.equals("Refresh")) {
			if (burner == null) return "SUCCESS;" + param1 + ";false;0;0;";
			// index;installed;vendor;burners;support 01, 02;FW year, month, day, no;protocol main, sub
			StringBuilder ret = new StringBuilder("SUCCESS;" + param1 + ";true;8;" + burner.length + ";255;255;26;12;16;1;2;3;");
			for (int i = 0; i < burner.length; i++) ret.append(i + 1).append(";1;").append(burner[i]).append(";0;");
			return ret.toString();
		}
		if (subCMD.equals("setDeviceClose") && burner != null && param2 >= -1 && param2 < burner.length) {
			if (param2 == -1) Arrays.fill(burner, CLOSED);
			else burner[param2] = CLOSED;
			return "SUCCESS";
		}
		return "FAIL;" + BAD_COMMAND;
	}
}
