/*
 * Runs CooktopAPI against DevCtrCMD set up with three cooktop slots holding three burners, two
 * burners and nothing. It counts cooktops, refreshes all of them with index -1, prints each,
 * closes one burner and then every burner of the second cooktop, refreshes and prints again, and
 * ends by asking for a burner past the count.
 */
package com.braletor.wallpadapi;

import com.braletor.commons.DataClasses;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// What a wall-pad app does with CooktopAPI, against the device-service stand-in.
// Run: mvn -q test -Dtest=CooktopExample
@RunWith(RobolectricTestRunner.class)
public class CooktopExample {
	@Test
	public void run() {
		CooktopAPI api = new CooktopAPI(new DevCtrCMD(3, 2, -1));
		System.out.println("cooktops: " + api.data.DeviceCnt);
		System.out.println("Refresh(-1): " + api.Refresh((byte) -1, true));
		print(api);
		System.out.println("setDeviceClose(0, 1): " + api.setDeviceClose((byte) 0, (byte) 1));
		System.out.println("setDeviceClose(1, -1): " + api.setDeviceClose((byte) 1, (byte) -1));
		System.out.println("Refresh(-1): " + api.Refresh((byte) -1, true));
		print(api);
		// Burner 5 is past cooktop 0's three burners; the tests expect -3 for an out-of-range
		// burner.
		System.out.println("setDeviceClose(0, 5): " + api.setDeviceClose((byte) 0, (byte) 5));
	}

	/**
	 * Prints only what the last Refresh cached and sends nothing, so it must follow a Refresh; an
	 * empty slot prints with no burners.
	 */
	private static void print(CooktopAPI api) {
		for (int i = 0; i < api.data.DeviceCnt; i++) {
			DataClasses.CooktopCtrl cooktop = api.data.Device[i];
			System.out.println("cooktop " + i + ": installed " + cooktop.info.bInstall + ", vendor " + cooktop.info.hVendor
					+ ", burners " + cooktop.info.hSubdeviceCnt + ", firmware " + cooktop.info.hFWVer_Year + "."
					+ cooktop.info.hFWVer_Month + "." + cooktop.info.hFWVer_Day);
			for (int j = 0; j < cooktop.subdevice.length; j++)
				System.out.println("  burner " + j + ": status " + cooktop.subdevice[j].hStatus);
		}
	}
}
