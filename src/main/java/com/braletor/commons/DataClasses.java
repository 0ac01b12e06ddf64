/*
 * Plain holders for cooktop state: each CooktopCtrl carries one Info block of install flag,
 * vendor, burner count and version bytes, and one SubDevice per burner with id, type, status and
 * error status.
 */
package com.braletor.commons;

public class DataClasses {
	public static class CooktopCtrl {
		public Info info = new Info();
		public SubDevice[] subdevice;

		/**
		 * Fills every slot, so subdevice never holds null; a negative count throws
		 * NegativeArraySizeException.
		 */
		public CooktopCtrl(byte subdeviceCnt) {
			subdevice = new SubDevice[subdeviceCnt];
			for (int i = 0; i < subdeviceCnt; ++i) subdevice[i] = new SubDevice();
		}

		public static class Info {
			public boolean bInstall = false;
			public byte hVendor;
			public byte hSubdeviceCnt;
			public byte hSupport01;
			public byte hSupport02;
			public byte hFWVer_Year;
			public byte hFWVer_Month;
			public byte hFWVer_Day;
			public byte hFWVer_No;
			public byte hProtocolVer_Main;
			public byte hProtocolVer_Sub;
		}

		// 화구
		public static class SubDevice {
			public byte hID;
			public byte hType;
			public byte hStatus;
			public byte hErrorStatus;
		}
	}
}
